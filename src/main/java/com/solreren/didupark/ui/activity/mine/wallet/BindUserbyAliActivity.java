/*
 * Collects a real name and an Alipay account number, checks that both are non-empty, and sends
 * them to the server through OrderController.doAlipayBinding. A click on submit runs getMessage,
 * which validates the input and shows a loading dialog before doBinding issues the request. The
 * callback hides that dialog on every outcome. On success it stores bind type "1" in mConfigDao,
 * which BindCardActivity reads to choose its highlight, and opens SuccessActivity with the
 * server's message.
 */
package com.solreren.didupark.ui.activity.mine.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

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
 * 绑定支付宝帐号界面
 */
public class BindUserbyAliActivity extends BaseActivity {

    @Bind(R.id.bind_no)
    EditText bind_no;
    @Bind(R.id.bind_submit)
    Button bind_submit;
    @Bind(R.id.bind_name)
    EditText bind_name;
    /**
     * Created in onCreate and set to null in onDestroy, so it is only usable between those two
     * calls.
     */
    OrderController orderController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_userbyali);
        initTopBarForLeft(getString(R.string.bind_user_title), R.drawable.btn_back);
        ButterKnife.bind(this);
        orderController = new OrderController();
    }

    @Override
    @OnClick({R.id.iv_main_left, R.id.bind_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_main_left:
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
        // Both values are trimmed, so input made only of spaces counts as empty.
        String name = bind_name.getText().toString().trim();
        String number = bind_no.getText().toString().trim();
        // The name is checked first, so when both fields are empty only the name toast appears and
        // no request is sent.
        if (TextUtils.isEmpty(name)) {
            showShortToast("真实姓名不能为空");
        } else if (TextUtils.isEmpty(number)) {
            showShortToast("支付宝帐号不能为空");
        } else {
            showLoadingDialog(getString(R.string.loading));
            doBinding(number, name);
        }
    }

    /**
     * 绑定支付宝
     */
    private void doBinding(String no, String name) {
        orderController.doAlipayBinding(getString(R.string.DOALIPAYBINDING), no, name, new SimpleCallback() {
            @Override
            public void onCallback(Object data) {
                // A null result is treated as a network failure.
                if (data == null) {
                    showShortToast(getString(R.string.common_neterror));
                } else {
                    RetEntity<OrderEntity> entity = (RetEntity<OrderEntity>) data;
                    if (entity.success) {
                        String msg = entity.result.msg;
                        // "1" is the Alipay value in the bind type that BindCardActivity.initData
                        // compares against.
                        mConfigDao.setBindType("1");
                        Intent intent = new Intent(mContext, SuccessActivity.class);
                        intent.putExtra("msg", msg);
                        startAnimActivity(intent);
                        hideLoadingDialog();
                    } else {
                        // When the call fails, only the first reported exception's message is
                        // shown.
                        showShortToast(entity.exceptions.get(0).message);
                    }

                }
                // This line runs after every branch, so the loading dialog also closes after a
                // network error or a failed bind.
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
