/*
 * Serializable park details; the reply nests the details in parkInfo, which has this same type,
 * with space counts and day and night prices kept as strings.
 */
package com.solreren.didupark.entity.park;

import java.io.Serializable;

public class ParkDetailsEntity implements Serializable {
    public ParkDetailsEntity parkInfo;
    public String sellerId;
    public String name;
    public String pic1;
    public String memo;
    public String parkSum;
    public String parkSurplus;
    public String isfree1;
    public String isfree2;
    public String price1;
    public String price2;
    public String addressInfo;
    public String isSuccess;
}
