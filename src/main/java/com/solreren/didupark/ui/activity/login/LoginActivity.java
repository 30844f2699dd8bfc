/*
 * Phone login screen that also handles registration and password reset, chosen by the state extra.
 * verify asks the server for an SMS code, disables the button for a one-minute countdown and
 * registers SmsContent on the SMS content URI with the code field. onLogin then sends the phone,
 * the code and, except in state 0, the password. On success it saves the phone and user data,
 * opens the profile screen on first login, and removes LoginWithPwdActivity before finishing.
 */
package com.solreren.didupark.ui.activity.login;

import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.solreren.didupark.R;
import com.solreren.didupark.callback.SimpleCallback;
import com.solreren.didupark.constant.Constant;
import com.solreren.didupark.controller.LoginController;
import com.solreren.didupark.entity.RetEntity;
import com.solreren.didupark.entity.UserEntity;
import com.solreren.didupark.ui.activity.base.BaseActivity;
import com.solreren.didupark.ui.observer.SmsContent;

/**
 * Login with an SMS code (extra "state" 0), register (1) or find the password (2); the last two
 * also set a password.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_login_account;
    private EditText et_valid_code;
    private EditText et_password;
    private Button mBtnVerify;
    /**
     * Any value other than 0 shows the password field and makes it required; a missing extra
     * defaults to 0.
     */
    private int state;
    private LoginController mLoginController;
    /**
     * Created on the first successful code request and kept, so resending a code does not register
     * a second observer.
     */
    private SmsContent content;
    private ContentResolver resolver;
    private TimeCountUtil timeCountUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // The title comes from the caller's "title" extra, because one screen serves all three
        // flows.
        initTopBarForLeft(getIntent().getStringExtra("title"), R.drawable.btn_back);
        state = getIntent().getIntExtra("state", 0);
        et_login_account = (EditText) findViewById(R.id.et_login_account);
        et_valid_code = (EditText) findViewById(R.id.et_valid_code);
        et_password = (EditText) findViewById(R.id.et_password);
        mBtnVerify = (Button) findViewById(R.id.mBtnVerify);
        et_password.setVisibility(state == 0 ? View.GONE : View.VISIBLE);
        findViewById(R.id.iv_main_left).setOnClickListener(this);
        findViewById(R.id.login_btnLogin).setOnClickListener(this);
        mBtnVerify.setOnClickListener(this);
        mLoginController = new LoginController();
        timeCountUtil = new TimeCountUtil(60000, 1000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_main_left:
                finish();
                break;
            case R.id.mBtnVerify:
                verify();
                break;
            case R.id.login_btnLogin:
                onLogin();
                break;
        }
    }

    private void verify() {
        String phone = et_login_account.getText().toString().trim();
        // Only the length is checked: any 11-character input is sent, and 10 or 12 characters stop
        // here with a toast.
        if (phone.length() != 11) {
            showShortToast("手机号输入错误,请重新输入");
            return;
        }
        showLoadingDialog("正在请求验证码,请稍候...");
        // The callback treats null data as a network error.
        mLoginController.reqValid(getString(R.string.RESVALIDCODE), phone, null, new SimpleCallback() {
            @Override
            public void onCallback(Object data) {
                if (data == null) {
                    showShortToast(getString(R.string.common_neterror));
                } else {
                    RetEntity<UserEntity> entity = (RetEntity<UserEntity>) data;
                    if (!entity.success) {
                        showShortToast(entity.exceptions.get(0).message);
                    } else if ("0".equals(entity.result.isSuccess)) {
                        showShortToast("验证码已经发送,请注意查收");
                        // Stays disabled until TimeCountUtil.onFinish re-enables it, so no new
                        // code can be requested within the minute.
                        mBtnVerify.setEnabled(false);
                        timeCountUtil.start();
                        if (content == null) {
                            content = new SmsContent(LoginActivity.this, new Handler(), et_valid_code);
                            resolver = getContentResolver();
                            resolver.registerContentObserver(Uri.parse("content://sms/"), true, content);
                        }
                    } else {
                        showShortToast("请重新发送");
                    }
                }
                // Runs after every branch, so the dialog also closes on errors.
                hideLoadingDialog();
            }
        });
    }

    private void onLogin() {
        final String mobile = et_login_account.getText().toString().trim();
        String validCode = et_valid_code.getText().toString().trim();
        String pwd = et_password.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            showShortToast("请输入手机号!");
        } else if (mobile.length() != 11) {
            showShortToast("不合法的手机号!");
        } else if (TextUtils.isEmpty(validCode)) {
            showShortToast("请输入验证码!");
        } else if (state != 0 && TextUtils.isEmpty(pwd)) {
            showShortToast("请输入密码!");
        } else {
            showLoadingDialog(getString(R.string.loading));
            mLoginController.reqLogin(getString(R.string.LOGINRES), mobile, validCode,
                    state == 0 ? null : pwd, Constant.SYSCODE, null, new SimpleCallback() {
                        @Override
                        public void onCallback(Object data) {
                            // Hidden first, so the early return on a network error does not leave
                            // the dialog showing.
                            hideLoadingDialog();
                            if (data == null) {
                                showShortToast(getString(R.string.common_neterror));
                                return;
                            }
                            RetEntity<UserEntity> entity = (RetEntity<UserEntity>) data;
                            if (entity.success) {
                                showShortToast("登录成功");
                                // The phone number saved is the input captured when the request
                                // was sent, not a value from the reply.
                                mConfigDao.setUserphone(mobile);
                                mConfigDao.setUserInf(entity.result);
                                if (mConfigDao.isFirstLogin()) {//首次登录跳完善信息页面
                                    startAnimActivity(new Intent(mContext, MyinfosActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                                }
                                // Removes the password login screen under the simple class name
                                // that BaseActivity registered it with; this screen then finishes
                                // itself.
                                taskManager.removeActivity("LoginWithPwdActivity");
                                finish();
                            } else {
                                showShortToast(entity.exceptions.get(0).message);
                            }
                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        if (content != null) {
            // resolver is set together with content, so it is never null here.
            resolver.unregisterContentObserver(content);
        }
        // Cancelling stops any pending ticks from touching the button after the screen is gone.
        timeCountUtil.cancel();
        super.onDestroy();
    }

    /**
     * An inner class rather than static, so its callbacks can update this activity's mBtnVerify.
     */
    class TimeCountUtil extends CountDownTimer {
        public TimeCountUtil(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds: for example, 42 500 ms left shows "(42)重发".
            mBtnVerify.setText("(" + millisUntilFinished / 1000 + ")" + "重发");
        }

        @Override
        public void onFinish() {
            // Restores the request label and lets the user ask for a new code.
            mBtnVerify.setText("重新获取\n验证码");
            mBtnVerify.setEnabled(true);
        }
    }
}
