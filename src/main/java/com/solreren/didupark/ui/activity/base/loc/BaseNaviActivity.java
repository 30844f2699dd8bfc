/*
 * Screens extending this get navi, which passes the start and end points to NaviHelper for route
 * planning and guidance.
 */
package com.solreren.didupark.ui.activity.base.loc;

import com.baidu.mapapi.model.LatLng;
import com.solreren.didupark.ui.activity.base.BaseActivity;

/**
 * A screen that can navigate from one point to another.
 */
public class BaseNaviActivity extends BaseActivity {

    public void navi(LatLng start, LatLng end) {
        NaviHelper.navi(this, start, end);
    }
}
