/*
 * Finds the activity's views by id in the given source and stores them in its fields. Clicks on
 * five of those views go to the activity's single onClick(View) through ButterKnife debouncing
 * listeners, which ignore a second tap that arrives before the previous click has been fully
 * handled. unbind clears the six view fields again, and the activity's callbacks test those fields
 * for null to tell that the screen is gone.
 */
package com.solreren.didupark.ui.activity.mine.pmanager;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solreren.didupark.R;

public class ParkManagerControllerActivity$$ViewBinder<T extends ParkManagerControllerActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is absent from the inflated layout, and the
        // description string names both the field and the handler in that error.
        view = finder.findRequiredView(source, R.id.park_manager_submit, "field 'park_manager_submit' and method 'onClick'");
        // castView converts the found View to the declared field type; if the layout holds a
        // different widget class under this id, this fails with the same description.
        target.park_manager_submit = finder.castView(view, R.id.park_manager_submit, "field 'park_manager_submit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_photo, "field 'iv_photo' and method 'onClick'");
        target.iv_photo = finder.castView(view, R.id.iv_photo, "field 'iv_photo'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        // parking_info and scroll are only stored. They get no listener because onClick does not
        // handle their ids.
        view = finder.findRequiredView(source, R.id.parking_info, "field 'parking_info'");
        target.parking_info = finder.castView(view, R.id.parking_info, "field 'parking_info'");
        view = finder.findRequiredView(source, R.id.park_manager_unbind, "field 'park_manager_unbind' and method 'onClick'");
        target.park_manager_unbind = finder.castView(view, R.id.park_manager_unbind, "field 'park_manager_unbind'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.scroll, "field 'scroll'");
        target.scroll = finder.castView(view, R.id.scroll, "field 'scroll'");
        view = finder.findRequiredView(source, R.id.parking_manager_input, "field 'parking_manager_input' and method 'onClick'");
        target.parking_manager_input = finder.castView(view, R.id.parking_manager_input, "field 'parking_manager_input'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        // The back icon is bound for its click only and has no field, so unbind has nothing to
        // clear for it.
        view = finder.findRequiredView(source, R.id.iv_main_left, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only the field references are nulled here. The click listeners stay attached to the views
     * themselves.
     */
    @Override public void unbind(T target) {
        target.park_manager_submit = null;
        target.iv_photo = null;
        target.parking_info = null;
        target.park_manager_unbind = null;
        target.scroll = null;
        target.parking_manager_input = null;
    }
}
