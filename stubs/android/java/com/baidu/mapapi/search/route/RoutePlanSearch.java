// Replacement for the Baidu route-planning service: a driving route along the meridian, then the parallel, to the end.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.Arrays;

public class RoutePlanSearch {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener listener;
    private boolean destroyed;

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    // The answer reaches the listener through the main looper.
    public boolean drivingSearch(DrivingRoutePlanOption option) {
        LatLng a = option.from.getLocation();
        LatLng b = option.to.getLocation();
        final DrivingRouteResult result = new DrivingRouteResult();
        if (DistanceUtil.getDistance(a, b) < 1) {
            result.error = SearchResult.ERRORNO.ST_EN_TOO_NEAR;
        } else {
            result.error = SearchResult.ERRORNO.NO_ERROR;
            // Unlike the Baidu service, which follows roads, the line has three points: the start,
            // a corner at the end's latitude on the start's longitude, and the end.
            result.getRouteLines().add(new DrivingRouteLine(
                    Arrays.asList(a, new LatLng(b.latitude, a.longitude), b)));
        }
        final OnGetRoutePlanResultListener l = listener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && l != null) {
                    l.onGetDrivingRouteResult(result);
                }
            }
        });
        return true;
    }

    // After this no answer reaches the listener.
    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
