/*
 * Serializable park or place point used for map markers, from both the park service and Baidu POI
 * results. It also serves as a reply wrapper: recommendPark, helpInfo and auditPark each nest a
 * single point, and parkArray nests a list. BaseLocationFragment builds marker text from
 * parkSurplus, from isfree1 and price1, and from isfree2 and price2.
 */
package com.solreren.didupark.entity.park;

import com.solreren.didupark.entity.Charge;

import java.io.Serializable;
import java.util.ArrayList;

public class LatlngEntity implements Serializable {
    public String sellerId;
    public String sellerID;
    public String sellerName;
    public double lat;
    public double lon;
    public String city;
    public String addressInfo;
    public String sellerAddressInfo;
    public String iphoneNumber;
    /** 距离（米） */
    public String distance;
    public boolean isPartner;
    public String parkSurplus;
    public String surplus;
    public String parkSum;
    public String sum;
    /** "0" 免费, "1" 半小时, "2" 小时, "3" 天 / "4" 夜 */
    public String isfree1;
    public String isfree2;
    public String price1;
    public String price2;
    public String pic1;
    public ArrayList<Charge> serviceItems;
    /** 百度POI */
    public boolean isBaidu;
    public boolean isSearched;
    public LatlngEntity recommendPark;
    public LatlngEntity helpInfo;
    public LatlngEntity auditPark;
    public ArrayList<LatlngEntity> parkArray;

    public LatlngEntity() {
    }

    /**
     * Fills only position, name, city, address, phone, distance and the partner flag. The address
     * goes to sellerAddressInfo rather than addressInfo, and every other field keeps its default.
     */
    public LatlngEntity(double lat, double lon, String name, String city, String address,
                        String phoneNum, String distance, boolean isPartner) {
        this.lat = lat;
        this.lon = lon;
        this.sellerName = name;
        this.city = city;
        this.sellerAddressInfo = address;
        this.iphoneNumber = phoneNum;
        this.distance = distance;
        this.isPartner = isPartner;
    }
}
