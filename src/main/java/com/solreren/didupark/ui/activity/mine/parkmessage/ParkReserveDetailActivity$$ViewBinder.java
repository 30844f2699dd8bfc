/*
 * Binds the activity's views with ButterKnife: bind looks up each view in source by resource id,
 * stores it in the matching target field and attaches click listeners that all forward to
 * target.onclick, while unbind sets every field back to null. It must run after the layout is
 * inflated, because findRequiredView fails with the given description string when a view id is
 * missing from source. The fixed order inside the two list bindings decides which image the
 * activity restyles by index.
 */
package com.solreren.didupark.ui.activity.mine.parkmessage;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solreren.didupark.R;

public class ParkReserveDetailActivity$$ViewBinder<T extends com.solreren.didupark.ui.activity.mine.parkmessage.ParkReserveDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener is attached to the view found just
    // before it.
    View view;
    view = finder.findRequiredView(source, R.id._submit, "field '_submit' and method 'onclick'");
    target._submit = finder.castView(view, R.id._submit, "field '_submit'");
    // The debouncing listener suppresses rapid repeat clicks; the activity's onclick tells the
    // three clickable views apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.order_park_time_tv, "field 'order_park_time_tv'");
    target.order_park_time_tv = finder.castView(view, R.id.order_park_time_tv, "field 'order_park_time_tv'");
    view = finder.findRequiredView(source, R.id.park_time, "field 'park_time'");
    target.park_time = finder.castView(view, R.id.park_time, "field 'park_time'");
    view = finder.findRequiredView(source, R.id.order_addtime_rl, "field 'order_addtime_rl'");
    target.order_addtime_rl = finder.castView(view, R.id.order_addtime_rl, "field 'order_addtime_rl'");
    view = finder.findRequiredView(source, R.id.rl_order_clock, "field 'rl_order_clock'");
    target.rl_order_clock = finder.castView(view, R.id.rl_order_clock, "field 'rl_order_clock'");
    view = finder.findRequiredView(source, R.id.order_add_sign_tv, "field 'order_add_sign_tv'");
    target.order_add_sign_tv = finder.castView(view, R.id.order_add_sign_tv, "field 'order_add_sign_tv'");
    view = finder.findRequiredView(source, R.id.my_parking, "field 'my_parking'");
    target.my_parking = finder.castView(view, R.id.my_parking, "field 'my_parking'");
    view = finder.findRequiredView(source, R.id.my_phone, "field 'my_phone'");
    target.my_phone = finder.castView(view, R.id.my_phone, "field 'my_phone'");
    view = finder.findRequiredView(source, R.id.my_billing, "field 'my_billing'");
    target.my_billing = finder.castView(view, R.id.my_billing, "field 'my_billing'");
    view = finder.findRequiredView(source, R.id.order_state_tv, "field 'order_state_tv'");
    target.order_state_tv = finder.castView(view, R.id.order_state_tv, "field 'order_state_tv'");
    // order_addtime is both stored and clickable, like _submit, so the same view is found once and
    // serves both purposes.
    view = finder.findRequiredView(source, R.id.order_addtime, "field 'order_addtime' and method 'onclick'");
    target.order_addtime = finder.castView(view, R.id.order_addtime, "field 'order_addtime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.order_park_coupon_tv, "field 'order_park_coupon_tv'");
    target.order_park_coupon_tv = finder.castView(view, R.id.order_park_coupon_tv, "field 'order_park_coupon_tv'");
    view = finder.findRequiredView(source, R.id.order_desc_iv, "field 'order_desc_iv'");
    target.order_desc_iv = finder.castView(view, R.id.order_desc_iv, "field 'order_desc_iv'");
    view = finder.findRequiredView(source, R.id.order_park_money_tv, "field 'order_park_money_tv'");
    target.order_park_money_tv = finder.castView(view, R.id.order_park_money_tv, "field 'order_park_money_tv'");
    // The back arrow is never stored in a field; only its click listener is attached.
    view = finder.findRequiredView(source, R.id.iv_main_left, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onclick(p0);
      }
    });
    // Index order matters: the activity uses get(0) for the submit line, get(1) for the manager
    // line and get(2) for the add-time line, so reordering these ids changes which image each step
    // restyles.
    target.ivlineList = ButterKnife.Finder.listOf(
      finder.<android.widget.ImageView>findRequiredView(source, R.id.order_submit_line_, "field 'ivlineList'"),
      finder.<android.widget.ImageView>findRequiredView(source, R.id.order_manager_line_, "field 'ivlineList'"),
      finder.<android.widget.ImageView>findRequiredView(source, R.id.order_addtime_line, "field 'ivlineList'")
    );
    // Index 0 is the submit step, 1 the manager step and 2 the final state step, matching the
    // indexes used by the activity's step methods.
    target.ivList = ButterKnife.Finder.listOf(
      finder.<android.widget.ImageView>findRequiredView(source, R.id.order_submit, "field 'ivList'"),
      finder.<android.widget.ImageView>findRequiredView(source, R.id.order_manager, "field 'ivList'"),
      finder.<android.widget.ImageView>findRequiredView(source, R.id.order_state, "field 'ivList'")
    );
  }

  @Override
  public void unbind(T target) {
    target._submit = null;
    target.order_park_time_tv = null;
    target.park_time = null;
    target.order_addtime_rl = null;
    target.rl_order_clock = null;
    target.order_add_sign_tv = null;
    target.my_parking = null;
    target.my_phone = null;
    target.my_billing = null;
    target.order_state_tv = null;
    target.order_addtime = null;
    target.order_park_coupon_tv = null;
    target.order_desc_iv = null;
    target.order_park_money_tv = null;
    target.ivlineList = null;
    target.ivList = null;
  }
}
