/*
 * Connects each view field of a ParkingDetailsActivity to its view in the inflated layout and
 * routes clicks back to the activity. bind looks up every id in turn, casts it into the matching
 * field, and on the five clickable ids sets a listener that forwards to target.onClick. unbind
 * later clears the same fields, so the activity can spot a torn-down screen by a null field.
 */
package com.solreren.didupark.ui.activity.parking;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solreren.didupark.R;
import com.solreren.didupark.core.lib.volley.toolbox.NetworkImageView;

public class ParkingDetailsActivity$$ViewBinder<T extends ParkingDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_main_right, "field 'tv_main_right' and method 'onClick'");
    target.tv_main_right = finder.castView(view, R.id.tv_main_right, "field 'tv_main_right'");
    // DebouncingOnClickListener drops repeated clicks that come in quick succession before calling
    // doClick; every listener calls the same onClick, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.parking_lot_surplus, "field 'parking_lot_surplus'");
    target.parking_lot_surplus = finder.castView(view, R.id.parking_lot_surplus, "field 'parking_lot_surplus'");
    view = finder.findRequiredView(source, R.id.parking_money_day, "field 'parking_money_day'");
    target.parking_money_day = finder.castView(view, R.id.parking_money_day, "field 'parking_money_day'");
    view = finder.findRequiredView(source, R.id.parking_money_night, "field 'parking_money_night'");
    target.parking_money_night = finder.castView(view, R.id.parking_money_night, "field 'parking_money_night'");
    view = finder.findRequiredView(source, R.id.parking_lot_address, "field 'parking_lot_address'");
    target.parking_lot_address = finder.castView(view, R.id.parking_lot_address, "field 'parking_lot_address'");
    view = finder.findRequiredView(source, R.id.parking_lot_total, "field 'parking_lot_total'");
    target.parking_lot_total = finder.castView(view, R.id.parking_lot_total, "field 'parking_lot_total'");
    view = finder.findRequiredView(source, R.id.parking_card, "field 'parking_card'");
    target.parking_card = finder.castView(view, R.id.parking_card, "field 'parking_card'");
    view = finder.findRequiredView(source, R.id.btn_nav, "field 'btn_nav' and method 'onClick'");
    target.btn_nav = finder.castView(view, R.id.btn_nav, "field 'btn_nav'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.parking_rese, "field 'parking_rese' and method 'onClick'");
    target.parking_rese = finder.castView(view, R.id.parking_rese, "field 'parking_rese'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.parking_info, "field 'parking_info'");
    target.parking_info = finder.castView(view, R.id.parking_info, "field 'parking_info'");
    // castView casts to the field's declared type, so the iv_photo view must be a NetworkImageView
    // and the parking_card view an ImageView.
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'iv_photo' and method 'onClick'");
    target.iv_photo = finder.castView(view, R.id.iv_photo, "field 'iv_photo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.parking_lot_type, "field 'parking_lot_type'");
    target.parking_lot_type = finder.castView(view, R.id.parking_lot_type, "field 'parking_lot_type'");
    view = finder.findRequiredView(source, R.id.parking_lot_memo, "field 'parking_lot_memo'");
    target.parking_lot_memo = finder.castView(view, R.id.parking_lot_memo, "field 'parking_lot_memo'");
    // The back button has no field, so only its listener is set, and unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.iv_main_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulls exactly the thirteen fields that bind assigned, while the listeners stay on the views;
    // the activity's network callback checks iv_photo for null to detect that this has run.
    target.tv_main_right = null;
    target.parking_lot_surplus = null;
    target.parking_money_day = null;
    target.parking_money_night = null;
    target.parking_lot_address = null;
    target.parking_lot_total = null;
    target.parking_card = null;
    target.btn_nav = null;
    target.parking_rese = null;
    target.parking_info = null;
    target.iv_photo = null;
    target.parking_lot_type = null;
    target.parking_lot_memo = null;
  }
}
