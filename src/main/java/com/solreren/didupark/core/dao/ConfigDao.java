/*
 * Stores the app's settings and login data in the private SharedPreferences file named config.
 * Every getter reads the preferences directly and every setter writes with apply, so no values are
 * held in the object itself. The singleton is rebuilt whenever the application context changes, so
 * it always reads the current application's file. Login fills several keys at once through
 * setUserInf, and removeAll wipes every key.
 */
package com.solreren.didupark.core.dao;

import android.content.Context;
import android.content.SharedPreferences;

import com.solreren.didupark.ParkApplication;
import com.solreren.didupark.entity.UserEntity;

import java.util.Map;

/**
 * 本地配置（SharedPreferences），每个应用一份
 */
public class ConfigDao {
    private static ConfigDao instance;
    private final Context context;
    private final SharedPreferences sp;

    private ConfigDao(Context context) {
        this.context = context;
        sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public static synchronized ConfigDao getInstance() {
        Context c = ParkApplication.getContext();
        // Compares by identity: a new Application, e.g. in a new test, yields a new instance bound
        // to its context.
        if (instance == null || instance.context != c) {
            instance = new ConfigDao(c);
        }
        return instance;
    }

    private String get(String key) {
        // Missing string keys read as an empty string, never null, so post in BaseController
        // always sends lat and lon.
        return sp.getString(key, "");
    }

    private void put(String key, String value) {
        // apply updates memory at once and disk later, so a get right after a put already sees the
        // new value.
        sp.edit().putString(key, value).apply();
    }

    private void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    /** 未登录时为 "9999999999" */
    public String getUserId() {
        // Unlike the other strings this has its own default, which SearchController compares
        // against to detect a guest.
        return sp.getString("userId", "9999999999");
    }

    public String getLat() {
        return get("lat");
    }

    public void setLat(String lat) {
        put("lat", lat);
    }

    public String getLon() {
        return get("lon");
    }

    public void setLon(String lon) {
        put("lon", lon);
    }

    public String getCity() {
        return get("city");
    }

    public void setCity(String city) {
        put("city", city);
    }

    public String getCityCode() {
        return get("cityCode");
    }

    public void setCityCode(String cityCode) {
        put("cityCode", cityCode);
    }

    public String getAddress() {
        return get("address");
    }

    public void setAddress(String address) {
        put("address", address);
    }

    public String getUserphone() {
        return get("userphone");
    }

    public void setUserphone(String userphone) {
        put("userphone", userphone);
    }

    public String getUserplate() {
        return get("userplate");
    }

    public void setUserplate(String userplate) {
        put("userplate", userplate);
    }

    public String getUserNickName() {
        return get("nickName");
    }

    public String getBindType() {
        return get("bindType");
    }

    public void setBindType(String bindType) {
        put("bindType", bindType);
    }

    public String getManagerSid() {
        return get("managerSid");
    }

    public void setManagerSid(String managerSid) {
        put("managerSid", managerSid);
    }

    public String getNetPictureUrl() {
        return get("netPictureUrl");
    }

    public String getLocalUrl() {
        return get("localUrl");
    }

    public String getReferCode() {
        return get("referCode");
    }

    public String getAdvertisePath() {
        return get("advertisePath");
    }

    public void setAdvertisePath(String advertisePath) {
        put("advertisePath", advertisePath);
    }

    public String getNewVersionUrl() {
        return get("newVersionUrl");
    }

    public void setNewVersionUrl(String url) {
        put("newVersionUrl", url);
    }

    public boolean getPushSetting() {
        // Push is on until set otherwise; setSetting changes it only when the server map has a
        // push entry.
        return sp.getBoolean("push", true);
    }

    public void setPushSetting(boolean push) {
        putBoolean("push", push);
    }

    public boolean getIsShowAdvert() {
        return sp.getBoolean("isShowAdvert", false);
    }

    public void setIsShowAdvert(boolean isShowAdvert) {
        putBoolean("isShowAdvert", isShowAdvert);
    }

    public boolean isFirstLogin() {
        return sp.getBoolean("isFirstLogin", false);
    }

    public void setFirstStart(boolean firstStart) {
        putBoolean("firstStart", firstStart);
    }

    public void setFirstMask(boolean firstMask) {
        putBoolean("firstMask", firstMask);
    }

    /** 保存登录返回的用户信息 */
    public void setUserInf(UserEntity user) {
        // All keys go through one editor and one apply, so they are written together; putString
        // with null removes the key, so a reply without userId makes getUserId fall back to its
        // guest default.
        sp.edit().putString("userId", user.userId)
                .putString("nickName", user.nickName)
                .putString("userplate", user.userplate)
                .putString("netPictureUrl", user.picUrl)
                .putString("managerSid", user.managerSid)
                .putString("referCode", user.referCode)
                .putBoolean("isFirstLogin", user.isFirstLogin)
                .apply();
    }

    /** 服务器的用户设置，取其中的推送开关 */
    public void setSetting(Map<String, String> userSetting) {
        if (userSetting != null && userSetting.get("push") != null) {
            // parseBoolean gives true only for "true" in any letter case; any other text, e.g.
            // "1", turns push off.
            setPushSetting(Boolean.parseBoolean(userSetting.get("push")));
        }
    }

    public void removeAll() {
        // Clears login and location keys alike, so afterwards getUserId returns the guest default
        // and every boolean its default.
        sp.edit().clear().apply();
    }
}
