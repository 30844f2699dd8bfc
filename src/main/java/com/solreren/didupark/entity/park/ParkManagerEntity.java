/*
 * Reply with the single park the user manages and a success flag kept as a string.
 */
package com.solreren.didupark.entity.park;

public class ParkManagerEntity {
    /** 管理的车场（pic1, sellerName） */
    public LatlngEntity parkList;
    public String isSuccess;
}
