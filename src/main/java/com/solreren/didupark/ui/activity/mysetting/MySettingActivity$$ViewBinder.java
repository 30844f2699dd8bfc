/*
 * Wires MySettingActivity's views and click handler to its layout. bind looks up each view by id
 * and casts eight of them into the matching fields. It gives the four clickable rows and the back
 * icon a debouncing listener that forwards each tap to the target's single onClick. unbind sets
 * the eight fields back to null.
 */
package com.solreren.didupark.ui.activity.mysetting;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solreren.didupark.R;

public class MySettingActivity$$ViewBinder<T extends com.solreren.didupark.ui.activity.mysetting.MySettingActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_switch_close_notification, "field 'iv_switch_close_notification'");
    target.iv_switch_close_notification = finder.castView(view, R.id.iv_switch_close_notification, "field 'iv_switch_close_notification'");
    // The description names both the field and the method, so if the view is missing,
    // findRequiredView fails with a message that names both uses of this id.
    view = finder.findRequiredView(source, R.id.myself_setting_infopush, "field 'myself_setting_infopush' and method 'onClick'");
    target.myself_setting_infopush = finder.castView(view, R.id.myself_setting_infopush, "field 'myself_setting_infopush'");
    // The debouncing listener ignores further clicks until a task posted to the main thread turns
    // clicks back on, so a quick double tap on a row normally reaches onClick once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.myself_setting_update, "field 'myself_setting_update' and method 'onClick'");
    target.myself_setting_update = finder.castView(view, R.id.myself_setting_update, "field 'myself_setting_update'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    // The text views and the two switch images get fields only, with no listener, so taps on them
    // are not forwarded.
    view = finder.findRequiredView(source, R.id.myself_cache_size, "field 'myself_cache_size'");
    target.myself_cache_size = finder.castView(view, R.id.myself_cache_size, "field 'myself_cache_size'");
    view = finder.findRequiredView(source, R.id.myself_setting_utv, "field 'myself_setting_utv'");
    target.myself_setting_utv = finder.castView(view, R.id.myself_setting_utv, "field 'myself_setting_utv'");
    view = finder.findRequiredView(source, R.id.myself_baidumap_update, "field 'myself_baidumap_update' and method 'onClick'");
    target.myself_baidumap_update = finder.castView(view, R.id.myself_baidumap_update, "field 'myself_baidumap_update'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.myself_setting_info_manage, "field 'myself_setting_info_manage' and method 'onClick'");
    target.myself_setting_info_manage = finder.castView(view, R.id.myself_setting_info_manage, "field 'myself_setting_info_manage'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_switch_open_notifiactoin, "field 'iv_switch_open_notifiactoin'");
    target.iv_switch_open_notifiactoin = finder.castView(view, R.id.iv_switch_open_notifiactoin, "field 'iv_switch_open_notifiactoin'");
    // The back icon has no field in the activity. It is looked up only to attach its click
    // listener, which is why unbind does not touch it.
    view = finder.findRequiredView(source, R.id.iv_main_left, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.iv_switch_close_notification = null;
    target.myself_setting_infopush = null;
    target.myself_setting_update = null;
    target.myself_cache_size = null;
    target.myself_setting_utv = null;
    target.myself_baidumap_update = null;
    target.myself_setting_info_manage = null;
    target.iv_switch_open_notifiactoin = null;
  }
}
