/*
 * Binds an UpdatePhoneActivity's views to its fields and wires its click handling through
 * ButterKnife's Finder. bind looks up each required view by id, casts it into the matching target
 * field, and sends clicks on the login button and on the back icon to target.onClick, with the
 * debouncing listener absorbing repeat taps. unbind clears the four view fields so the activity no
 * longer points at its views.
 */
package com.solreren.didupark.ui.activity.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solreren.didupark.R;

public class UpdatePhoneActivity$$ViewBinder<T extends com.solreren.didupark.ui.activity.login.UpdatePhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_login_account, "field 'et_login_account'");
    target.et_login_account = finder.castView(view, R.id.et_login_account, "field 'et_login_account'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'et_password'");
    target.et_password = finder.castView(view, R.id.et_password, "field 'et_password'");
    // The description names both the field and the onClick method, so a missing view is reported
    // for both uses.
    view = finder.findRequiredView(source, R.id.login_btnLogin, "field 'login_btnLogin' and method 'onClick'");
    target.login_btnLogin = finder.castView(view, R.id.login_btnLogin, "field 'login_btnLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mBtnVerify, "field 'mBtnVerify'");
    target.mBtnVerify = finder.castView(view, R.id.mBtnVerify, "field 'mBtnVerify'");
    // The back icon has no field on the activity, only a click listener, which is why unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.iv_main_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.et_login_account = null;
    target.et_password = null;
    target.login_btnLogin = null;
    target.mBtnVerify = null;
  }
}
