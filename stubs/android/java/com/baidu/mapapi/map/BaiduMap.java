// Stand-in for the Baidu map SDK's BaiduMap: the state, overlays and listeners of a MapView (no map tiles).
package com.baidu.mapapi.map;

import android.graphics.PointF;

import com.baidu.mapapi.model.LatLng;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BaiduMap {

    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 21f;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);

        boolean onMapPoiClick(MapPoi poi);
    }

    private final MapView view;
    private MapStatus status = new MapStatus(new LatLng(39.915, 116.404), 12f);
    // Markers may be added from an AsyncTask's worker thread.
    final List<Overlay> overlays = new CopyOnWriteArrayList<Overlay>();
    boolean myLocationEnabled;
    MyLocationConfiguration locationConfig;
    MyLocationData locationData;
    int mapType = MAP_TYPE_NORMAL;
    private OnMarkerClickListener markerClickListener;
    private OnMapStatusChangeListener statusChangeListener;
    private OnMapClickListener mapClickListener;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public void setMapStatus(MapStatusUpdate update) {
        changeStatus(update);
    }

    // Applies the change at once; there is no animation.
    public void animateMapStatus(MapStatusUpdate update) {
        changeStatus(update);
    }

    private void changeStatus(MapStatusUpdate update) {
        OnMapStatusChangeListener l = statusChangeListener;
        if (l != null) {
            l.onMapStatusChangeStart(status);
        }
        int w = view.getWidth() > 0 ? view.getWidth() : view.getResources().getDisplayMetrics().widthPixels;
        int h = view.getHeight() > 0 ? view.getHeight() : view.getResources().getDisplayMetrics().heightPixels;
        status = update.apply(status, w, h);
        redraw();
        if (l != null) {
            l.onMapStatusChange(status);
            l.onMapStatusChangeFinish(status);
        }
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay o = options.create();
        o.map = this;
        overlays.add(o);
        redraw();
        return o;
    }

    public void clear() {
        overlays.clear();
        redraw();
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        redraw();
    }

    public void setMyLocationConfigeration(MyLocationConfiguration config) {
        locationConfig = config;
        redraw();
    }

    public void setMyLocationData(MyLocationData data) {
        locationData = data;
        redraw();
    }

    // There is no traffic layer to show.
    public void setTrafficEnabled(boolean enabled) {
    }

    public void setMapType(int type) {
        mapType = type;
        redraw();
    }

    public float getMaxZoomLevel() {
        return MAX_ZOOM;
    }

    public float getMinZoomLevel() {
        return MIN_ZOOM;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusChangeListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    void redraw() {
        view.postInvalidate();
    }

    // Linear projection around the target: 256 * 2^zoom pixels per 360 degrees of longitude.
    static double pixelsPerDegree(float zoom) {
        return 256 * Math.pow(2, zoom) / 360;
    }

    /**
     * Positions follow the linear rule above, unlike the Mercator projection of the Baidu SDK's
     * map, so points far from the target land elsewhere than they would there.
     */
    PointF toScreen(LatLng p) {
        double k = pixelsPerDegree(status.zoom);
        double cos = Math.cos(Math.toRadians(status.target.latitude));
        return new PointF((float) (view.getWidth() / 2.0 + (p.longitude - status.target.longitude) * k),
                (float) (view.getHeight() / 2.0 - (p.latitude - status.target.latitude) * k / cos));
    }

    LatLng fromScreen(float x, float y) {
        double k = pixelsPerDegree(status.zoom);
        double cos = Math.cos(Math.toRadians(status.target.latitude));
        return new LatLng(status.target.latitude - (y - view.getHeight() / 2.0) * cos / k,
                status.target.longitude + (x - view.getWidth() / 2.0) / k);
    }

    double metresPerPixel() {
        return 111320 * Math.cos(Math.toRadians(status.target.latitude)) / pixelsPerDegree(status.zoom);
    }

    // A tap goes to the nearest marker within radius pixels (the higher one on a tie), else to the map.
    void tap(float x, float y, float radius) {
        Marker hit = null;
        double best = radius;
        for (Overlay o : overlays) {
            if (o instanceof Marker && ((Marker) o).position != null) {
                PointF p = toScreen(((Marker) o).position);
                double d = Math.hypot(p.x - x, p.y - y);
                if (d <= best && (hit == null || d < best || o.zIndex >= hit.zIndex)) {
                    best = d;
                    hit = (Marker) o;
                }
            }
        }
        if (hit != null && markerClickListener != null) {
            markerClickListener.onMarkerClick(hit);
        } else if (mapClickListener != null) {
            mapClickListener.onMapClick(fromScreen(x, y));
        }
    }
}
