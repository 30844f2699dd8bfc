/*
 * Generated ButterKnife binder for ParkApplyActivity. It finds the search button, search box,
 * result list and back icon in source and stores each in the target's field. Clicks on the button
 * and the back icon go through a debouncing listener to onClick. unbind sets the four fields back
 * to null.
 */
package com.solreren.didupark.ui.activity.mine;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solreren.didupark.R;
import com.solreren.didupark.ui.gui.SearchDeletableEditText;

public class ParkApplyActivity$$ViewBinder<T extends ParkApplyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.apply_btn, "field 'apply_btn' and method 'onClick'");
    target.apply_btn = finder.castView(view, R.id.apply_btn, "field 'apply_btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search_apply, "field 'search_apply'");
    target.search_apply = finder.castView(view, R.id.search_apply, "field 'search_apply'");
    // The search box and result list get fields only. Row taps on the list are not wired here.
    view = finder.findRequiredView(source, R.id.applt_lv_result, "field 'applt_lv_result'");
    target.applt_lv_result = finder.castView(view, R.id.applt_lv_result, "field 'applt_lv_result'");
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'onClick'");
    target.btn_back = finder.castView(view, R.id.btn_back, "field 'btn_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared, and the listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.apply_btn = null;
    target.search_apply = null;
    target.applt_lv_result = null;
    target.btn_back = null;
  }
}
