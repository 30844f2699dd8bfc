/*
 * Every screen extends this base. onCreate looks up the shared ConfigDao and TaskManager
 * singletons and registers the screen under its simple class name; onDestroy closes any loading
 * dialog and unregisters the screen. Subclasses must call super.onCreate before they use mContext,
 * mConfigDao or taskManager, because those fields are set there. The top bar helpers expect the
 * current layout to contain the shared bar views.
 */
package com.solreren.didupark.ui.activity.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solreren.didupark.R;
import com.solreren.didupark.core.common.TaskManager;
import com.solreren.didupark.core.dao.ConfigDao;
import com.solreren.didupark.ui.activity.login.LoginWithPwdActivity;

/**
 * Base of every screen: settings, task list, toast, loading dialog, the shared top bar and
 * animated starts.
 */
public class BaseActivity extends FragmentActivity {
    public Context mContext;
    public ConfigDao mConfigDao;
    public TaskManager taskManager;
    /**
     * Created by the first showLoadingDialog call and reused after that, so later calls only
     * change the message.
     */
    private ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mConfigDao = ConfigDao.getInstance();
        taskManager = TaskManager.getInstance();
        // Keyed by the simple class name; LoginActivity later removes "LoginWithPwdActivity" by
        // that same key.
        taskManager.putActivity(getClass().getSimpleName(), this);
    }

    @Override
    protected void onDestroy() {
        // Dismissed first so that a dialog still showing is not left attached to a destroyed
        // activity.
        hideLoadingDialog();
        taskManager.forgetActivity(getClass().getSimpleName(), this);
        super.onDestroy();
    }

    public void onClick(View view) {
    }

    public void showShortToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void showLoadingDialog(String message) {
        // A finishing activity cannot show a dialog, so the request is dropped.
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.setMessage(message);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void initTopBarForLeft(String title, int leftRes) {
        // Passes null text and -1 so that both right-hand views are hidden.
        initTopBarForBoth(title, leftRes, null, -1);
    }

    // rightRes -1 hides the right image; a null rightText hides the right text.
    public void initTopBarForBoth(String title, int leftRes, String rightText, int rightRes) {
        // All four bar views must exist in the current layout, or the casts and calls fail, so
        // call this only after setContentView.
        ImageView left = (ImageView) findViewById(R.id.iv_main_left);
        left.setImageResource(leftRes);
        left.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_main_title)).setText(title);
        ImageView right = (ImageView) findViewById(R.id.iv_main_right);
        if (rightRes == -1) {
            right.setVisibility(View.GONE);
        } else {
            right.setImageResource(rightRes);
            right.setVisibility(View.VISIBLE);
        }
        TextView rightTv = (TextView) findViewById(R.id.tv_main_right);
        if (rightText == null) {
            rightTv.setVisibility(View.GONE);
        } else {
            rightTv.setText(rightText);
            rightTv.setVisibility(View.VISIBLE);
        }
    }

    public void startAnimActivity(Class<?> cls) {
        startAnimActivity(new Intent(this, cls));
    }

    public void startAnimActivity(Intent intent) {
        startActivity(intent);
        // Replaces the default transition with a fade, for this start only.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    // True when a user is logged in; otherwise opens the password login.
    public boolean checkLogin() {
        // Any stored id other than this exact string counts as logged in, including null.
        if (!"9999999999".equals(mConfigDao.getUserId())) {
            return true;
        }
        // Returns false after opening login, so the caller should stop what it was about to do.
        startAnimActivity(LoginWithPwdActivity.class);
        return false;
    }
}
