// Stand-in for the Baidu map SDK's DrivingRouteOverlay: draws a driving route with start and end markers.
package com.baidu.mapapi.overlayutil;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.route.DrivingRouteLine;

import java.util.ArrayList;
import java.util.List;

public class DrivingRouteOverlay implements BaiduMap.OnMarkerClickListener {

    private final BaiduMap baiduMap;
    private DrivingRouteLine routeLine;
    // The line, then the start marker, then the end marker.
    private final List<Overlay> overlays = new ArrayList<Overlay>();

    public DrivingRouteOverlay(BaiduMap baiduMap) {
        this.baiduMap = baiduMap;
    }

    public void setData(DrivingRouteLine line) {
        routeLine = line;
    }

    /**
     * Unlike addToMap in the SDK's overlay utilities, which first removes the overlays it added
     * before, this stub keeps them, so a second call draws a second line and a second pair of
     * markers.
     */
    public void addToMap() {
        if (routeLine == null) {
            return;
        }
        List<LatLng> points = routeLine.getWayPoints();
        overlays.add(baiduMap.addOverlay(new PolylineOptions().points(points).color(getLineColor()).width(8)));
        overlays.add(baiduMap.addOverlay(new MarkerOptions().position(points.get(0))
                .icon(getStartMarker()).zIndex(10)));
        overlays.add(baiduMap.addOverlay(new MarkerOptions().position(points.get(points.size() - 1))
                .icon(getTerminalMarker()).zIndex(10)));
    }

    // Centres the map on the route and zooms so that the whole route shows.
    public void zoomToSpan() {
        if (routeLine == null) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng p : routeLine.getWayPoints()) {
            builder.include(p);
        }
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
    }

    public BitmapDescriptor getStartMarker() {
        return dot(0xFF2BB24C);
    }

    public BitmapDescriptor getTerminalMarker() {
        return dot(0xFFE8453C);
    }

    public int getLineColor() {
        return 0xFF3A8FE8;
    }

    // index 0 is the start node, 1 the end node.
    public boolean onRouteNodeClick(int index) {
        return false;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        int i = overlays.indexOf(marker);
        return i > 0 && onRouteNodeClick(i - 1);
    }

    private static BitmapDescriptor dot(int color) {
        Bitmap b = Bitmap.createBitmap(28, 28, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xFFFFFFFF);
        Canvas canvas = new Canvas(b);
        canvas.drawCircle(14, 14, 14, paint);
        paint.setColor(color);
        canvas.drawCircle(14, 14, 11, paint);
        return BitmapDescriptorFactory.fromBitmap(b);
    }
}
