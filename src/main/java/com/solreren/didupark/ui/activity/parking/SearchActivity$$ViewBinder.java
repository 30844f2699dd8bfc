/*
 * Connects SearchActivity's layout to its fields. bind looks up each view by id in the given
 * source, casts it to the field's type and stores it on the target. It also hooks the back, voice
 * and city views to onMyClick and the result list to onMyItem. unbind clears the same eleven
 * fields, so the activity keeps no view references after teardown.
 */
package com.solreren.didupark.ui.activity.parking;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solreren.didupark.R;

public class SearchActivity$$ViewBinder<T extends com.solreren.didupark.ui.activity.parking.SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that includes the description string when the id is
    // absent from the source, so every view listed here must exist in the layout.
    view = finder.findRequiredView(source, R.id.refresh_view, "field 'refresh_view'");
    target.refresh_view = finder.castView(view, R.id.refresh_view, "field 'refresh_view'");
    view = finder.findRequiredView(source, R.id.search_city, "field 'search_city'");
    target.search_city = finder.castView(view, R.id.search_city, "field 'search_city'");
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'onMyClick'");
    target.btn_back = finder.castView(view, R.id.btn_back, "field 'btn_back'");
    // The debouncing listener ignores repeat clicks that arrive before it re-enables itself, so a
    // quick double tap calls onMyClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // One handler serves all three clickable views, and onMyClick tells them apart by view
          // id.
          target.onMyClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.search_name_desc, "field 'search_name_desc'");
    target.search_name_desc = finder.castView(view, R.id.search_name_desc, "field 'search_name_desc'");
    view = finder.findRequiredView(source, R.id.search_text, "field 'search_text'");
    target.search_text = finder.castView(view, R.id.search_text, "field 'search_text'");
    view = finder.findRequiredView(source, R.id.search_history, "field 'search_history'");
    target.search_history = finder.castView(view, R.id.search_history, "field 'search_history'");
    view = finder.findRequiredView(source, R.id.search_park, "field 'search_park' and method 'onMyClick'");
    target.search_park = finder.castView(view, R.id.search_park, "field 'search_park'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onMyClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.search_item_address, "field 'search_item_address'");
    target.search_item_address = finder.castView(view, R.id.search_item_address, "field 'search_item_address'");
    view = finder.findRequiredView(source, R.id.select_city, "field 'select_city' and method 'onMyClick'");
    target.select_city = finder.castView(view, R.id.select_city, "field 'select_city'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onMyClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.history, "field 'history'");
    target.history = finder.castView(view, R.id.history, "field 'history'");
    view = finder.findRequiredView(source, R.id.item_lv, "field 'item_lv' and method 'onMyItem'");
    // The list is bound like the other views, then cast to AdapterView so an item listener can be
    // attached.
    target.item_lv = finder.castView(view, R.id.item_lv, "field 'item_lv'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
          // Only the position p2 is forwarded, and onMyItem uses it as an index into the
          // activity's result list, so list positions must match that list.
          target.onMyItem(p2);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared here; the listeners set in bind stay attached to the
    // views themselves.
    target.refresh_view = null;
    target.search_city = null;
    target.btn_back = null;
    target.search_name_desc = null;
    target.search_text = null;
    target.search_history = null;
    target.search_park = null;
    target.search_item_address = null;
    target.select_city = null;
    target.history = null;
    target.item_lv = null;
  }
}
