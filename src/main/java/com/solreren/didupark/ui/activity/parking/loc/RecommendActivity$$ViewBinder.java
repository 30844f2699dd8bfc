/*
 * Wires a RecommendActivity's views to its fields and click handler: bind looks each view up by id
 * in the given source, stores the detail panel and seven text views, and sends clicks on the
 * panel, the reserve button and the navigation button to onMyClick; unbind clears the two fields
 * again.
 */
package com.solreren.didupark.ui.activity.parking.loc;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solreren.didupark.R;

public class RecommendActivity$$ViewBinder<T extends RecommendActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, so the layout must hold every
    // id used here.
    view = finder.findRequiredView(source, R.id.poi_detiles, "field 'poi_detiles' and method 'onMyClick'");
    target.poi_detiles = finder.castView(view, R.id.poi_detiles, "field 'poi_detiles'");
    // The clicked view is passed through, and onMyClick tells the three sources apart by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onMyClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_resr, "method 'onMyClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onMyClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_nav, "method 'onMyClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onMyClick(p0);
      }
    });
    // The list order is the index order RecommendActivity relies on: 0 is the reserve button, 1
    // the navigation button and 6 the price.
    target.tvList = ButterKnife.Finder.listOf(
        finder.<TextView>findRequiredView(source, R.id.btn_resr, "field 'tvList'"), 
        finder.<TextView>findRequiredView(source, R.id.btn_nav, "field 'tvList'"), 
        finder.<TextView>findRequiredView(source, R.id.park_plus, "field 'tvList'"), 
        finder.<TextView>findRequiredView(source, R.id.park_distance, "field 'tvList'"), 
        finder.<TextView>findRequiredView(source, R.id.park_details, "field 'tvList'"), 
        finder.<TextView>findRequiredView(source, R.id.park_address, "field 'tvList'"), 
        finder.<TextView>findRequiredView(source, R.id.park_price, "field 'tvList'"));
  }

  /**
   * Only the fields are cleared; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.poi_detiles = null;
    target.tvList = null;
  }
}
