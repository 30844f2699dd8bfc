/*
 * Wires the inflated reservation layout into a CreateReserveFragment. bind looks up each view by
 * id in source, casts it to the type of the target field and stores it there. It also attaches
 * debounced click listeners that all forward to the one target.onClick(View). Every lookup is
 * required, so a layout lacking any listed id fails during bind instead of later. unbind clears
 * the same fields so the fragment no longer holds its views, but it leaves the listeners set on
 * them.
 */
package com.solreren.didupark.ui.activity.pay.frag;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solreren.didupark.R;

public class CreateReserveFragment$$ViewBinder<T extends com.solreren.didupark.ui.activity.pay.frag.CreateReserveFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root view the fragment inflated. The description string given with each id only
   * labels the field or method in the error raised when that id is missing.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.my_money, "field 'my_money'");
    // castView infers the target type from the field it is assigned to, so a layout view of
    // another widget class fails here and not on first use.
    target.my_money = finder.castView(view, R.id.my_money, "field 'my_money'");
    view = finder.findRequiredView(source, R.id.order_desc_iv, "field 'order_desc_iv'");
    target.order_desc_iv = finder.castView(view, R.id.order_desc_iv, "field 'order_desc_iv'");
    view = finder.findRequiredView(source, R.id.my_coupon, "field 'my_coupon'");
    target.my_coupon = finder.castView(view, R.id.my_coupon, "field 'my_coupon'");
    view = finder.findRequiredView(source, R.id.my_parking, "field 'my_parking'");
    target.my_parking = finder.castView(view, R.id.my_parking, "field 'my_parking'");
    view = finder.findRequiredView(source, R.id.my_times, "field 'my_times'");
    target.my_times = finder.castView(view, R.id.my_times, "field 'my_times'");
    view = finder.findRequiredView(source, R.id.parking_money_night, "field 'parking_money_night'");
    target.parking_money_night = finder.castView(view, R.id.parking_money_night, "field 'parking_money_night'");
    view = finder.findRequiredView(source, R.id.my_billing, "field 'my_billing'");
    target.my_billing = finder.castView(view, R.id.my_billing, "field 'my_billing'");
    view = finder.findRequiredView(source, R.id.parking_address, "field 'parking_address'");
    target.parking_address = finder.castView(view, R.id.parking_address, "field 'parking_address'");
    view = finder.findRequiredView(source, R.id.parking_money_day, "field 'parking_money_day'");
    target.parking_money_day = finder.castView(view, R.id.parking_money_day, "field 'parking_money_day'");
    view = finder.findRequiredView(source, R.id.my_phone, "field 'my_phone'");
    target.my_phone = finder.castView(view, R.id.my_phone, "field 'my_phone'");
    view = finder.findRequiredView(source, R.id.iv_my_money, "field 'iv_my_money'");
    target.iv_my_money = finder.castView(view, R.id.iv_my_money, "field 'iv_my_money'");
    view = finder.findRequiredView(source, R.id.act_money, "field 'act_money'");
    target.act_money = finder.castView(view, R.id.act_money, "field 'act_money'");
    // order_submit is both a field and a click target, so one lookup serves both and the
    // description names both uses.
    view = finder.findRequiredView(source, R.id.order_submit, "field 'order_submit' and method 'onClick'");
    target.order_submit = finder.castView(view, R.id.order_submit, "field 'order_submit'");
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // quick double tap reaches onClick once. The view is passed on so onClick can switch on its
    // id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_reserve_sign, "field 'tv_reserve_sign'");
    target.tv_reserve_sign = finder.castView(view, R.id.tv_reserve_sign, "field 'tv_reserve_sign'");
    // The three row layouts get click listeners here but no individual fields.
    view = finder.findRequiredView(source, R.id.order_coupon_rl, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.order_times_rl, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.order_parking_rl, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The rows are looked up a second time to build lvList in annotation order: coupon, times,
    // parking, billing. order_billing_rl appears only in this list and gets no click listener.
    target.lvList = ButterKnife.Finder.listOf(
        (RelativeLayout) finder.findRequiredView(source, R.id.order_coupon_rl, "field 'lvList'"), 
        (RelativeLayout) finder.findRequiredView(source, R.id.order_times_rl, "field 'lvList'"), 
        (RelativeLayout) finder.findRequiredView(source, R.id.order_parking_rl, "field 'lvList'"), 
        (RelativeLayout) finder.findRequiredView(source, R.id.order_billing_rl, "field 'lvList'"));
  }

  /**
   * Nulls every field bound above, lvList included, so the fragment releases its views. A later
   * bind call sets them all again.
   */
  @Override public void unbind(T target) {
    target.my_money = null;
    target.order_desc_iv = null;
    target.my_coupon = null;
    target.my_parking = null;
    target.my_times = null;
    target.parking_money_night = null;
    target.my_billing = null;
    target.parking_address = null;
    target.parking_money_day = null;
    target.my_phone = null;
    target.iv_my_money = null;
    target.act_money = null;
    target.order_submit = null;
    target.tv_reserve_sign = null;
    target.lvList = null;
  }
}
