/*
 * Connects LocationFragment to its inflated layout. bind finds each required view by id, casts it
 * into the matching field, and sends clicks on btn_back, popup_rl, owen_tv and recommend_tv to the
 * target's single onClick. unbind clears every field that bind set, while the click listeners stay
 * attached to the views.
 */
package com.solreren.didupark.ui.activity.parking.loc;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solreren.didupark.R;

public class LocationFragment$$ViewBinder<T extends LocationFragment>
implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup carries a text naming the field or method that needs the view, so a missing id
     * fails with a message pointing at it. A view is required even when only its click is bound.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.commend_tv, "field 'commend_tv'");
        target.commend_tv = finder.castView(view, R.id.commend_tv, "field 'commend_tv'");
        view = finder.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'onClick'");
        target.btn_back = finder.castView(view, R.id.btn_back, "field 'btn_back'");
        // DebouncingOnClickListener passes one click to doClick and ignores further clicks until
        // the main thread has handled it, so a quick double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.fragment_title_head, "field 'fragment_title_head'");
        target.fragment_title_head = finder.castView(view, R.id.fragment_title_head, "field 'fragment_title_head'");
        view = finder.findRequiredView(source, R.id.popup_rl, "field 'popup_rl' and method 'onClick'");
        target.popup_rl = finder.castView(view, R.id.popup_rl, "field 'popup_rl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.mapContent, "field 'mapContent'");
        target.mapContent = finder.castView(view, R.id.mapContent, "field 'mapContent'");
        view = finder.findRequiredView(source, R.id.pop_bg, "field 'pop_bg'");
        target.pop_bg = finder.castView(view, R.id.pop_bg, "field 'pop_bg'");
        view = finder.findRequiredView(source, R.id.otherContent, "field 'otherContent'");
        target.otherContent = finder.castView(view, R.id.otherContent, "field 'otherContent'");
        // owen_tv and recommend_tv get no field of their own here because they are looked up again
        // below to fill the list.
        view = finder.findRequiredView(source, R.id.owen_tv, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.recommend_tv, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The order sets the list indices: owen_tv is 0 and recommend_tv is 1. The target's tab
        // highlighting depends on this.
        target.list = ButterKnife.Finder.listOf(
            (TextView) finder.findRequiredView(source, R.id.owen_tv, "field 'list'"),
            (TextView) finder.findRequiredView(source, R.id.recommend_tv, "field 'list'"));
    }

    @Override public void unbind(T target) {
        target.commend_tv = null;
        target.btn_back = null;
        target.fragment_title_head = null;
        target.popup_rl = null;
        target.mapContent = null;
        target.pop_bg = null;
        target.otherContent = null;
        target.list = null;
    }
}
