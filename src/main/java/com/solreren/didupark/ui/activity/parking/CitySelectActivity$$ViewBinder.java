/*
 * Binds CitySelectActivity's six annotated view fields from a view source and wires its handlers.
 * The back image and the located-city row send clicks to onClick through a debouncing listener.
 * List item clicks pass only the position to onMyItemClick. unbind nulls every bound field.
 */
package com.solreren.didupark.ui.activity.parking;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solreren.didupark.R;
import com.solreren.didupark.ui.gui.Sidebar;

public class CitySelectActivity$$ViewBinder<T extends CitySelectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, so every id used here must exist in the
    // layout. The quoted text names the field in the error message.
    view = finder.findRequiredView(source, R.id.tv_locCity, "field 'tv_locCity'");
    target.tv_locCity = finder.castView(view, R.id.tv_locCity, "field 'tv_locCity'");
    view = finder.findRequiredView(source, R.id.se_search_city, "field 'se_search_city'");
    target.se_search_city = finder.castView(view, R.id.se_search_city, "field 'se_search_city'");
    view = finder.findRequiredView(source, R.id.rl_locCity, "field 'rl_locCity' and method 'onClick'");
    target.rl_locCity = finder.castView(view, R.id.rl_locCity, "field 'rl_locCity'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_city, "field 'lv_city' and method 'onMyItemClick'");
    target.lv_city = finder.castView(view, R.id.lv_city, "field 'lv_city'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // Only the position is forwarded. With a footer added, the footer's position equals the
          // list size, and onMyItemClick ignores that value.
          target.onMyItemClick(p2);
        }
      });
    view = finder.findRequiredView(source, R.id.sidebar, "field 'sidebar'");
    target.sidebar = finder.castView(view, R.id.sidebar, "field 'sidebar'");
    view = finder.findRequiredView(source, R.id.iv_main_left, "field 'iv_main_left' and method 'onClick'");
    target.iv_main_left = finder.castView(view, R.id.iv_main_left, "field 'iv_main_left'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Every field set in bind is cleared here, so the two lists must be changed together.
   */
  @Override public void unbind(T target) {
    target.tv_locCity = null;
    target.se_search_city = null;
    target.rl_locCity = null;
    target.lv_city = null;
    target.sidebar = null;
    target.iv_main_left = null;
  }
}
