/*
 * Binds a phone number to the user's account after SMS verification. Two text watchers enable the
 * code button and the submit button from the phone and code fields. verify asks the server for a
 * code; on a "0" result it starts a 60-second countdown on the code button and registers an
 * SmsContent observer on the SMS provider, handing it the code field. bindPhone checks the input
 * before bindMobile sends the number and code, closing the screen on success. onDestroy
 * unregisters the observer, cancels the timer and nulls fields; the verify callback treats a null
 * timer as a sign to drop late replies.
 */
package com.solreren.didupark.ui.activity.login;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solreren.didupark.R;
import com.solreren.didupark.callback.SimpleCallback;
import com.solreren.didupark.controller.LoginController;
import com.solreren.didupark.controller.UserController;
import com.solreren.didupark.entity.RetEntity;
import com.solreren.didupark.entity.UserEntity;
import com.solreren.didupark.ui.activity.base.BaseActivity;
import com.solreren.didupark.ui.observer.SmsContent;
import com.solreren.didupark.util.CLog;

public class UpdatePhoneActivity extends BaseActivity{

    private String  TAG = "LoginActivity";

    @Bind(R.id.et_login_account)
    EditText et_login_account;
    @Bind(R.id.et_password)
    EditText et_password;
    @Bind(R.id.login_btnLogin)
    Button login_btnLogin;
    @Bind(R.id.mBtnVerify)
    Button mBtnVerify;

