// Stand-in for the Baidu navigation SDK's BaiduNaviManager: no navigation engine; a launch keeps the nodes for BNRouteGuideManager.
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BaiduNaviManager {

    public interface NaviInitListener {
        void onAuthResult(int status, String msg);

        void initStart();

        void initSuccess();

        void initFailed();
    }

    public interface RoutePlanListener {
        void onJumpToNavigator();

        void onRoutePlanFailed();
    }

    private static final BaiduNaviManager INSTANCE = new BaiduNaviManager();
    private static boolean inited;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private List<BNRoutePlanNode> route;

    public static BaiduNaviManager getInstance() {
        return INSTANCE;
    }

    public static boolean isNaviInited() {
        return inited;
    }

    // Inited at once; the listener hears initStart, onAuthResult(0, ...) and initSuccess through the main looper.
    public void init(Activity activity, String sdcardRootPath, String appFolderName, final NaviInitListener listener) {
        inited = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.initStart();
                    listener.onAuthResult(0, "");
                    listener.initSuccess();
                }
            }
        });
    }

    // Needs init and at least a start and an end node; the listener hears the outcome through the main looper.
    public boolean launchNavigator(Activity activity, List<BNRoutePlanNode> nodes, int preference,
                                   boolean isGPSNav, final RoutePlanListener listener) {
        final boolean ok = inited && nodes.size() >= 2;
        if (ok) {
            route = new ArrayList<BNRoutePlanNode>(nodes);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (ok) {
                    listener.onJumpToNavigator();
                } else {
                    listener.onRoutePlanFailed();
                }
            }
        });
        return ok;
    }

    public void uninit() {
        inited = false;
        route = null;
    }

    List<BNRoutePlanNode> getRoute() {
        return route;
    }
}
