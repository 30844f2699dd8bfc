/*
 * Binds OwnerActivity's views. bind looks up each id in source, casts it into the matching field
 * of target, and for clickable ids attaches a listener that passes the clicked View to
 * target.onClick, which tells the views apart by id. It also gathers ten TextViews into tvList in
 * a fixed order, and unbind nulls every field that bind set. bind needs a layout that holds all
 * these ids, and the fields are usable only between bind and unbind.
 */
package com.solreren.didupark.ui.activity.parking.loc;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solreren.didupark.R;

public class OwnerActivity$$ViewBinder<T extends OwnerActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails if the id is not in source, and the description string names the
        // field and method in that failure's message. Every id bound here must therefore exist in
        // the inflated layout.
        view = finder.findRequiredView(source, R.id.location_resh, "field 'location_resh' and method 'onClick'");
        target.location_resh = finder.castView(view, R.id.location_resh, "field 'location_resh'");
        // DebouncingOnClickListener drops a click that arrives before the previous debounced click
        // has been handled, so a fast double tap reaches onClick once. Each clickable id below
        // repeats this pattern.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.map_detiles, "field 'map_detiles'");
        target.map_detiles = finder.castView(view, R.id.map_detiles, "field 'map_detiles'");
        view = finder.findRequiredView(source, R.id.searchedit_rl, "field 'searchedit_rl' and method 'onClick'");
        target.searchedit_rl = finder.castView(view, R.id.searchedit_rl, "field 'searchedit_rl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.search_park, "field 'search_park' and method 'onClick'");
        target.search_park = finder.castView(view, R.id.search_park, "field 'search_park'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ZoomControlView, "field 'ZoomControlView'");
        target.ZoomControlView = finder.castView(view, R.id.ZoomControlView, "field 'ZoomControlView'");
        view = finder.findRequiredView(source, R.id.poi_detiles, "field 'poi_detiles' and method 'onClick'");
        target.poi_detiles = finder.castView(view, R.id.poi_detiles, "field 'poi_detiles'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.mArcMenu, "field 'mArcMenu'");
        target.mArcMenu = finder.castView(view, R.id.mArcMenu, "field 'mArcMenu'");
        view = finder.findRequiredView(source, R.id.search_city, "field 'search_city'");
        target.search_city = finder.castView(view, R.id.search_city, "field 'search_city'");
        view = finder.findRequiredView(source, R.id.select_city, "field 'select_city' and method 'onClick'");
        target.select_city = finder.castView(view, R.id.select_city, "field 'select_city'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // btn_resr, btn_nav and btn_call get only a click binding here. They have no single field
        // of their own and are reached through tvList below.
        view = finder.findRequiredView(source, R.id.btn_resr, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_nav, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_call, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // This order fixes the indexes OwnerActivity uses: 0 btn_resr, 1 btn_call, 2 btn_nav, 3
        // park_plus, and so on up to 9 park_price_title. It matches the id array on the tvList
        // field, and reordering either list shifts every tvList.get call.
        target.tvList = finder.listOf(
                (TextView) finder.findRequiredView(source, R.id.btn_resr, "field 'tvList'"),
                (TextView) finder.findRequiredView(source, R.id.btn_call, "field 'tvList'"),
                (TextView) finder.findRequiredView(source, R.id.btn_nav, "field 'tvList'"),
                (TextView) finder.findRequiredView(source, R.id.park_plus, "field 'tvList'"),
                (TextView) finder.findRequiredView(source, R.id.park_distance, "field 'tvList'"),
                (TextView) finder.findRequiredView(source, R.id.park_details, "field 'tvList'"),
                (TextView) finder.findRequiredView(source, R.id.park_address, "field 'tvList'"),
                (TextView) finder.findRequiredView(source, R.id.park_price, "field 'tvList'"),
                (TextView) finder.findRequiredView(source, R.id.park_plus_title, "field 'tvList'"),
                (TextView) finder.findRequiredView(source, R.id.park_price_title, "field 'tvList'")
        );
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listeners set in bind stay on the views.
        target.location_resh = null;
        target.map_detiles = null;
        target.searchedit_rl = null;
        target.search_park = null;
        target.ZoomControlView = null;
        target.poi_detiles = null;
        target.mArcMenu = null;
        target.search_city = null;
        target.select_city = null;
        target.tvList = null;
    }
}
