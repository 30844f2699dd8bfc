/*
 * Requests for parks the user manages: listing them, applying for or removing management depending
 * on url, updating the free-space count, and reading charges.
 */
package com.solreren.didupark.controller;

import com.google.gson.reflect.TypeToken;
import com.solreren.didupark.callback.SimpleCallback;
import com.solreren.didupark.entity.RetEntity;
import com.solreren.didupark.entity.park.ParkListEntity;
import com.solreren.didupark.entity.park.ParkManagerEntity;

import java.lang.reflect.Type;

public class ParkManagerController extends BaseController {
    private static final Type MANAGER = new TypeToken<RetEntity<ParkManagerEntity>>() {}.getType();

    public void getManagePark(String url, SimpleCallback cb) {
        post(url, MANAGER, cb);
    }

    /** 解除管理（REMOVEPARKMANAGER）或申请管理（APPLYPARKMANAGER） */
    public void operManager(String url, String sellerId, SimpleCallback cb) {
        post(url, MANAGER, cb, "sellerId", sellerId);
    }

    public void upParkSurplus(String url, String parkSurplus, SimpleCallback cb) {
        post(url, MANAGER, cb, "parkSurplus", parkSurplus);
    }

    public void getParkCharges(String url, SimpleCallback cb) {
        // Charges parse as a park list, not as the manager entity used by the other three calls.
        post(url, new TypeToken<RetEntity<ParkListEntity>>() {}.getType(), cb);
    }
}
