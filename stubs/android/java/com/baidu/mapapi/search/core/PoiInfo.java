// Stand-in for the Baidu search SDK's PoiInfo: one place found by a search.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {

    public String name;
    public String city;
    public String address;
    public String phoneNum;
    public LatLng location;
}
