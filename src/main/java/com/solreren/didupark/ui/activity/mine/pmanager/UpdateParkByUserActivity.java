/*
 * Lets a user correct a park's details and send the changes to the server. onCreate fills four
 * fields from the ParkDetailsEntity passed as extra parkEntity. submit reads the edited text back,
 * trimmed, and sends it with that park's sellerId. The screen closes only when the server reports
 * success and the result's isSuccess is "0".
 */
package com.solreren.didupark.ui.activity.mine.pmanager;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.solreren.didupark.R;
import com.solreren.didupark.callback.SimpleCallback;
import com.solreren.didupark.controller.AddParkController;
import com.solreren.didupark.entity.RetEntity;
import com.solreren.didupark.entity.park.ParkDetailsEntity;
import com.solreren.didupark.ui.activity.base.BaseActivity;

/**
 * 车场纠错: the user corrects a park's name, address, total spaces and memo.
 */
public class UpdateParkByUserActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Supplied as extra parkEntity and dereferenced at once in onCreate; its sellerId identifies
     * which park the correction is for.
     */
    private ParkDetailsEntity parkEntity;
    private EditText et_name, et_address, et_sum, et_memo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_park_by_user);
        initTopBarForLeft("车场纠错", R.drawable.btn_back);
        findViewById(R.id.iv_main_left).setOnClickListener(this);
        findViewById(R.id.update_park_submit).setOnClickListener(this);
        et_name = (EditText) findViewById(R.id.update_park_name);
        et_address = (EditText) findViewById(R.id.update_park_address);
        et_sum = (EditText) findViewById(R.id.update_park_sum);
        et_memo = (EditText) findViewById(R.id.update_park_memo);
        parkEntity = (ParkDetailsEntity) getIntent().getSerializableExtra("parkEntity");
        et_name.setText(parkEntity.name);
        et_address.setText(parkEntity.addressInfo);
        et_sum.setText(parkEntity.parkSum);
        et_memo.setText(parkEntity.memo);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_main_left:
                finish();
                break;
            case R.id.update_park_submit:
                submit();
                break;
        }
    }

    private void submit() {
        showLoadingDialog(getString(R.string.loading));
        // Every value is trimmed, so leading or trailing spaces typed by the user do not reach the
        // server; cleared fields go out as empty strings.
        new AddParkController().updateParkByUser(getString(R.string.UPDATEPARKBYUSER), parkEntity.sellerId,
                et_name.getText().toString().trim(), et_address.getText().toString().trim(),
                et_sum.getText().toString().trim(), et_memo.getText().toString().trim(), new SimpleCallback() {
                    @Override
                    public void onCallback(Object data) {
                        // Hidden first so the dialog closes on every outcome, including the early
                        // return for a null response.
                        hideLoadingDialog();
                        if (data == null) {
                            showShortToast(getString(R.string.common_neterror));
                            return;
                        }
                        RetEntity<ParkDetailsEntity> entity = (RetEntity<ParkDetailsEntity>) data;
                        if (!entity.success) {
                            // Only the first server exception message is shown.
                            showShortToast(entity.exceptions.get(0).message);
                        } else if ("0".equals(entity.result.isSuccess)) {
                            showShortToast("提交成功");
                            finish();
                        } else {
                            showShortToast(getString(R.string.common_neterror));
                        }
                    }
                });
    }
}
