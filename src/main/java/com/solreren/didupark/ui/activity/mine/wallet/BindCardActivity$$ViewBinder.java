/*
 * Looks up each view that BindCardActivity uses in the given source, stores it in the matching
 * field, and routes clicks on the weixin row, the alipay row and iv_main_left to the activity's
 * single onClick method. Each id is requested with findRequiredView, so bind can only succeed once
 * the layout holding all of them is in place. unbind clears the eight fields again so the activity
 * stops referring to the views.
 */
package com.solreren.didupark.ui.activity.mine.wallet;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solreren.didupark.R;

public class BindCardActivity$$ViewBinder<T extends BindCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This view is both a field and a click source, so it is looked up once and reused for the
    // listener set just below.
    view = finder.findRequiredView(source, R.id.weixin, "field 'weixin' and method 'onClick'");
    target.weixin = finder.castView(view, R.id.weixin, "field 'weixin'");
    // The debouncing listener hands each accepted click to doClick, and all three listeners
    // forward to the same onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bind_ali_se, "field 'bind_ali_se'");
    target.bind_ali_se = finder.castView(view, R.id.bind_ali_se, "field 'bind_ali_se'");
    view = finder.findRequiredView(source, R.id.show_info_weixin, "field 'show_info_weixin'");
    target.show_info_weixin = finder.castView(view, R.id.show_info_weixin, "field 'show_info_weixin'");
    view = finder.findRequiredView(source, R.id.bind_user_ali_title, "field 'bind_user_ali_title'");
    target.bind_user_ali_title = finder.castView(view, R.id.bind_user_ali_title, "field 'bind_user_ali_title'");
    view = finder.findRequiredView(source, R.id.show_info_ali, "field 'show_info_ali'");
    target.show_info_ali = finder.castView(view, R.id.show_info_ali, "field 'show_info_ali'");
    view = finder.findRequiredView(source, R.id.alipay, "field 'alipay' and method 'onClick'");
    target.alipay = finder.castView(view, R.id.alipay, "field 'alipay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bind_weixin_se, "field 'bind_weixin_se'");
    target.bind_weixin_se = finder.castView(view, R.id.bind_weixin_se, "field 'bind_weixin_se'");
    view = finder.findRequiredView(source, R.id.bind_user_weinxin_title, "field 'bind_user_weinxin_title'");
    target.bind_user_weinxin_title = finder.castView(view, R.id.bind_user_weinxin_title, "field 'bind_user_weinxin_title'");
    // iv_main_left is taken only for its click, so no field is assigned and unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.iv_main_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only fields are reset here; the click listeners set in bind remain on the views.
   */
  @Override public void unbind(T target) {
    target.weixin = null;
    target.bind_ali_se = null;
    target.show_info_weixin = null;
    target.bind_user_ali_title = null;
    target.show_info_ali = null;
    target.alipay = null;
    target.bind_weixin_se = null;
    target.bind_user_weinxin_title = null;
  }
}
