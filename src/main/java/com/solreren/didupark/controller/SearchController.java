/*
 * Search requests: park lists by keyword or nearby, search history, help and recommendation info,
 * and partner parks. Each builds its form fields and passes them to BaseController.post with one
 * of three shared reply types.
 */
package com.solreren.didupark.controller;

import com.google.gson.reflect.TypeToken;
import com.solreren.didupark.callback.SimpleCallback;
import com.solreren.didupark.core.dao.ConfigDao;
import com.solreren.didupark.entity.RetEntity;
import com.solreren.didupark.entity.SearchHistory;
import com.solreren.didupark.entity.park.LatlngEntity;
import com.solreren.didupark.entity.park.ParkListEntity;
import com.solreren.didupark.util.AppUtil;

import java.lang.reflect.Type;

public class SearchController extends BaseController {
    private static final Type PARKLIST = new TypeToken<RetEntity<ParkListEntity>>() {}.getType();
    private static final Type LATLNG = new TypeToken<RetEntity<LatlngEntity>>() {}.getType();
    private static final Type HISTORY = new TypeToken<RetEntity<SearchHistory>>() {}.getType();

    public void getParkList(String url, String keyWord, String lat, String lon, String startNum, String endNum,
                            SimpleCallback cb) {
        // lat and lon given here take the place of the stored location post would otherwise add;
        // if null, post adds the stored ones.
        post(url, PARKLIST, cb, "keyWord", keyWord, "lat", lat, "lon", lon, "startNum", startNum, "endNum", endNum);
    }

    /** 搜索历史 */
    public void getSearchHistory(String url, String userId, String count, SimpleCallback cb) {
        post(url, HISTORY, cb, "userId", userId, "count", count);
    }

    /** 未登录时与 getSearchHistory 的调用方一样以设备号记录 */
    public void addSearchHistory(String url, String content, SimpleCallback cb) {
        String userId = ConfigDao.getInstance().getUserId();
        // A user id equal to ConfigDao's not-logged-in default is swapped for the device IMEI, so
        // a guest's history is recorded under the device id. Because the caller's userId wins in
        // post, this value is the one sent.
        post(url, HISTORY, cb, "content", content,
                "userId", "9999999999".equals(userId) ? AppUtil.getIMEI() : userId);
    }

    public void getNearHelpInfo(String url, String userId, String sellerId, SimpleCallback cb) {
        post(url, LATLNG, cb, "userId", userId, "sellerId", sellerId);
    }

    public void getRecommendPark(String url, int position, String userId, SimpleCallback cb) {
        // position and page are ints turned into decimal text, e.g. 3 becomes "3".
        post(url, LATLNG, cb, "position", String.valueOf(position), "userId", userId);
    }

    public void getNearParking(String url, String userId, String startNum, String endNum, String lat, String lon,
                               SimpleCallback cb) {
        post(url, PARKLIST, cb, "userId", userId, "startNum", startNum, "endNum", endNum, "lat", lat, "lon", lon);
    }

    public void getPartnerPark(String url, String userId, String cityCode, String keyword, int page,
                              SimpleCallback cb) {
        post(url, LATLNG, cb, "userId", userId, "cityCode", cityCode, "keyword", keyword,
                "page", String.valueOf(page));
    }
}
