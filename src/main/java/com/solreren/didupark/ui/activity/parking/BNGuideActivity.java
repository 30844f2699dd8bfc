/*
 * Hosts the Baidu navigation route-guide screen. onCreate asks the BNRouteGuideManager singleton
 * for its guide view and installs it as the content. Each lifecycle callback, back press and
 * configuration change is then passed on to that same singleton. A navigation listener closes the
 * activity when guidance ends and records every other SDK action through LogController.
 */
package com.solreren.didupark.ui.activity.parking;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import com.baidu.navisdk.adapter.BNRouteGuideManager;
import com.solreren.didupark.R;
import com.solreren.didupark.controller.LogController;
import com.solreren.didupark.util.CLog;

/**
 * 导航诱导界面
 */
public class BNGuideActivity extends Activity {

    protected final String TAG = "BNGuideActivity";

    /**
     * Created in the constructor, so it already exists when onCreate registers the listener that
     * logs through it.
     */
    LogController logController;

    public BNGuideActivity() {
        super();

        logController = new LogController();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener lasts for the whole guide session. onNaviGuideEnd finishes this activity,
        // so the screen closes itself when guidance stops.
        View view = BNRouteGuideManager.getInstance().onCreate(this,
                new BNRouteGuideManager.OnNavigationListener() {

                    @Override
                    public void onNaviGuideEnd() {
                        CLog.d(TAG, "导航结束");
                        finish();
                    }

                    @Override
                    public void notifyOtherAction(int actionType, int arg1,
                                                  int arg2, Object obj) {

                        CLog.d(TAG, "actionType:" + actionType);
                        // All four arguments are written one per line, e.g.
                        // "actionType:1\narg1:0\narg2:0\nobj:null", and sent through doLog.
                        doLog("actionType:" + actionType + "\n" + "arg1:"
                                + arg1 + "\n" + "arg2:" + arg2 + "\n" + "obj:" + obj);

                    }
                });
        // If the SDK returns no view, the activity is left without a content view.
        if (view != null) {
            setContentView(view);
        }

        // 不显示自定义图层
        BNRouteGuideManager.getInstance().showCustomizedLayer(false);

        // 设置导航过程中语音播报的方式
        BNRouteGuideManager.getInstance().setVoiceModeInNavi(0);
    }

    @Override
    protected void onResume() {
        // The SDK is resumed before the activity's own onResume, while onPause below pauses it
        // after super.
        BNRouteGuideManager.getInstance().onResume();
        super.onResume();
    }


    @Override
    protected void onPause() {
        super.onPause();
        BNRouteGuideManager.getInstance().onPause();

    }

    @Override
    protected void onDestroy() {
        // The SDK is torn down before super.onDestroy runs.
        BNRouteGuideManager.getInstance().onDestroy();
        finish();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // 退出前告知SDK
        BNRouteGuideManager.getInstance().forceQuitNaviWithoutDialog();
        super.onBackPressed();
    }

    @Override
    protected void onStop() {
        // 停止时通知SDK组件
        BNRouteGuideManager.getInstance().onStop();
        super.onStop();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // 屏幕旋转时，通知导航SDK进行view的适配
        BNRouteGuideManager.getInstance().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }


    /**
     * Sends the message under the DOUSERLOG string resource, prefixed with TAG and "-->".
     */
    private void doLog(String errorInfo) {
        logController.doLog(getString(R.string.DOUSERLOG), TAG + "-->" + errorInfo);
    }
}
