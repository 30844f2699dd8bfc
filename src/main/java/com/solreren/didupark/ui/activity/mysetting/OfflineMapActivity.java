/*
 * Presents the shared simple layout under a 离线地图 top bar; its only control, the left back icon,
 * closes the screen.
 */
package com.solreren.didupark.ui.activity.mysetting;

import android.os.Bundle;
import android.view.View;

import com.solreren.didupark.R;
import com.solreren.didupark.ui.activity.base.BaseActivity;

public class OfflineMapActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple);
        initTopBarForLeft("离线地图", R.drawable.btn_back);
        findViewById(R.id.iv_main_left).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The back icon is the only view with this listener, so any click finishes.
        finish();
    }
}
