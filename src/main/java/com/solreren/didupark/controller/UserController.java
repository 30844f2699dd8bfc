/*
 * User account requests: binding a mobile, coupons, server settings, and balance; each reply
 * parses as user, coupon or settings data.
 */
package com.solreren.didupark.controller;

import com.google.gson.reflect.TypeToken;
import com.solreren.didupark.callback.SimpleCallback;
import com.solreren.didupark.entity.RetEntity;
import com.solreren.didupark.entity.SettingEntity;
import com.solreren.didupark.entity.UserEntity;
import com.solreren.didupark.entity.balance.CoupInfoEntity;

import java.lang.reflect.Type;

public class UserController extends BaseController {
    private static final Type USER = new TypeToken<RetEntity<UserEntity>>() {}.getType();
    private static final Type COUPON = new TypeToken<RetEntity<CoupInfoEntity>>() {}.getType();
    private static final Type SETTING = new TypeToken<RetEntity<SettingEntity>>() {}.getType();

    public void bindMobile(String url, String mobile, String validCode, SimpleCallback cb) {
        post(url, USER, cb, "mobile", mobile, "validCode", validCode);
    }

    public void getUserCouponsInfo(String url, String couponsNo, SimpleCallback cb) {
        post(url, COUPON, cb, "couponsNo", couponsNo);
    }

    public void getSetting(String url, String userId, SimpleCallback cb) {
        post(url, SETTING, cb, "userId", userId);
    }

    public void updateSetting(String url, String userId, String name, boolean value, SimpleCallback cb) {
        // The boolean is sent as the text "true" or "false" from String.valueOf.
        post(url, SETTING, cb, "userId", userId, "name", name, "value", String.valueOf(value));
    }

    public void getBalance(String url, SimpleCallback cb) {
        // Balance comes back as user data, with only the common fields in the form.
        post(url, USER, cb);
    }

    public void getUserCoupons(String url, SimpleCallback cb) {
        // Unlike getUserCouponsInfo, no coupon number is sent, so the form holds only the common
        // fields.
        post(url, COUPON, cb);
    }
}
