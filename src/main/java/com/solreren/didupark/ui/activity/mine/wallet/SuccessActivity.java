/*
 * Confirms a finished operation by showing the text from extra msg. The back icon and the button
 * share one exit path. When extra position is "BalanceinquiryActivity", that path first closes the
 * withdrawal form through taskManager and brings the wallet forward, then finishes.
 */
package com.solreren.didupark.ui.activity.mine.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solreren.didupark.R;
import com.solreren.didupark.ui.activity.base.BaseActivity;

/**
 * Shows the server's message of extra "msg". With extra "position" "BalanceinquiryActivity" it
 * returns to the wallet and closes the withdrawal form.
 */
public class SuccessActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_success);
        initTopBarForLeft("操作成功", R.drawable.btn_back);
        ((TextView) findViewById(R.id.success_msg)).setText(getIntent().getStringExtra("msg"));
        findViewById(R.id.iv_main_left).setOnClickListener(this);
        findViewById(R.id.success_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if ("BalanceinquiryActivity".equals(getIntent().getStringExtra("position"))) {
            taskManager.removeActivity("BalanceProposeActivity");
            // CLEAR_TOP with SINGLE_TOP reuses an existing wallet instance and drops the screens
            // above it, instead of stacking a new copy.
            startActivity(new Intent(this, BalanceinquiryActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        }
        finish();
    }
}
