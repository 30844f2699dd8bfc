package com.solreren.didupark.ui.activity.pay;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solreren.didupark.R;
import com.solreren.didupark.ui.gui.PullToRefreshLayout;
import com.solreren.didupark.ui.gui.PullableListView;
import com.solreren.didupark.ui.gui.SearchDeletableEditText;

public class PaybyParkingActivity$$ViewBinder<T extends PaybyParkingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view = (View) finder.findRequiredView(source, R.id.refresh_view, "field 'refresh_view'");
    target.refresh_view = (PullToRefreshLayout) finder.castView(view, R.id.refresh_view, "field 'refresh_view'");
    View view1 = (View) finder.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'goback'");
    target.btn_back = (ImageView) finder.castView(view1, R.id.btn_back, "field 'btn_back'");
    // The debouncing listener ignores rapid repeat taps, so goback() runs once per burst.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.goback(v);
      }
    });
    View view2 = (View) finder.findRequiredView(source, R.id.current_lication, "field 'current_lication'");
    target.current_lication = (TextView) finder.castView(view2, R.id.current_lication, "field 'current_lication'");
    View view3 = (View) finder.findRequiredView(source, R.id.item_lv, "field 'item_lv' and method 'onItem'");
    target.item_lv = (PullableListView) finder.castView(view3, R.id.item_lv, "field 'item_lv'");
    ((AdapterView<?>) view3).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.onItem(position);
      }
    });
    View view4 = (View) finder.findRequiredView(source, R.id.search_park, "field 'search_park'");
    target.search_park = (ImageView) finder.castView(view4, R.id.search_park, "field 'search_park'");
    View view5 = (View) finder.findRequiredView(source, R.id.search_text, "field 'search_text'");
    target.search_text = (SearchDeletableEditText) finder.castView(view5, R.id.search_text, "field 'search_text'");
  }

  /**
   * After unbind these view fields are null, so the activity must not touch them afterwards.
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
