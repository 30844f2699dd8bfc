/*
 * navi turns two map points in BD09LL coordinates into route nodes. It then makes sure the
 * navigation SDK is initialised through init, and asks the SDK to plan a route. init runs the
 * SDK's asynchronous initialisation only when isNaviInited reports false, and runs the callback on
 * success, so planning always waits for a ready SDK. When planning ends, the SDK either calls back
 * to open BNGuideActivity or reports a failure, which shows a toast.
 */
package com.solreren.didupark.ui.activity.base.loc;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.solreren.didupark.R;
import com.solreren.didupark.ui.activity.parking.BNGuideActivity;
import com.solreren.didupark.util.SdCardUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Navigation shared by BaseNaviActivity and BaseLocationFragment: initialises the navigation
 * SDK once, plans a drive and opens BNGuideActivity when the route is ready.
 */
public class NaviHelper {

    // Initialises the SDK unless it already is; onReady (may be null) runs once it is ready.
    public static void init(final Activity activity, final Runnable onReady) {
        // Already initialised: the callback runs immediately, on the calling thread.
        if (BaiduNaviManager.isNaviInited()) {
            if (onReady != null) onReady.run();
            return;
        }
        // Navigation data is kept in the app's folder under the external storage root.
        BaiduNaviManager.getInstance().init(activity, Environment.getExternalStorageDirectory().getPath(),
                SdCardUtil.APP_FOLDER_NAME, new BaiduNaviManager.NaviInitListener() {
                    @Override
                    public void onAuthResult(int status, String msg) {
                    }

                    @Override
                    public void initStart() {
                    }

                    @Override
                    public void initSuccess() {
                        if (onReady != null) onReady.run();
                    }

                    @Override
                    public void initFailed() {
                        // Only callers waiting for a route hear about a failure; the advance init
                        // from BaseLocationFragment passes null and gets no toast.
                        if (onReady != null) toast(activity, R.string.views_navi_init_failed);
                    }
                });
    }

    public static void navi(final Activity activity, LatLng start, LatLng end) {
        // A missing point cannot form a route, so it is reported as a planning failure before the
        // SDK is touched.
        if (start == null || end == null) {
            toast(activity, R.string.views_navi_plan_failed);
            return;
        }
        // BNRoutePlanNode takes longitude first, the reverse of LatLng's field order.
        final BNRoutePlanNode startNode = new BNRoutePlanNode(start.longitude, start.latitude,
                activity.getString(R.string.views_navi_start), null, BNRoutePlanNode.CoordinateType.BD09LL);
        final BNRoutePlanNode endNode = new BNRoutePlanNode(end.longitude, end.latitude,
                activity.getString(R.string.views_navi_end), null, BNRoutePlanNode.CoordinateType.BD09LL);
        init(activity, new Runnable() {
            @Override
            public void run() {
                List<BNRoutePlanNode> nodes = new ArrayList<BNRoutePlanNode>();
                nodes.add(startNode);
                nodes.add(endNode);
                // Preference 1: the recommended route.
                BaiduNaviManager.getInstance().launchNavigator(activity, nodes, 1, true,
                        new BaiduNaviManager.RoutePlanListener() {
                            @Override
                            public void onJumpToNavigator() {
                                // A successful plan reaches the user only through this start of
                                // the guide screen.
                                Intent intent = new Intent(activity, BNGuideActivity.class);
                                activity.startActivity(intent);
                            }

                            @Override
                            public void onRoutePlanFailed() {
                                toast(activity, R.string.views_navi_plan_failed);
                            }
                        });
            }
        });
    }

    private static void toast(Activity activity, int resId) {
        Toast.makeText(activity, resId, Toast.LENGTH_SHORT).show();
    }
}
