// Stand-in for the Baidu map SDK's MapView: draws overlays and the location dot on a plain background and reports taps.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MapView extends FrameLayout {

    private final BaiduMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downX, downY;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        map = new BaiduMap(this);
        setWillNotDraw(false);
    }

    public BaiduMap getMap() {
        return map;
    }

    // This map has no zoom buttons of its own.
    public void showZoomControls(boolean show) {
    }

    /**
     * Both lifecycle calls do nothing here, while the Baidu SDK's MapView resumes and pauses its
     * map drawing with them.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    /**
     * Only the overlays are dropped here; the Baidu SDK's onDestroy releases the map itself.
     */
    public void onDestroy() {
        map.clear();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            if (Math.hypot(event.getX() - downX, event.getY() - downY)
                    <= ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                map.tap(event.getX(), event.getY(), 40 * getResources().getDisplayMetrics().density);
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        canvas.drawColor(map.mapType == BaiduMap.MAP_TYPE_SATELLITE ? 0xFF5B6B4E : 0xFFF1EEE8);
        List<Overlay> list = new ArrayList<Overlay>(map.overlays);
        Collections.sort(list, new Comparator<Overlay>() {
            @Override
            public int compare(Overlay a, Overlay b) {
                return a.zIndex - b.zIndex;
            }
        });
        for (Overlay o : list) {
            if (o instanceof Polyline && ((Polyline) o).points != null) {
                Polyline line = (Polyline) o;
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(line.color);
                paint.setStrokeWidth(line.width);
                for (int i = 1; i < line.points.size(); i++) {
                    PointF a = map.toScreen(line.points.get(i - 1));
                    PointF b = map.toScreen(line.points.get(i));
                    canvas.drawLine(a.x, a.y, b.x, b.y, paint);
                }
            } else if (o instanceof Marker && ((Marker) o).position != null) {
                Marker m = (Marker) o;
                PointF p = map.toScreen(m.position);
                Bitmap b = m.icon != null ? m.icon.getBitmap(getResources()) : null;
                if (b != null) {
                    canvas.drawBitmap(b, p.x - b.getWidth() / 2f, p.y - b.getHeight(), null);
                } else {
                    dot(canvas, p, 8 * density, 0xFFE8453C);
                }
            }
        }
        MyLocationData loc = map.locationData;
        if (map.myLocationEnabled && loc != null) {
            PointF p = map.toScreen(new LatLng(loc.latitude, loc.longitude));
            dot(canvas, p, (float) (loc.accuracy / map.metresPerPixel()), 0x303A8FE8);
            BitmapDescriptor icon = map.locationConfig != null ? map.locationConfig.customMarker : null;
            Bitmap b = icon != null ? icon.getBitmap(getResources()) : null;
            if (b != null) {
                canvas.drawBitmap(b, p.x - b.getWidth() / 2f, p.y - b.getHeight() / 2f, null);
            } else {
                dot(canvas, p, 7 * density, 0xFF3A8FE8);
            }
        }
    }

    private void dot(Canvas canvas, PointF p, float radius, int color) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        canvas.drawCircle(p.x, p.y, radius, paint);
    }
}
