/*
 * Home pager page with two entries, applying for a park and managing one. Each entry opens its
 * screen only after checkLogin passes; otherwise checkLogin has already sent the user to the
 * password login.
 */
package com.solreren.didupark.ui.activity.entrance;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solreren.didupark.R;
import com.solreren.didupark.ui.activity.base.BaseFragment;
import com.solreren.didupark.ui.activity.mine.ParkApplyActivity;
import com.solreren.didupark.ui.activity.mine.pmanager.ParkManagerControllerActivity;

/**
 * 更多功能 (the right page of the home pager): applying for and managing a park
 */
public class FunctionActivity extends BaseFragment implements View.OnClickListener {

    @Override
    public View onCreateMyView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_function, null);
        view.findViewById(R.id.function_apply).setOnClickListener(this);
        view.findViewById(R.id.function_manage).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.function_apply: // 车场申请
                // When checkLogin returns false it has already opened login, so nothing more
                // happens here and the user must tap again after logging in.
                if (checkLogin()) {
                    startAnimActivity(ParkApplyActivity.class);
                }
                break;
            case R.id.function_manage: // 车场管理
                // Managing a park needs a logged-in user too; the manager screen is not opened for
                // the fixed logged-out id.
                if (checkLogin()) {
                    startAnimActivity(ParkManagerControllerActivity.class);
                }
                break;
        }
    }
}
