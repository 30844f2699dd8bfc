// Stand-in for the Baidu search SDK's PoiDetailResult; this search makes no detail queries.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {

    private LatLng location;

    public LatLng getLocation() {
        return location;
    }
}
