/*
 * Connects CreateReserveOrderActivity's view fields and click handling to its inflated layout.
 * bind looks up each required view by id in source, casts it into the matching field of target,
 * and gives the clickable views debounced listeners that all forward to target.onClick. unbind
 * later sets the same fields back to null. bind needs the layout to exist already, because every
 * lookup here is a required one.
 */
package com.solreren.didupark.ui.activity.pay;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solreren.didupark.R;
import com.solreren.didupark.core.lib.volley.toolbox.NetworkImageView;

public class CreateReserveOrderActivity$$ViewBinder<T extends CreateReserveOrderActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Order of lookups does not matter for the result, since each lookup is independent and only
     * reads from source; the description strings only name the field or method in the error raised
     * when an id is absent.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.parking_money_night, "field 'parking_money_night'");
        target.parking_money_night = finder.castView(view, R.id.parking_money_night, "field 'parking_money_night'");
        view = finder.findRequiredView(source, R.id.my_billing, "field 'my_billing'");
        target.my_billing = finder.castView(view, R.id.my_billing, "field 'my_billing'");
        view = finder.findRequiredView(source, R.id.tv_reserve_sign, "field 'tv_reserve_sign'");
        target.tv_reserve_sign = finder.castView(view, R.id.tv_reserve_sign, "field 'tv_reserve_sign'");
        view = finder.findRequiredView(source, R.id.parking_money_day, "field 'parking_money_day'");
        target.parking_money_day = finder.castView(view, R.id.parking_money_day, "field 'parking_money_day'");
        // One lookup serves both the field assignment and the listener, so the description
        // mentions both.
        view = finder.findRequiredView(source, R.id.order_submit, "field 'order_submit' and method 'onClick'");
        target.order_submit = finder.castView(view, R.id.order_submit, "field 'order_submit'");
        // ButterKnife's debouncing listener drops a second click that arrives before the first has
        // been handled, so a quick double tap on submit calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onClick(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.my_coupon, "field 'my_coupon'");
        target.my_coupon = finder.castView(view, R.id.my_coupon, "field 'my_coupon'");
        view = finder.findRequiredView(source, R.id.parking_address, "field 'parking_address'");
        target.parking_address = finder.castView(view, R.id.parking_address, "field 'parking_address'");
        view = finder.findRequiredView(source, R.id.order_desc_iv, "field 'order_desc_iv'");
        target.order_desc_iv = finder.castView(view, R.id.order_desc_iv, "field 'order_desc_iv'");
        view = finder.findRequiredView(source, R.id.my_times, "field 'my_times'");
        target.my_times = finder.castView(view, R.id.my_times, "field 'my_times'");
        view = finder.findRequiredView(source, R.id.act_money, "field 'act_money'");
        target.act_money = finder.castView(view, R.id.act_money, "field 'act_money'");
        view = finder.findRequiredView(source, R.id.iv_my_money, "field 'iv_my_money'");
        target.iv_my_money = finder.castView(view, R.id.iv_my_money, "field 'iv_my_money'");
        view = finder.findRequiredView(source, R.id.my_money, "field 'my_money'");
        target.my_money = finder.castView(view, R.id.my_money, "field 'my_money'");
        view = finder.findRequiredView(source, R.id.my_phone, "field 'my_phone'");
        target.my_phone = finder.castView(view, R.id.my_phone, "field 'my_phone'");
        view = finder.findRequiredView(source, R.id.my_parking, "field 'my_parking'");
        target.my_parking = finder.castView(view, R.id.my_parking, "field 'my_parking'");
        // The back icon gets only a listener and no field, because the activity never stores it.
        view = finder.findRequiredView(source, R.id.iv_main_left, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onClick(p0);
          }
        });
        // The three row layouts get listeners here and are looked up again for lvList below, so
        // each of them is found twice.
        view = finder.findRequiredView(source, R.id.order_coupon_rl, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onClick(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.order_times_rl, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onClick(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.order_parking_rl, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onClick(p0);
          }
        });
        // The list keeps the order of the ids: coupon, times, parking, billing. order_billing_rl
        // is only in this list and has no click handler.
        target.lvList = ButterKnife.Finder.listOf(
          finder.<RelativeLayout>findRequiredView(source, R.id.order_coupon_rl, "field 'lvList'"),
          finder.<RelativeLayout>findRequiredView(source, R.id.order_times_rl, "field 'lvList'"),
          finder.<RelativeLayout>findRequiredView(source, R.id.order_parking_rl, "field 'lvList'"),
          finder.<RelativeLayout>findRequiredView(source, R.id.order_billing_rl, "field 'lvList'")
        );
    }

    /**
     * Only fields are cleared; the listeners stay on the views, and lvList is dropped as a whole.
     */
    @Override public void unbind(T target) {
        target.parking_money_night = null;
        target.my_billing = null;
        target.tv_reserve_sign = null;
        target.parking_money_day = null;
        target.order_submit = null;
        target.my_coupon = null;
        target.parking_address = null;
        target.order_desc_iv = null;
        target.my_times = null;
        target.act_money = null;
        target.iv_my_money = null;
        target.my_money = null;
        target.my_phone = null;
        target.my_parking = null;
        target.lvList = null;
    }
}
