/*
 * Runs the password login screen. It keeps the login button enabled only while the agreement box
 * and both text fields pass a length check, validates the fields again on tap, sends them through
 * LoginController, and on success stores the returned user and closes. Other links open
 * LoginActivity in one of three modes or the agreement page. A separate third-party path clears
 * WebView cookies and asks a Platform for the user's profile; the PlatformActionListener results
 * are posted via UIHandler to handleMessage, which hands the profile through setPlatform to
 * login3rd. Both login paths share the same success handling on mConfigDao.
 */
package com.solreren.didupark.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.solreren.didupark.R;
import com.solreren.didupark.callback.SimpleCallback;
import com.solreren.didupark.constant.Constant;
import com.solreren.didupark.controller.LoginController;
import com.solreren.didupark.entity.RetEntity;
import com.solreren.didupark.entity.UserEntity;
import com.solreren.didupark.ui.activity.base.BaseActivity;
import com.solreren.didupark.ui.activity.mysetting.AboutActivity;
import com.solreren.didupark.ui.observer.SmsContent;
import com.mob.tools.utils.UIHandler;

import java.util.HashMap;

/**
 * Acts as its own PlatformActionListener and as the Handler.Callback that UIHandler delivers the
 * re-posted platform results to.
 */
public class LoginWithPwdActivity extends BaseActivity implements PlatformActionListener, Handler.Callback {
    private String TAG = "LoginActivity";
    @Bind(R.id.tv_register)
    TextView tv_register;
    @Bind(R.id.tv_loginReviCode)
    TextView tv_loginReviCode;
    @Bind(R.id.tv_forgetpwd)
    TextView tv_forgetpwd;
    @Bind(R.id.et_password)
    EditText et_password;
    @Bind(R.id.et_login_account)
    EditText et_login_account;
    SmsContent content;
    @Bind(R.id.tv_login_agreement)
    TextView tv_login_agreement;
    @Bind(R.id.login_agreement)
    CheckBox login_agreement;
    @Bind(R.id.login_btnLogin)
    Button login_btnLogin;
    private static final String WECHAT = "1";
    private static final String QQ = "2";
    private static final String SINAWEIBO = "3";
    // 第三方登录类型
    private String userType;
    LoginController mLoginController;
    /**
     * Message codes that carry a platform event from the listener callbacks into handleMessage;
     * BEGIN opens the loading dialog and the other three close it.
     */
    private static final int MSG_AUTH_CANCEL = 1;
    private static final int MSG_AUTH_ERROR = 2;
    private static final int MSG_AUTH_COMPLETE = 3;
    private static final int MSG_AUTH_BEGIN = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_bypwd);
        // Binding must come before init and the listener below, since both dereference the bound
        // views.
        ButterKnife.bind(this);
        initTopBarForLeft(getString(R.string.loginbtntext), R.drawable.btn_back);
        mLoginController = new LoginController();
        mConfigDao.setFirstStart(false); // 首次启动应用
        init();

        // A CompoundButton holds one checked-change listener, so this replaces the one the binder
        // set for onCheckedChanged; both recompute the button state the same way.
        login_agreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setLoginButton(et_password.getText().toString().trim(), et_login_account.getText().toString().trim());
            }
        });
    }

    @OnCheckedChanged(R.id.login_agreement)
    public void onCheckedChanged(boolean isChecked){
        setLoginButton(et_password.getText().toString().trim(), et_login_account.getText().toString().trim());
    }


    @Override
    @OnClick({R.id.iv_main_left, R.id.tv_register, R.id.tv_loginReviCode, R.id.tv_forgetpwd, R.id.login_btnLogin, R.id.tv_login_agreement})
    public void onClick(View view) {
        // One handler for every clickable view, chosen by id; the three LoginActivity entries
        // share a target and differ only in the title and the state extra (0 for code login, 1 for
        // register, 2 for password recovery).
        switch (view.getId()) {
            case R.id.iv_main_left:// 左按钮
                finish();
                break;
            case R.id.tv_login_agreement:
                Intent intent = new Intent(this, AboutActivity.class);
                // The agreement page receives its address from a string resource under the URL
                // extra and its heading under title.
                intent.putExtra("URL", getString(R.string.AGREEMENT));
                intent.putExtra("title", "服务协议");
                startAnimActivity(intent);
                break;
            // 登录
            case R.id.login_btnLogin:
                onLogin();
                break;
            // 验证码登录
            case R.id.tv_loginReviCode:
                intent = new Intent(this, LoginActivity.class);
                intent.putExtra("title", "登录");
                intent.putExtra("state", 0);
                startAnimActivity(intent);
                break;
            // 注册
            case R.id.tv_register:
                intent = new Intent(this, LoginActivity.class);
                intent.putExtra("title", "注册");
                intent.putExtra("state", 1);
                startAnimActivity(intent);
                break;
            // 忘记密码
            case R.id.tv_forgetpwd:
                intent = new Intent(this, LoginActivity.class);
                intent.putExtra("title", "找回密码");
                intent.putExtra("state", 2);
                startAnimActivity(intent);
                break;
        }
    }

    /**
     * 第三方授权
     */
    private void authorize(Platform plat) {

        // Clears all WebView cookies and syncs the removal before authorizing, so no cookie from
        // an earlier web session remains when authorization starts.
        CookieSyncManager.createInstance(plat.getContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();

        // An already valid authorization is removed first, forcing a fresh one.
        if (plat.isValid()) {
            plat.removeAccount();
        }

        if (plat == null) {
            return;
        }
        plat.setPlatformActionListener(this);
        // 关闭SSO授权
        plat.SSOSetting(true);
        // showUser(null) requests the authorized account's profile; its outcome comes back to
        // onComplete, onError or onCancel with action ACTION_USER_INFOR.
        plat.showUser(null);

        // 开始授权
        Message msg = new Message();
        // Posted right after the request starts so the loading dialog is shown while it runs.
        msg.what = MSG_AUTH_BEGIN;
        UIHandler.sendMessage(msg, this);

    }


    @Override
    public void onCancel(Platform platform, int action) {
        // Only user-info results are forwarded; other actions are ignored.
        if (action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(MSG_AUTH_CANCEL, this);
        }
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        if (action == Platform.ACTION_USER_INFOR) {
            Message msg = new Message();
            msg.what = MSG_AUTH_COMPLETE;
            // The Platform travels in msg.obj so handleMessage can read its stored profile.
            msg.obj = platform;
            UIHandler.sendMessage(msg, this);
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        if (action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(MSG_AUTH_ERROR, this);
        }
        // The throwable is printed for every action, not only user-info failures.
        t.printStackTrace();

    }

    /**
     * Returning false signals, per Handler.Callback, that the message was not fully handled here.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_AUTH_COMPLETE: {
                showShortToast("授权成功");
                setPlatform((Platform) msg.obj);
                hideLoadingDialog();
            }
            break;
            case MSG_AUTH_ERROR: {
                showShortToast("授权错误");
                hideLoadingDialog();
            }
            break;
            case MSG_AUTH_CANCEL: {
                showShortToast("取消登录");
                hideLoadingDialog();
            }
            break;
            case MSG_AUTH_BEGIN: {
                showLoadingDialog("loading...");
            }
            break;
        }
        return false;
    }

    /**
     * 设置第三方平台
     * @param platform
     */
    private void setPlatform(Platform platform) {
        String gender = null;
        if (platform != null){
            // Gender becomes "男" only when the stored value equals "m"; any other value, such as
            // "f", gives "女".
            if (platform.getDb().getUserGender().equals("m")) {
                gender = "男";
            } else {
                gender = "女";
            }
        }
        String userName = platform.getDb().getUserName();
        String userId = platform.getDb().getUserId();
        // The platform's user id and name go to login3rd with no referral code and a fixed auth
        // value.
        login3rd(userId, userName, gender,null,"1234");
    }

    /**
     * Each field's watcher rereads the other field, so the button state reflects both values after
     * any edit.
     */
    private void init() {
        et_login_account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The account text is passed untrimmed here while the password watcher trims it,
                // so a trailing space counts toward the 11-character minimum only when the account
                // field itself changes.
                String phoneNumber = s.toString();
                String pwd = et_password.getText().toString().trim();
                setLoginButton(pwd, phoneNumber);
            }
        });

        et_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String pwd = s.toString();
                String phoneNumber = et_login_account.getText().toString().trim();
                setLoginButton(pwd, phoneNumber);
            }
        });
    }

    // Enabled only with the agreement ticked and both fields long enough.
    private void setLoginButton(String pwd, String phoneNumber) {
        // Example: with the box ticked, password "abcd" and an 11-digit account the button is
        // enabled; a 3-character password or a 10-digit account disables it and swaps in the other
        // background.
        if (login_agreement.isChecked() && !TextUtils.isEmpty(pwd) && pwd.length() >= 4 && !TextUtils.isEmpty(phoneNumber) && phoneNumber.length() >= 11) {
            login_btnLogin.setEnabled(true);
            login_btnLogin.setBackgroundResource(R.drawable.login_button_style);
        } else {
            login_btnLogin.setEnabled(false);
            login_btnLogin.setBackgroundResource(R.drawable.btn_verify_nor);
        }
    }

    /**
     * 第三方登录
     */
    private void login3rd(String userId, String userNickname,
                          String userGender, String refererCode, String userServierAuth) {

        // Shows a toast rather than the loading dialog; the callback still calls hideLoadingDialog
        // at the end of every outcome.
        showShortToast(getString(R.string.loading));
        mLoginController.login3rd(getString(R.string.FS3RDLOGIN),
                userType, userId, userNickname, userGender, refererCode, userServierAuth,
                new SimpleCallback() {
                    @Override
                    public void onCallback(Object data) {
                        // A null result means the request failed and is reported as a network
                        // error.
                        if (data == null) {
                            showShortToast(getString(R.string.common_neterror));
                        } else {
                            @SuppressWarnings("unchecked")
                            RetEntity<UserEntity> entity = (RetEntity<UserEntity>) data;
                            // On success the account text and returned user are stored; a first
                            // login also opens MyinfosActivity, clearing activities above an
                            // existing instance, and this screen closes either way.
                            if (entity.success) {
                                showShortToast("登录成功");
                                mConfigDao.setUserphone(et_login_account.getText().toString());
                                mConfigDao.setUserInf(entity.result);
                                mConfigDao.getReferCode();
                                if(mConfigDao.isFirstLogin()){//首次登录跳完善信息页面
                                    startAnimActivity(new Intent(mContext, MyinfosActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                                }
                                finish();
                            } else {
                                // A failure shows the first exception message, so the result must
                                // carry at least one exception whenever success is false.
                                showShortToast(entity.exceptions.get(0).message);
                            }
                        }
                        hideLoadingDialog();
                    }
                });
    }


    /**
     * Rechecks the fields in order and stops at the first problem, because the enabled button
     * alone does not enforce these rules.
     */
    public void onLogin() {
        // 手机号为空
        if (TextUtils.isEmpty(et_login_account.getText().toString())) {
            showShortToast("请输入手机号!");
        }
        // 手机号格式不对
        else if (et_login_account.getText().toString().length() != 11) {
            // Reached when the account is not exactly 11 characters, stricter than the at-least-11
            // rule in setLoginButton: a 12-character entry enables the button but stops here.
            showShortToast("不合法的手机号!");
        }
        // 密码格式不对
        else if (TextUtils.isEmpty(et_password.getText().toString())) {
            showShortToast("密码格式错误");
        }
        // 发送请求
        else {
            // The checks above use the raw text, while the request sends the trimmed values.
            String mobile = et_login_account.getText().toString()
                    .trim();
            String pwd = et_password.getText().toString().trim();
            // 发送登录请求
            showLoadingDialog(getString(R.string.loading));
            // The callback repeats login3rd's result handling; hideLoadingDialog at its end closes
            // the dialog opened just above on every outcome.
            mLoginController.reqLogin(getString(R.string.LOGINRES),
                    mobile, null, pwd, Constant.SYSCODE, null,new SimpleCallback() {
                        @Override
                        public void onCallback(Object data) {
                            if (data == null) {
                                showShortToast(getResources().getString(R.string.common_neterror));
                            } else {
                                @SuppressWarnings("unchecked")
                                RetEntity<UserEntity> entity = (RetEntity<UserEntity>) data;
                                if (entity.success) {
                                    showShortToast("登录成功");
                                    mConfigDao.setUserphone(et_login_account.getText().toString());
                                    mConfigDao.setUserInf(entity.result);
                                    mConfigDao.getReferCode();
                                    if(mConfigDao.isFirstLogin()){//首次登录跳完善信息页面
                                        startAnimActivity(new Intent(mContext, MyinfosActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                                    }
                                    finish();
                                } else {
                                    showShortToast(entity.exceptions.get(0).message);
                                }
                            }
                            hideLoadingDialog();
                        }
                    });
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        // References are dropped before the base teardown runs.
        content = null;
        mLoginController = null;
        super.onDestroy();
    }
}
