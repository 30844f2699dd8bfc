/*
 * Weather reply; the same type nests as weatherInfo for the actual reading and the car advice.
 */
package com.solreren.didupark.entity;

public class WeatherEntity {
    public WeatherEntity weatherInfo;
    public String temperature;
    public String weather;
    public String curDate;
    public String carSuggestion;
}
