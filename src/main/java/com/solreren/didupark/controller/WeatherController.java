/*
 * Requests weather for a city name, sending city and userId and parsing the reply as weather data;
 * a null city is left out of the form.
 */
package com.solreren.didupark.controller;

import com.google.gson.reflect.TypeToken;
import com.solreren.didupark.callback.SimpleCallback;
import com.solreren.didupark.entity.RetEntity;
import com.solreren.didupark.entity.WeatherEntity;

public class WeatherController extends BaseController {
    public void getWeather(String url, String city, String userId, SimpleCallback cb) {
        post(url, new TypeToken<RetEntity<WeatherEntity>>() {}.getType(), cb, "city", city, "userId", userId);
    }
}
