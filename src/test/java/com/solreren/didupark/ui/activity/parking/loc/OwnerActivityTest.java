/*
 * Checks the map screen's partner markers and its arc menu. A LayoutInflater factory keeps every
 * top-level TextView inflated in the activity, so the test can read the texts that marker icons
 * are drawn from; marker positions come from overlays(). The test taps the 胜利广场 marker and checks
 * the detail panel. It then checks that the price item redraws ten markers labelled with prices
 * and hides the panel, and that the 其他 item draws place-search results. A second test opens and
 * closes the map when no latitude is stored.
 */
package com.solreren.didupark.ui.activity.parking.loc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.solreren.didupark.R;
import com.solreren.didupark.core.dao.ConfigDao;
import com.solreren.didupark.ui.activity.parking.ParkingTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OwnerActivityTest extends ParkingTestBase {

    @Test
    public void partnerMarkersTapFillsPanelPriceItemRedrawsWithPricesOtherItemDrawsNearestPlaces() throws Exception {
        final LocationFragment a = Robolectric.buildActivity(LocationFragment.class).setup().get();
        // Marker icons are views drawn into bitmaps: keep the texts they are drawn from.
        final List<TextView> icons = Collections.synchronizedList(new ArrayList<TextView>());
        LayoutInflater.from(a).setFactory2(new LayoutInflater.Factory2() {
            @Override
            public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
                // Only root TextViews, the way an icon layout is inflated, are captured. Returning
                // null lets normal inflation handle every other view.
                if (parent != null || !"TextView".equals(name)) return null;
                TextView icon = new TextView(context, attrs);
                icons.add(icon);
                return icon;
            }

            @Override
            public View onCreateView(String name, Context context, AttributeSet attrs) {
                // The older two-argument form is routed through the same capture.
                return onCreateView(null, name, context, attrs);
            }
        });
        final MapView map = a.findViewById(R.id.mMapView);
        // Ten partner markers are expected for the stored fix.
        waitFor(() -> overlays(map).size() == 10);
        List<String> marked = new ArrayList<String>();
        for (Overlay o : overlays(map)) {
            // Each marker is turned into a "lat,lon" string so the assert can show the whole list
            // on failure.
            marked.add(((Marker) o).getPosition().latitude + "," + ((Marker) o).getPosition().longitude);
        }
        assertTrue(marked.toString(), marked.contains("38.911,121.6155"));

        // Two steps out bring 胜利广场 (489 m east) into view; a tap on it fills the panel.
        ViewGroup zoom = a.findViewById(R.id.ZoomControlView);
        click(zoom.getChildAt(1));
        click(zoom.getChildAt(1));
        // The tap is projected with the zoom and centre in force after the two steps out.
        tapMap(map, 38.911, 121.6155);
        View panel = a.findViewById(R.id.map_detiles);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("胜利广场停车场", text(a, R.id.park_details));
        assertEquals("489m", text(a, R.id.park_distance));
        assertEquals("大连市中山区胜利广场地下", text(a, R.id.park_address));
        assertEquals("150", text(a, R.id.park_plus));
        assertEquals("2", text(a, R.id.park_price));
        assertTrue(a.findViewById(R.id.btn_resr).isEnabled());

        // The arc menu's price item draws the partner parks again, each with its day price.
        ViewGroup arc = a.findViewById(R.id.mArcMenu);
        click(arc.getChildAt(0));
        // Cleared after the menu opens, so only icons inflated by the price redraw are counted.
        icons.clear();
        click(arc.getChildAt(3));
        assertEquals("价格", lastToast());
        waitFor(() -> overlays(map).size() == 10 && icons.size() == 10);
        List<String> prices = new ArrayList<String>();
        for (TextView icon : icons) prices.add(icon.getText().toString());
        // The strings are sorted as text, which is why "¥15" comes before "¥2" and "免费" comes
        // last.
        Collections.sort(prices);
        assertEquals("[¥15, ¥2, ¥2.5, ¥25, ¥3, ¥3, ¥4, ¥5, ¥6, 免费]", prices.toString());
        assertEquals(View.GONE, panel.getVisibility());

        // The 其他 item draws the place search's parks, the nearest (八一路停车场, 309 m) among them.
        click(arc.getChildAt(0));
        click(arc.getChildAt(5));
        // Compares doubles exactly; this works because the marker holds the same parsed values the
        // test writes.
        waitFor(() -> {
            for (Overlay o : overlays(map)) {
                if (((Marker) o).getPosition().latitude == 38.9115 && ((Marker) o).getPosition().longitude == 121.613) return true;
            }
            return false;
        });
    }

    @Test
    public void mapWithoutAStoredPositionOpensAndCloses() throws Exception {
        // An empty stored latitude. The test passes if setup, teardown and the pending work run
        // without an exception.
        ConfigDao.getInstance().setLat("");
        Robolectric.buildActivity(LocationFragment.class).setup().pause().stop().destroy();
        settle();
    }
}
