/*
 * Binds CouponInfoActivity's close button, sending its clicks to onClick. It also gathers four
 * TextViews into the list field in a fixed order: c_no, end_date, c_money, coupon_scope_message.
 * The activity fills these views by index, so this order must stay in step with its get(0) to
 * get(3) calls.
 */
package com.solreren.didupark.ui.activity.mine.wallet;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solreren.didupark.R;

public class CouponInfoActivity$$ViewBinder<T extends CouponInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_c, "field 'btn_c' and method 'onClick'");
    target.btn_c = finder.castView(view, R.id.btn_c, "field 'btn_c'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Every element is a required view, so a missing id makes bind fail instead of leaving a gap
    // in the list.
    target.list = ButterKnife.Finder.listOf(
        (TextView) finder.findRequiredView(source, R.id.c_no, "field 'list'"),
        (TextView) finder.findRequiredView(source, R.id.end_date, "field 'list'"),
        (TextView) finder.findRequiredView(source, R.id.c_money, "field 'list'"),
        (TextView) finder.findRequiredView(source, R.id.coupon_scope_message, "field 'list'"));
  }

  @Override public void unbind(T target) {
    target.btn_c = null;
    target.list = null;
  }
}
