/*
 * Binds OtherDetailsActivity's seven annotated view fields by id, and unbind clears all of them.
 * No listeners are attached here.
 */
package com.solreren.didupark.ui.activity.parking;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solreren.didupark.R;
import com.solreren.didupark.core.lib.volley.toolbox.NetworkImageView;

public class OtherDetailsActivity$$ViewBinder<T extends OtherDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when an id is missing from the layout, so all seven ids must be
    // present. castView then checks the view against the field's type, and the quoted text names
    // the field in any error.
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'iv_photo'");
    target.iv_photo = finder.castView(view, R.id.iv_photo, "field 'iv_photo'");
    view = finder.findRequiredView(source, R.id.parking_address, "field 'parking_address'");
    target.parking_address = finder.castView(view, R.id.parking_address, "field 'parking_address'");
    view = finder.findRequiredView(source, R.id.parking_info, "field 'parking_info'");
    target.parking_info = finder.castView(view, R.id.parking_info, "field 'parking_info'");
    view = finder.findRequiredView(source, R.id.parking_card, "field 'parking_card'");
    target.parking_card = finder.castView(view, R.id.parking_card, "field 'parking_card'");
    view = finder.findRequiredView(source, R.id.parking_call, "field 'parking_call'");
    target.parking_call = finder.castView(view, R.id.parking_call, "field 'parking_call'");
    view = finder.findRequiredView(source, R.id.tv_main_title, "field 'tv_main_title'");
    target.tv_main_title = finder.castView(view, R.id.tv_main_title, "field 'tv_main_title'");
    view = finder.findRequiredView(source, R.id.parking_phone, "field 'parking_phone'");
    target.parking_phone = finder.castView(view, R.id.parking_phone, "field 'parking_phone'");
  }

  /**
   * OtherDetailsActivity.onDestroy calls ButterKnife.unbind, which ends here. Its network callback
   * checks iv_photo for null to detect this state.
   */
  @Override public void unbind(T target) {
    target.iv_photo = null;
    target.parking_address = null;
    target.parking_info = null;
    target.parking_card = null;
    target.parking_call = null;
    target.tv_main_title = null;
    target.parking_phone = null;
  }
}
