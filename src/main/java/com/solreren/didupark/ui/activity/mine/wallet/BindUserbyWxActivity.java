/*
 * Collects a real name and a WeChat account, checks that both are non-empty, and sends them
 * through OrderController with the DOWECHATBINDING string. It inflates
 * R.layout.activity_bind_userbyali and changes only the hint of the number field. On success it
 * shows the server's message, returns to BalanceProposeActivity, stores bind type "0" and closes
 * itself. The loading dialog is hidden after every callback outcome.
 */
package com.solreren.didupark.ui.activity.mine.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solreren.didupark.R;
import com.solreren.didupark.callback.SimpleCallback;
import com.solreren.didupark.controller.OrderController;
import com.solreren.didupark.entity.RetEntity;
import com.solreren.didupark.entity.balance.OrderEntity;
import com.solreren.didupark.ui.activity.base.BaseActivity;

/**
 * 绑定微信帐号界面
 */
public class BindUserbyWxActivity extends BaseActivity {

    @Bind(R.id.btn_back)
    ImageView btn_back;
    @Bind(R.id.bind_name)
    EditText bind_name;
    @Bind(R.id.bind_submit)
    Button bind_submit;
    @Bind(R.id.bind_no)
    EditText bind_no;
    OrderController orderController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initTopBarForLeft is not called here; going back is handled by the btn_back view from
        // the layout.
        setContentView(R.layout.activity_bind_userbyali);
        ButterKnife.bind(this);
        orderController = new OrderController();
        // The hint is set after ButterKnife.bind because bind_no is still null before binding.
        bind_no.setHint(getString(R.string.wx_title));
    }

    @Override
    @OnClick({R.id.btn_back, R.id.bind_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.bind_submit:
                getMessage();
                break;
            default:
                break;
        }
    }

    /**
     * 获取信息
     */
    private void getMessage() {
        String name = bind_name.getText().toString().trim();
        String number = bind_no.getText().toString().trim();
        // Validation order matches the Alipay screen: the name is checked first, and nothing is
        // sent unless both values are non-empty after trimming.
        if (TextUtils.isEmpty(name)) {
            showShortToast("真实姓名不能为空");
        } else if (TextUtils.isEmpty(number)) {
            showShortToast("微信帐号不能为空");
        } else {
            showLoadingDialog(getString(R.string.loading));
            doBinding(number, name);
        }
    }

    /**
     * 绑定微信
     */
    private void doBinding(String no, String name) {
        // This is the same controller method the Alipay screen calls; the only argument that
        // differs in kind is the string resource passed first.
        orderController.doAlipayBinding(getString(R.string.DOWECHATBINDING), no, name, new SimpleCallback() {
            @Override
            public void onCallback(Object data) {
                if (data == null) {
                    showShortToast(getString(R.string.common_neterror));
                } else {
                    RetEntity<OrderEntity> entity = (RetEntity<OrderEntity>) data;
                    if (entity.success) {
                        String msg = entity.result.msg;
                        showShortToast(msg);
                        // CLEAR_TOP with SINGLE_TOP means that if BalanceProposeActivity is
                        // already in the task, the activities above it are removed and the
                        // existing instance receives the intent instead of a new one being
                        // created.
                        startAnimActivity(new Intent(mContext, BalanceProposeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                        // "0" is the WeChat value that BindCardActivity.initData uses to highlight
                        // the WeChat row.
                        mConfigDao.setBindType("0");
                        hideLoadingDialog();
                        // After handing off to BalanceProposeActivity, this screen also closes.
                        finish();
                    } else {
                        showShortToast(entity.exceptions.get(0).message);
                    }

                }
                // This runs after every branch, so the dialog closes on network errors and failed
                // binds as well.
                hideLoadingDialog();
            }
        });
    }

    @Override
    protected void onDestroy() {
        orderController = null;
        super.onDestroy();
    }
}
