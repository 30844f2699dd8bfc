/*
 * Fragments extend this base to reach the same shared state and helpers as BaseActivity. onAttach
 * sets the context and the ConfigDao and TaskManager singletons, and onCreateView hands layout
 * building to onCreateMyView. The toast, dialog, start and login helpers forward to the hosting
 * BaseActivity and do nothing when there is no host.
 */
package com.solreren.didupark.ui.activity.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solreren.didupark.core.common.TaskManager;
import com.solreren.didupark.core.dao.ConfigDao;

/**
 * Base of the fragments; toasts, dialogs, starts and the login check go through the hosting
 * BaseActivity.
 */
public abstract class BaseFragment extends Fragment {
    public Context mContext;
    public ConfigDao mConfigDao;
    public TaskManager taskManager;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Set on attach, so all three fields are null until the fragment is attached.
        mContext = context;
        mConfigDao = ConfigDao.getInstance();
        taskManager = TaskManager.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateMyView(inflater, container, savedInstanceState);
    }

    /**
     * Must return the fragment's root view; onCreateView returns it unchanged.
     */
    public abstract View onCreateMyView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    // The hosting BaseActivity, or null once detached (a late reply then does nothing).
    private BaseActivity host() {
        return getActivity() instanceof BaseActivity ? (BaseActivity) getActivity() : null;
    }

    public void showShortToast(String text) {
        if (host() != null) host().showShortToast(text);
    }

    public void showLoadingDialog(String message) {
        if (host() != null) host().showLoadingDialog(message);
    }

    public void hideLoadingDialog() {
        if (host() != null) host().hideLoadingDialog();
    }

    public void startAnimActivity(Class<?> cls) {
        if (host() != null) host().startAnimActivity(cls);
    }

    public void startAnimActivity(Intent intent) {
        if (host() != null) host().startAnimActivity(intent);
    }

    public boolean checkLogin() {
        // False when there is no host, so a detached fragment counts as not logged in and opens
        // nothing.
        return host() != null && host().checkLogin();
    }
}
