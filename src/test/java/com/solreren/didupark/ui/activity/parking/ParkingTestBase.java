/*
 * Sets up the parking-screen tests and gives them helpers. Before each test it stores a fixed
 * position, city and address in ConfigDao. It also moves the default time zone so the local clock
 * reads noon, and puts the zone back after the test. The helpers build a park entity from JSON,
 * tap the map where a lat/lon is drawn, read the map's overlay list, and read a TextView's text.
 */
package com.solreren.didupark.ui.activity.parking;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;
import com.google.gson.Gson;
import com.solreren.didupark.AppStart;
import com.solreren.didupark.AppTestBase;
import com.solreren.didupark.core.dao.ConfigDao;
import com.solreren.didupark.entity.park.LatlngEntity;

import org.junit.After;
import org.junit.Before;

import java.lang.reflect.Field;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/** The parking screens' setup: a fix in 大连 stored as the launcher stores it, and noon on the clock. */
public abstract class ParkingTestBase extends AppTestBase {
    /**
     * The zone in force before the test; restoreZone puts it back so later tests do not keep the
     * shifted clock.
     */
    private TimeZone zone;

    @Before
    public void storeDalianFix() {
        AppStart.setDalianFix();
        ConfigDao dao = ConfigDao.getInstance();
        dao.setLat("38.91");
        dao.setLon("121.61");
        dao.setCity("大连市");
        dao.setCityCode("167");
        dao.setAddress("辽宁省大连市中山区人民路");
        // Day fares apply from 7 to 17 o'clock: a zone where it is 12 now.
        zone = TimeZone.getDefault();
        // Minutes since UTC midnight, 0 to 1439.
        long utcMinutes = System.currentTimeMillis() / 60000 % 1440;
        // The offset is (720 − utcMinutes) minutes. For example, at 09:30 UTC utcMinutes is 570,
        // so the offset is +150 minutes and local time is 12:00. It is computed once, so a test
        // that runs for minutes stays well inside the 7 to 17 day window.
        TimeZone.setDefault(new SimpleTimeZone((int) ((720 - utcMinutes) * 60000), "noon"));
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** A park as the map hands it on (a marker's entity from the server's list). */
    protected static LatlngEntity park(String json) {
        return new Gson().fromJson(json, LatlngEntity.class);
    }

    /** A tap (DOWN then UP) at the point of the map where the given place is drawn. */
    protected static void tapMap(MapView mapView, double lat, double lon) {
        BaiduMap map = mapView.getMap();
        // Pixels per degree of longitude at the current zoom: 256·2^zoom over 360. At zoom 16 that
        // is about 46,603 px per degree.
        double k = 256 * Math.pow(2, map.getMapStatus().zoom) / 360;
        double lat0 = map.getMapStatus().target.latitude;
        float x = (float) (mapView.getWidth() / 2.0 + (lon - map.getMapStatus().target.longitude) * k);
        // Screen y grows downward, so a place north of the centre gets a smaller y. The latitude
        // offset is scaled by 1/cos(lat0) to match the map's stretching near the centre.
        float y = (float) (mapView.getHeight() / 2.0 - (lat - lat0) * k / Math.cos(Math.toRadians(lat0)));
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        // DOWN and UP share one point, 50 ms apart, so the map reads them as a tap and not as a
        // drag.
        MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0);
        mapView.dispatchTouchEvent(down);
        mapView.dispatchTouchEvent(up);
        idle();
    }

    /** What the map holds (markers, lines), read as the map view draws it. */
    @SuppressWarnings("unchecked")
    protected static List<Overlay> overlays(MapView mapView) throws Exception {
        // Reads BaiduMap's private "overlays" field by reflection, so this breaks if that field is
        // renamed.
        Field f = BaiduMap.class.getDeclaredField("overlays");
        f.setAccessible(true);
        // Returns the map's own list object, so later reads in waitFor see markers the screen adds
        // afterwards.
        return (List<Overlay>) f.get(mapView.getMap());
    }

    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
