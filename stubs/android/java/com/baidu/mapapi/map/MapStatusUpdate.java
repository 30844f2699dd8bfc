// Stand-in for the Baidu map SDK's MapStatusUpdate: a change of centre and/or zoom.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdate {

    LatLng target;
    float zoom = Float.NaN;
    float zoomBy;
    LatLngBounds bounds;

    MapStatusUpdate() {
    }

    MapStatus apply(MapStatus cur, int width, int height) {
        LatLng t = target != null ? target : cur.target;
        float z = Float.isNaN(zoom) ? cur.zoom + zoomBy : zoom;
        if (bounds != null) {
            LatLng ne = bounds.northeast, sw = bounds.southwest;
            t = new LatLng((ne.latitude + sw.latitude) / 2, (ne.longitude + sw.longitude) / 2);
            double dLon = (ne.longitude - sw.longitude) * BaiduMap.pixelsPerDegree(0);
            double dLat = (ne.latitude - sw.latitude) * BaiduMap.pixelsPerDegree(0)
                    / Math.cos(Math.toRadians(t.latitude));
            double scale = Math.min(dLon > 0 ? width * 0.8 / dLon : Double.MAX_VALUE,
                    dLat > 0 ? height * 0.8 / dLat : Double.MAX_VALUE);
            if (scale != Double.MAX_VALUE) {
                z = (float) Math.floor(Math.log(scale) / Math.log(2));
            }
        }
        z = Math.max(BaiduMap.MIN_ZOOM, Math.min(BaiduMap.MAX_ZOOM, z));
        return new MapStatus(t, z);
    }
}
