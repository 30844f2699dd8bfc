/*
 * Plate binding screen. It pre-fills the stored plate; on submit it saves the trimmed plate to
 * ConfigDao and finishes with the plate as its result.
 */
package com.solreren.didupark.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.solreren.didupark.R;
import com.solreren.didupark.ui.activity.base.BaseActivity;

/**
 * 绑定车牌号: stores the plate and returns it as result 104 with extra "billing".
 */
public class BillingActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_billing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_billing);
        initTopBarForLeft("绑定车牌号", R.drawable.btn_back);
        et_billing = (EditText) findViewById(R.id.et_billing);
        // Pre-filled so that a saved plate can be edited rather than typed again.
        et_billing.setText(mConfigDao.getUserplate());
        findViewById(R.id.iv_main_left).setOnClickListener(this);
        findViewById(R.id.billing_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_main_left:
                // Back finishes without setting a result, so the caller receives the default
                // cancelled code.
                finish();
                break;
            case R.id.billing_submit:
                // Trimmed first, so input made only of spaces counts as empty and is rejected with
                // a toast.
                String plate = et_billing.getText().toString().trim();
                if (TextUtils.isEmpty(plate)) {
                    showShortToast("请输入车牌号");
                } else {
                    // Saved before returning, so the plate persists even if the caller ignores the
                    // result.
                    mConfigDao.setUserplate(plate);
                    setResult(104, new Intent().putExtra("billing", plate));
                    finish();
                }
                break;
        }
    }
}
