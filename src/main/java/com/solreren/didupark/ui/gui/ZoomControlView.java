/*
 * A vertical pair of buttons, zoom-in above zoom-out, that animate the zoom of an attached
 * MapView. The buttons do nothing until setMapView has been called, and refreshZoomButtonStatus
 * enables or disables them against the map's zoom limits.
 */
package com.solreren.didupark.ui.gui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.solreren.didupark.R;

/**
 * Zoom-in and zoom-out buttons for a MapView.
 */
public class ZoomControlView extends LinearLayout implements View.OnClickListener {
    private Button zoomIn, zoomOut;
    private MapView mapView;

    public ZoomControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        zoomIn = button(R.string.views_zoom_in);
        zoomOut = button(R.string.views_zoom_out);
    }

    private Button button(int text) {
        Button b = new Button(getContext());
        b.setText(text);
        // Both buttons share this view's onClick, which tells them apart by identity.
        b.setOnClickListener(this);
        addView(b, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return b;
    }

    public void setMapView(MapView mapView) {
        this.mapView = mapView;
    }

    @Override
    public void onClick(View v) {
        if (mapView == null) return;
        // Each click animates one zoom step in or out.
        mapView.getMap().animateMapStatus(v == zoomIn ? MapStatusUpdateFactory.zoomIn() : MapStatusUpdateFactory.zoomOut());
    }

    // Disables zoom-in at the map's highest level and zoom-out at its lowest; the screen calls it
    // when the map's zoom has changed.
    public void refreshZoomButtonStatus(int level) {
        if (mapView == null) return;
        BaiduMap map = mapView.getMap();
        // With a maximum level of 21, level 21 disables zoom-in. With a minimum of 3, level 3
        // disables zoom-out.
        zoomIn.setEnabled(level < map.getMaxZoomLevel());
        zoomOut.setEnabled(level > map.getMinZoomLevel());
    }
}