    LoginController mLoginController;
    UserController userController;
    SmsContent content ;
    ContentResolver resolver;
    /**
     * Created in init and set to null in onDestroy, which is the state the verify callback checks
     * before touching any views.
     */
    TimeCountUtil timeCountUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_phone);

        ButterKnife.bind(this);
        initTopBarForLeft(getString(R.string.bindphone_), R.drawable.btn_back);

        mLoginController = new LoginController();
        userController=new UserController();
        mConfigDao.setFirstStart(false);
        // This must run after ButterKnife.bind, because the watchers it installs read and change
        // the bound fields.
        init();
    }

    @Override
    @OnClick({R.id.iv_main_left,R.id.login_btnLogin
    })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_main_left:
                finish();
                break;
            case R.id.login_btnLogin:
                bindPhone();
                break;
        }
    }

    private void init() {
        // The countdown lasts 60000 ms in total and ticks every 1000 ms; onTick and onFinish drive
        // the code button's label.
        timeCountUtil = new TimeCountUtil(60000, 1000);
        et_login_account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String phoneNumber = s.toString();
                // The code button needs at least 11 characters of phone input. This branch can
                // enable the login button but never disables it, so a code shorter than 4
                // characters leaves that button as it was; the code field's watcher handles
                // disabling it.
                if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.length() >= 11) {
                    // The code is trimmed, so surrounding spaces do not count toward the
                    // 4-character minimum.
                    String pwd = et_password.getText().toString().trim();
                    //短信验证
                    mBtnVerify.setEnabled(true);
                    mBtnVerify.setTextColor(getResources().getColor(R.color.white));
                    mBtnVerify.setBackgroundResource(R.drawable.login_button_style);

                    if (!TextUtils.isEmpty(pwd) && pwd.length() >= 4) {
                        login_btnLogin.setEnabled(true);
                        login_btnLogin.setBackgroundResource(R.drawable.login_button_style);
                    }

                } else {
                    //短信验证
                    mBtnVerify.setEnabled(false);
                    mBtnVerify.setTextColor(getResources().getColor(R.color.black_light));
                    mBtnVerify.setBackgroundResource(R.drawable.btn_verify_nor);
                    login_btnLogin.setEnabled(false);
                    login_btnLogin.setBackgroundResource(R.drawable.btn_verify_nor);
                }
            }
        });

        et_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String pwd = s.toString();
                String phoneNumber=et_login_account.getText().toString().trim();
                // The same rule applies from the code field's side. For example, "12345678901"
                // with "1234" enables submit, while "123" disables it. The code is not trimmed
                // here, but the phone number is.
                if (!TextUtils.isEmpty(pwd) && pwd.length() >= 4 && !TextUtils.isEmpty(phoneNumber) && phoneNumber.length() >= 11) {
                    login_btnLogin.setEnabled(true);
                    login_btnLogin.setBackgroundResource(R.drawable.login_button_style);
                } else {
                    login_btnLogin.setEnabled(false);
                    login_btnLogin.setBackgroundResource(R.drawable.btn_verify_nor);
                }

            }
        });
    }

    /**
     * 验证码
     *
     * @param v
     */
    public void verify(View v) {
        String phone = et_login_account.getText().toString();
        // This needs exactly 11 characters, which is stricter than the watcher's "at least 11". A
        // 12-character entry enables the code button but ends at the error toast below.
        if ( !TextUtils.isEmpty(phone) && phone.length() == 11) {
            showLoadingDialog("正在请求验证码,请稍候...");
            mLoginController.reqValid(getString(R.string.RESVALIDCODE), phone,null, new SimpleCallback() {
                @Override
                public void onCallback(Object data) {
                    // A reply after onDestroy (timer and observer released) is dropped.
                    if (timeCountUtil == null) return;
                    // A null reply is treated as a network error.
                    if (data == null) {
                        showShortToast(getResources().getString(R.string.common_neterror));
                    }else {
                        RetEntity<UserEntity> entity= (RetEntity<UserEntity>) data;
                        if(entity.success) {
                            showShortToast("验证码已经发送,请注意查收");
                            // Only an isSuccess of "0" starts the countdown and SMS watching. Any
                            // other value re-enables the button right away so the user can ask
                            // again.
                            if ("0".equals(entity.result.isSuccess)) {
                                CLog.d(TAG, "server已发送短信....");
                                // The button stays disabled until the countdown's onFinish enables
                                // it again.
                                mBtnVerify.setEnabled(false);
                                timeCountUtil.start();
                                // Watches the SMS provider and its descendant URIs, handing the
                                // observer the code field. The previous request's observer is
                                // unregistered first; onDestroy unregisters the last one.
                                if (content != null) resolver.unregisterContentObserver(content);
                                content = new SmsContent(UpdatePhoneActivity.this, new Handler(), et_password);
                                resolver = getContentResolver();
                                resolver.registerContentObserver(Uri.parse("content://sms/"), true, content);
                            } else {
                                showShortToast("请重新发送");
                                mBtnVerify.setEnabled(true);
                                mBtnVerify.setClickable(true);
                                mBtnVerify.setText("重新获取\n验证码");
                            }
                        }else{
                            // On failure, the message of the first exception entry is shown.
                            showShortToast(entity.exceptions.get(0).message);
                        }
                    }
                    // Every reply that gets past the null-timer check reaches this line, so the
                    // loading dialog opened in verify closes on every outcome.
                    hideLoadingDialog();
                }
            });
        } else {
            showShortToast("手机号输入错误,请重新输入");
        }
    }

    public void bindPhone() {
        // The checks run in order: empty phone, untrimmed length not equal to 11, then empty code.
        // Only the first failing check shows its toast, and the values are trimmed only after all
        // checks pass.
        if (TextUtils.isEmpty(et_login_account.getText().toString())) {
            showShortToast("请输入手机号!");
        } else if (et_login_account.getText().toString().length() != 11) {
            showShortToast("不合法的手机号!");
        } else if (TextUtils.isEmpty(et_password.getText().toString())) {
            showShortToast("请输入验证码!");
        } else {
            String mobile=et_login_account.getText().toString().trim();
            String validCode=et_password.getText().toString().trim();
            bindMobile(mobile,validCode);
        }
    }
    private void bindMobile(String mobile, String validCode){
        showLoadingDialog(getString(R.string.loading));
        // On success the toast is shown and the activity finishes. On failure the first exception
        // message is shown. Either way the loading dialog is hidden afterwards.
        userController.bindMobile(getString(R.string.FSBINDMOBILE), mobile,validCode, new SimpleCallback() {
            @Override
            public void onCallback(Object data) {
                if (data==null){
                    showShortToast(getString(R.string.common_neterror));
                }else{
                    RetEntity entity= (RetEntity) data;
                    if(entity.success){
                        showShortToast("成功!");
                        finish();
                    }else{
                        showShortToast(entity.exceptions.get(0).message);
                    }
                }
                hideLoadingDialog();
            }
        });
    }
    @Override
    protected void onDestroy() {
        // resolver is assigned in the same step that sets content, so checking content alone is
        // enough.
        if(content != null){
            resolver.unregisterContentObserver(content);
        }
        resolver=null;
        content= null;
        // Cancelling stops any further onTick or onFinish calls from touching the button after
        // destroy.
        timeCountUtil.cancel();
        // A null timer is what makes a pending verify reply return before touching any views.
        timeCountUtil = null;
        mLoginController=null;
        super.onDestroy();
    }

    /**
     * This is an inner CountDownTimer, so it updates the activity's code button directly. It keeps
     * the button unclickable while counting and restores it when done.
     */
    class TimeCountUtil extends CountDownTimer {
        public TimeCountUtil(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mBtnVerify.setClickable(false);
            // For example, a tick with 42300 ms left shows "(42)重发", because the integer division
            // drops the remainder.
            mBtnVerify.setText("(" + millisUntilFinished / 1000 + ")" + "重发");
            // The label just set is wrapped in a SpannableString with no spans added and set back,
            // so the visible text is unchanged.
            Spannable span = new SpannableString(mBtnVerify.getText().toString());
            mBtnVerify.setTextColor(getResources().getColor(R.color.black_light));
            mBtnVerify.setBackgroundResource(R.drawable.btn_verify_nor);
            mBtnVerify.setText(span);
        }

        @Override
        public void onFinish() {
            // This restores the enabled look the phone watcher gives the button, so a new code can
            // be requested.
            mBtnVerify.setText("重新获取\n验证码");
            mBtnVerify.setEnabled(true);
            mBtnVerify.setClickable(true);
            mBtnVerify.setTextColor(getResources().getColor(R.color.white));
            mBtnVerify.setBackgroundResource(R.drawable.login_button_style);

        }
    }



}
