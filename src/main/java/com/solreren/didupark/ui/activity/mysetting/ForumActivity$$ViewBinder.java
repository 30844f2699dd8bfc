/*
 * Connects ForumActivity's WebView field to the layout. bind finds the required view by its id and
 * casts it into mwebview, and unbind sets that field back to null.
 */
package com.solreren.didupark.ui.activity.mysetting;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.solreren.didupark.R;

public class ForumActivity$$ViewBinder<T extends com.solreren.didupark.ui.activity.mysetting.ForumActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mwebview, "field 'mwebview'");
    target.mwebview = finder.castView(view, R.id.mwebview, "field 'mwebview'");
  }

  @Override public void unbind(T target) {
    target.mwebview = null;
  }
}
