/*
 * Binds the four views of the WeChat binding form to BindUserbyWxActivity: the back image, the
 * name and number inputs, and the submit button. Clicks on btn_back and bind_submit both reach
 * onClick, which switches on the view id. unbind sets the four fields back to null.
 */
package com.solreren.didupark.ui.activity.mine.wallet;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solreren.didupark.R;

public class BindUserbyWxActivity$$ViewBinder<T extends BindUserbyWxActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Here the back control is btn_back, held in a field, not iv_main_left, so the inflated layout
    // must contain btn_back or findRequiredView fails.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'onClick'");
    target.btn_back = finder.castView(view, R.id.btn_back, "field 'btn_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bind_name, "field 'bind_name'");
    target.bind_name = finder.castView(view, R.id.bind_name, "field 'bind_name'");
    view = finder.findRequiredView(source, R.id.bind_submit, "field 'bind_submit' and method 'onClick'");
    target.bind_submit = finder.castView(view, R.id.bind_submit, "field 'bind_submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bind_no, "field 'bind_no'");
    target.bind_no = finder.castView(view, R.id.bind_no, "field 'bind_no'");
  }

  @Override public void unbind(T target) {
    target.btn_back = null;
    target.bind_name = null;
    target.bind_submit = null;
    target.bind_no = null;
  }
}
