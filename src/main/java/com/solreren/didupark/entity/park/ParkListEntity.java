/*
 * Park list reply with two list fields and an isBegin flag.
 */
package com.solreren.didupark.entity.park;

import java.util.ArrayList;

public class ParkListEntity {
    public ArrayList<LatlngEntity> parkList;
    public ArrayList<LatlngEntity> parkArray;
    public boolean isBegin;
}
