/*
 * Finds the balance-transfer screen's views by id, stores them in the activity's fields, and wires
 * clicks to its single onClick(View). Only four views forward clicks, through debouncing listeners
 * that ignore a repeat tap arriving before the previous click has been fully handled. The other
 * views are stored for display or visibility switching. unbind clears the six stored fields.
 */
package com.solreren.didupark.ui.activity.mine.wallet;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solreren.didupark.R;

public class BalanceProposeActivity$$ViewBinder<T extends BalanceProposeActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A missing id makes findRequiredView throw, naming the field in the message.
        view = finder.findRequiredView(source, R.id.pay_balance_money, "field 'pay_balance_money'");
        target.pay_balance_money = finder.castView(view, R.id.pay_balance_money, "field 'pay_balance_money'");
        view = finder.findRequiredView(source, R.id.pay_way, "field 'pay_way' and method 'onClick'");
        target.pay_way = finder.castView(view, R.id.pay_way, "field 'pay_way'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.pay_submit, "field 'pay_submit' and method 'onClick'");
        target.pay_submit = finder.castView(view, R.id.pay_submit, "field 'pay_submit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.pay_in_money, "field 'pay_in_money'");
        target.pay_in_money = finder.castView(view, R.id.pay_in_money, "field 'pay_in_money'");
        // bind_check and show_info get no listener. The activity only switches their visibility
        // and reads a child of show_info.
        view = finder.findRequiredView(source, R.id.bind_check, "field 'bind_check'");
        target.bind_check = finder.castView(view, R.id.bind_check, "field 'bind_check'");
        view = finder.findRequiredView(source, R.id.show_info, "field 'show_info'");
        target.show_info = finder.castView(view, R.id.show_info, "field 'show_info'");
        // The back and top-right icons are bound for clicks only, so they have no field and unbind
        // skips them.
        view = finder.findRequiredView(source, R.id.iv_main_left, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_main_right, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only the fields are cleared here; the listeners stay on the views.
     */
    @Override public void unbind(T target) {
        target.pay_balance_money = null;
        target.pay_way = null;
        target.pay_submit = null;
        target.pay_in_money = null;
        target.bind_check = null;
        target.show_info = null;
    }
}
