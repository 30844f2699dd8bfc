/*
 * Requests park details, park charges and user corrections of a park, each as one form POST
 * through BaseController.post with the reply parsed into a RetEntity of the matching type.
 */
package com.solreren.didupark.controller;

import com.google.gson.reflect.TypeToken;
import com.solreren.didupark.callback.SimpleCallback;
import com.solreren.didupark.entity.RetEntity;
import com.solreren.didupark.entity.park.LatlngEntity;
import com.solreren.didupark.entity.park.ParkDetailsEntity;

import java.lang.reflect.Type;

public class AddParkController extends BaseController {
    /**
     * Built once and shared by the details query and the correction request, since both parse the
     * reply as park details.
     */
    private static final Type DETAILS = new TypeToken<RetEntity<ParkDetailsEntity>>() {}.getType();

    public void getParkDetail(String url, String userId, String sellerId, SimpleCallback cb) {
        post(url, DETAILS, cb, "userId", userId, "sellerId", sellerId);
    }

    public void getParkInfoCharges(String url, String userId, String sellerId, SimpleCallback cb) {
        post(url, new TypeToken<RetEntity<LatlngEntity>>() {}.getType(), cb, "userId", userId, "sellerId", sellerId);
    }

    /** 用户纠错 */
    public void updateParkByUser(String url, String sellerId, String name, String addressInfo, String parkSum,
                                 String memo, SimpleCallback cb) {
        post(url, DETAILS, cb, "sellerId", sellerId, "name", name, "addressInfo", addressInfo,
                "parkSum", parkSum, "memo", memo);
    }
}
