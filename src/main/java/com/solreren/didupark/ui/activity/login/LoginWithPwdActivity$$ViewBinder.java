/*
 * Connects the password-login screen's layout views to the fields of its activity and routes their
 * events to it. bind looks up each view by id in source, casts it into the matching target field
 * and attaches a listener that forwards clicks to target.onClick or check changes to
 * target.onCheckedChanged. unbind clears those fields again. bind must run before the activity
 * touches any of the fields, and the listeners stay on the views after unbind.
 */
package com.solreren.didupark.ui.activity.login;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solreren.didupark.R;

public class LoginWithPwdActivity$$ViewBinder<T extends LoginWithPwdActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent from source, and the quoted description names the
   * field or method in that failure, so every id used here must exist in the inflated layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_register, "field 'tv_register' and method 'onClick'");
    target.tv_register = finder.castView(view, R.id.tv_register, "field 'tv_register'");
    // Every clickable view shares the one target.onClick, which tells them apart by view id;
    // ButterKnife's debouncing listener drops a repeated click that arrives before the previous
    // one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_loginReviCode, "field 'tv_loginReviCode' and method 'onClick'");
    target.tv_loginReviCode = finder.castView(view, R.id.tv_loginReviCode, "field 'tv_loginReviCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_forgetpwd, "field 'tv_forgetpwd' and method 'onClick'");
    target.tv_forgetpwd = finder.castView(view, R.id.tv_forgetpwd, "field 'tv_forgetpwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_password, "field 'et_password'");
    target.et_password = finder.castView(view, R.id.et_password, "field 'et_password'");
    view = finder.findRequiredView(source, R.id.et_login_account, "field 'et_login_account'");
    target.et_login_account = finder.castView(view, R.id.et_login_account, "field 'et_login_account'");
    view = finder.findRequiredView(source, R.id.tv_login_agreement, "field 'tv_login_agreement' and method 'onClick'");
    target.tv_login_agreement = finder.castView(view, R.id.tv_login_agreement, "field 'tv_login_agreement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_agreement, "field 'login_agreement' and method 'onCheckedChanged'");
    target.login_agreement = finder.castView(view, R.id.login_agreement, "field 'login_agreement'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        // Only the new checked state p1 is forwarded; the CompoundButton argument is dropped.
        @Override public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.onCheckedChanged(p1);
        }
      });
    view = finder.findRequiredView(source, R.id.login_btnLogin, "field 'login_btnLogin' and method 'onClick'");
    target.login_btnLogin = finder.castView(view, R.id.login_btnLogin, "field 'login_btnLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back arrow gets a click handler but no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.iv_main_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls only the view fields; the listeners set in bind remain attached to the views.
   */
  @Override public void unbind(T target) {
    target.tv_register = null;
    target.tv_loginReviCode = null;
    target.tv_forgetpwd = null;
    target.et_password = null;
    target.et_login_account = null;
    target.tv_login_agreement = null;
    target.login_agreement = null;
    target.login_btnLogin = null;
  }
}
