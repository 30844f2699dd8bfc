/*
 * Generated ButterKnife binder for MyselfActivity. bind looks up each view by id in source, casts
 * it into the matching field of target, and attaches click and item-click listeners that forward
 * to the activity's onClick and onItemClick. unbind clears the same fields. The activity reads
 * these fields only after ButterKnife.bind has run in its onCreate.
 */
package com.solreren.didupark.ui.activity.mine;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solreren.didupark.R;
import com.solreren.didupark.ui.gui.CircleImageView;

public class MyselfActivity$$ViewBinder<T extends MyselfActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only feeds the error that findRequiredView raises when the id is
    // absent from the layout, so a missing view fails at bind time rather than later as a null
    // field.
    view = finder.findRequiredView(source, R.id.myself_name, "field 'myself_name'");
    target.myself_name = finder.castView(view, R.id.myself_name, "field 'myself_name'");
    view = finder.findRequiredView(source, R.id.myself_setting_exitload, "field 'myself_setting_exitload' and method 'onClick'");
    target.myself_setting_exitload = finder.castView(view, R.id.myself_setting_exitload, "field 'myself_setting_exitload'");
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // handled, so a quick double tap on logout reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.myself_login, "field 'myself_login'");
    target.myself_login = finder.castView(view, R.id.myself_login, "field 'myself_login'");
    view = finder.findRequiredView(source, R.id.myselfinfo_rl, "field 'myselfinfo_rl' and method 'onClick'");
    target.myselfinfo_rl = finder.castView(view, R.id.myselfinfo_rl, "field 'myselfinfo_rl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.myself_lv, "field 'myself_lv' and method 'onItemClick'");
    target.myself_lv = finder.castView(view, R.id.myself_lv, "field 'myself_lv'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        // Only the row position is passed on. The parent, row view and row id are dropped, so
        // onItemClick chooses its action by index alone.
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          target.onItemClick(p2);
        }
      });
    view = finder.findRequiredView(source, R.id.myself_icon_round, "field 'myself_icon_round'");
    target.myself_icon_round = finder.castView(view, R.id.myself_icon_round, "field 'myself_icon_round'");
    view = finder.findRequiredView(source, R.id.login_btnLogin, "field 'login_btnLogin' and method 'onClick'");
    target.login_btnLogin = finder.castView(view, R.id.login_btnLogin, "field 'login_btnLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two top-bar icons get click handlers but no field, which is why unbind has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.iv_main_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_main_right, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls each bound field so the activity no longer refers to its views. Listeners already
   * attached to those views are left in place.
   */
  @Override public void unbind(T target) {
    target.myself_name = null;
    target.myself_setting_exitload = null;
    target.myself_login = null;
    target.myselfinfo_rl = null;
    target.myself_lv = null;
    target.myself_icon_round = null;
    target.login_btnLogin = null;
  }
}
