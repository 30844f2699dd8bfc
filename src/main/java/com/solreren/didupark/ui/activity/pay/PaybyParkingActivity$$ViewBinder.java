/*
 * Connects the pay-by-parking screen's six fields to views found by id in the inflated layout, and
 * wires the back button and the result list to the activity's handlers; unbind clears the same six
 * fields.
 */
package com.solreren.didupark.ui.activity.pay;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solreren.didupark.R;

public class PaybyParkingActivity$$ViewBinder<T extends PaybyParkingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent from source, so every id bound here must exist in
   * the layout; each view is found once, cast into its field, and given a listener where a handler
   * is named.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refresh_view, "field 'refresh_view'");
    target.refresh_view = finder.castView(view, R.id.refresh_view, "field 'refresh_view'");
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'goback'");
    target.btn_back = finder.castView(view, R.id.btn_back, "field 'btn_back'");
    // ButterKnife's DebouncingOnClickListener ignores rapid repeat clicks, so goback runs once for
    // a quick burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.goback(v);
      }
    });
    view = finder.findRequiredView(source, R.id.current_lication, "field 'current_lication'");
    target.current_lication = finder.castView(view, R.id.current_lication, "field 'current_lication'");
    view = finder.findRequiredView(source, R.id.item_lv, "field 'item_lv' and method 'onItem'");
    target.item_lv = finder.castView(view, R.id.item_lv, "field 'item_lv'");
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      // Only the clicked position reaches onItem; the parent, the row view and the row id are
      // dropped.
      @Override public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.onItem(position);
      }
    });
    view = finder.findRequiredView(source, R.id.search_park, "field 'search_park'");
    target.search_park = finder.castView(view, R.id.search_park, "field 'search_park'");
    view = finder.findRequiredView(source, R.id.search_text, "field 'search_text'");
    target.search_text = finder.castView(view, R.id.search_text, "field 'search_text'");
  }

  /**
   * Nulls each field that bind sets, so the activity keeps no view references afterwards; a field
   * added to bind must also be cleared here.
   */
  @Override public void unbind(T target) {
    target.refresh_view = null;
    target.btn_back = null;
    target.current_lication = null;
    target.item_lv = null;
    target.search_park = null;
    target.search_text = null;
  }
}
