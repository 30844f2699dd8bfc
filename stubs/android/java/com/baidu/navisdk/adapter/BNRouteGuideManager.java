// Stand-in for the Baidu navigation SDK's BNRouteGuideManager: a plain view naming the destination instead of guidance.
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class BNRouteGuideManager {

    public interface OnNavigationListener {
        void onNaviGuideEnd();

        void notifyOtherAction(int actionType, int arg1, int arg2, Object obj);
    }

    private static final BNRouteGuideManager INSTANCE = new BNRouteGuideManager();

    private OnNavigationListener listener;

    public static BNRouteGuideManager getInstance() {
        return INSTANCE;
    }

    // A text naming the last launched route's end node (name and position) and a button that ends the guidance.
    public View onCreate(Activity activity, OnNavigationListener listener) {
        this.listener = listener;
        List<BNRoutePlanNode> route = BaiduNaviManager.getInstance().getRoute();
        String target = "";
        if (route != null) {
            BNRoutePlanNode end = route.get(route.size() - 1);
            target = end.getName() + " (" + end.getLatitude() + ", " + end.getLongitude() + ")";
        }
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(activity);
        text.setText(route == null ? "没有导航路线" : "导航至 " + target);
        layout.addView(text);
        Button end = new Button(activity);
        end.setText("结束导航");
        end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BNRouteGuideManager.this.listener != null) {
                    BNRouteGuideManager.this.listener.onNaviGuideEnd();
                }
            }
        });
        layout.addView(end);
        return layout;
    }

    /**
     * This method and the lifecycle methods below have empty bodies, where the SDK's ones drive
     * the guidance engine; here only onDestroy and forceQuitNaviWithoutDialog do anything, and
     * both just drop the listener.
     */
    public void showCustomizedLayer(boolean show) {
    }

    public void setVoiceModeInNavi(int mode) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        listener = null;
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void forceQuitNaviWithoutDialog() {
        listener = null;
    }
}
