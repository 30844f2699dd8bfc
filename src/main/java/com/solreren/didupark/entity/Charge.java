/*
 * Serializable charge entry, listed in LatlngEntity.serviceItems; the charges field nests further
 * entries of the same type.
 */
package com.solreren.didupark.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class Charge implements Serializable {
    public ArrayList<Charge> charges;
    public String time;
    public String charge;
    public String type;
    public double count;
}
