// Replacement for the Baidu place-search service: searches the place list places.json beside this class.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {

    private static class Place {
        String name;
        String city;
        String address;
        String phone;
        double lat;
        double lon;
    }

    private static List<Place> places;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;
    private boolean destroyed;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    // Places whose name or address holds the keyword, within the radius (metres) of the location.
    public boolean searchNearby(PoiNearbySearchOption option) {
        final LatLng center = option.location;
        List<PoiInfo> found = new ArrayList<PoiInfo>();
        for (Place p : places()) {
            PoiInfo info = toInfo(p);
            // The Baidu service matches keywords on its servers. Here a place matches only if the
            // trimmed keyword is a plain substring of its name or address, or if the keyword is
            // null or blank.
            if (matches(p, option.keyword) && DistanceUtil.getDistance(center, info.location) <= option.radius) {
                found.add(info);
            }
        }
        if (option.sortType == PoiSortType.distance_from_near_to_far) {
            Collections.sort(found, new Comparator<PoiInfo>() {
                @Override
                public int compare(PoiInfo a, PoiInfo b) {
                    return Double.compare(DistanceUtil.getDistance(center, a.location),
                            DistanceUtil.getDistance(center, b.location));
                }
            });
        }
        return deliver(found, option.pageCapacity, option.pageNum);
    }

    // Places of the city (with or without its trailing 市) whose name or address holds the keyword.
    public boolean searchInCity(PoiCitySearchOption option) {
        String city = cityName(option.city);
        List<PoiInfo> found = new ArrayList<PoiInfo>();
        for (Place p : places()) {
            if (cityName(p.city).equals(city) && matches(p, option.keyword)) {
                found.add(toInfo(p));
            }
        }
        return deliver(found, option.pageCapacity, option.pageNum);
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }

    // Hands one page (pageNum counts from 0) to the listener through the main looper.
    private boolean deliver(List<PoiInfo> found, int pageCapacity, int pageNum) {
        if (destroyed) {
            return false;
        }
        List<PoiInfo> page = new ArrayList<PoiInfo>();
        for (int i = pageCapacity * pageNum; i >= 0 && i < found.size() && page.size() < pageCapacity; i++) {
            page.add(found.get(i));
        }
        final PoiResult result = new PoiResult(found.isEmpty() ? SearchResult.ERRORNO.RESULT_NOT_FOUND
                : SearchResult.ERRORNO.NO_ERROR, page, found.size());
        final OnGetPoiSearchResultListener l = listener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && l != null) {
                    l.onGetPoiResult(result);
                }
            }
        });
        return true;
    }

    private static boolean matches(Place p, String keyword) {
        if (keyword == null || keyword.trim().length() == 0) {
            return true;
        }
        String k = keyword.trim();
        return (p.name != null && p.name.contains(k)) || (p.address != null && p.address.contains(k));
    }

    private static String cityName(String city) {
        String c = city == null ? "" : city.trim();
        return c.endsWith("市") ? c.substring(0, c.length() - 1) : c;
    }

    private static PoiInfo toInfo(Place p) {
        PoiInfo info = new PoiInfo();
        info.name = p.name;
        info.city = p.city;
        info.address = p.address;
        info.phoneNum = p.phone;
        info.location = new LatLng(p.lat, p.lon);
        return info;
    }

    private static synchronized List<Place> places() {
        if (places == null) {
            try (Reader in = new InputStreamReader(PoiSearch.class.getResourceAsStream("places.json"), "UTF-8")) {
                places = new Gson().fromJson(in, new TypeToken<List<Place>>() {
                }.getType());
            } catch (IOException e) {
                throw new IllegalStateException("places.json", e);
            }
        }
        return places;
    }
}
