/*
 * Wires the Alipay binding form to BindUserbyAliActivity. It finds the name input, the number
 * input and the submit button in the source and assigns them to the activity's fields. Clicks on
 * submit and on iv_main_left go to onClick. unbind clears the three fields but leaves the
 * listeners on the views.
 */
package com.solreren.didupark.ui.activity.mine.wallet;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solreren.didupark.R;

public class BindUserbyAliActivity$$ViewBinder<T extends BindUserbyAliActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bind_no, "field 'bind_no'");
    target.bind_no = finder.castView(view, R.id.bind_no, "field 'bind_no'");
    view = finder.findRequiredView(source, R.id.bind_submit, "field 'bind_submit' and method 'onClick'");
    target.bind_submit = finder.castView(view, R.id.bind_submit, "field 'bind_submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bind_name, "field 'bind_name'");
    target.bind_name = finder.castView(view, R.id.bind_name, "field 'bind_name'");
    // iv_main_left gets no field; it is bound only so that onClick can turn its click into finish.
    view = finder.findRequiredView(source, R.id.iv_main_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.bind_no = null;
    target.bind_submit = null;
    target.bind_name = null;
  }
}
