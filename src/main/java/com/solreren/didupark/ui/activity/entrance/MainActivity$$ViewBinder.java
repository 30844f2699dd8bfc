/*
 * Binds MainActivity's views for ButterKnife. bind looks up each required view in the inflated
 * layout, stores the ones the fragment keeps in fields, and routes taps on five views to the
 * target's single onClick. The three lists are built in a fixed order that MainActivity relies on
 * when it indexes them, and unbind clears those fields again.
 */
package com.solreren.didupark.ui.activity.entrance;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solreren.didupark.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the layout, and the quoted text names
    // the field or method that needed it, so a layout without any of these ids fails at bind time.
    view = finder.findRequiredView(source, R.id.mysetting, "field 'mysetting' and method 'onClick'");
    target.mysetting = finder.castView(view, R.id.mysetting, "field 'mysetting'");
    // Each listener is a DebouncingOnClickListener, so taps that arrive in quick succession are
    // collapsed before they reach onClick. All five views share that one handler, which then
    // switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pay, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.find_parking, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sign, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.forum, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The order is forum, find_parking, pay, sign. setMBackGround pairs index i with the drawable
    // at the same index, so reordering these lines changes which image each tile gets.
    target.imgList_bg = ButterKnife.Finder.listOf(
        (ImageView) finder.findRequiredView(source, R.id.forum_iv, "field 'imgList_bg'"), 
        (ImageView) finder.findRequiredView(source, R.id.find_parking_iv, "field 'imgList_bg'"), 
        (ImageView) finder.findRequiredView(source, R.id.pay_iv, "field 'imgList_bg'"), 
        (ImageView) finder.findRequiredView(source, R.id.sign_iv, "field 'imgList_bg'"));
    target.imgList = ButterKnife.Finder.listOf(
        (RelativeLayout) finder.findRequiredView(source, R.id.forum, "field 'imgList'"), 
        (RelativeLayout) finder.findRequiredView(source, R.id.find_parking, "field 'imgList'"), 
        (RelativeLayout) finder.findRequiredView(source, R.id.pay, "field 'imgList'"), 
        (RelativeLayout) finder.findRequiredView(source, R.id.sign, "field 'imgList'"));
    // showWeather writes temperature, condition, date and car-wash advice to indexes 0 to 3 in
    // exactly this order.
    target.tvList = ButterKnife.Finder.listOf(
        (TextView) finder.findRequiredView(source, R.id.temperature, "field 'tvList'"), 
        (TextView) finder.findRequiredView(source, R.id.weather_case, "field 'tvList'"), 
        (TextView) finder.findRequiredView(source, R.id.weather_date, "field 'tvList'"), 
        (TextView) finder.findRequiredView(source, R.id.weather_sign, "field 'tvList'"));
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.mysetting = null;
    target.imgList_bg = null;
    target.imgList = null;
    target.tvList = null;
  }
}
