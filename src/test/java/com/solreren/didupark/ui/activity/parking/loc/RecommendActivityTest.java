/*
 * Checks RecommendActivity, the fragment shown under the tag "other" on the recommended tab. Its
 * map draws a route line plus markers at the stored fix and at the park, and its panel shows the
 * park's fields. Tapping poi_detiles starts ParkingDetailsActivity with the park. The second test
 * adds a RecommendActivity and removes it at once, then idles, so a route answer that arrives
 * afterwards must be dropped without error.
 */
package com.solreren.didupark.ui.activity.parking.loc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.solreren.didupark.R;
import com.solreren.didupark.entity.park.LatlngEntity;
import com.solreren.didupark.ui.activity.parking.ParkingDetailsActivity;
import com.solreren.didupark.ui.activity.parking.ParkingTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class RecommendActivityTest extends ParkingTestBase {

    @Test
    public void routeIsDrawnAndParkDetailsShown() throws Exception {
        // The find-parking screen's recommended tab shows the server's park (胜利广场, 489 m away).
        final LocationFragment a = Robolectric.buildActivity(LocationFragment.class).setup().get();
        click(a.findViewById(R.id.recommend_tv));
        waitFor(() -> a.getSupportFragmentManager().findFragmentByTag("other") != null
                && a.findViewById(R.id.park_details) != null);
        // The fragment's own view, so the lookups below hit its map and panel and not the host's.
        View panel = a.getSupportFragmentManager().findFragmentByTag("other").getView();
        final MapView map = panel.findViewById(R.id.mMapView);
        // Three overlays: the route line and two markers.
        waitFor(() -> overlays(map).size() == 3);
        List<String> drawn = new ArrayList<String>();
        for (Overlay o : overlays(map)) {
            drawn.add(o instanceof Polyline ? "line" : ((Marker) o).getPosition().latitude + ","
                    + ((Marker) o).getPosition().longitude);
        }
        // The line comes first, then the start at 38.91,121.61 (the fix stored in setup), then the
        // park.
        assertEquals("[line, 38.91,121.61, 38.911,121.6155]", drawn.toString());
        assertEquals("胜利广场停车场", text(panel, R.id.park_details));
        // Here the distance is shown without the "m" that the map screen's panel adds.
        assertEquals("489", text(panel, R.id.park_distance));
        assertEquals("大连市中山区胜利广场地下", text(panel, R.id.park_address));
        assertEquals("150", text(panel, R.id.park_plus));
        assertEquals("2", text(panel, R.id.park_price));
        assertTrue(panel.findViewById(R.id.btn_resr).isEnabled());
        click(panel.findViewById(R.id.poi_detiles));
        Intent details = nextStarted(a);
        assertEquals(ParkingDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The details screen receives the park's seller id from the server's recommendation.
        assertEquals("1005", ((LatlngEntity) details.getSerializableExtra("targetLatLogBean")).sellerId);
    }

    @Test
    public void routeAnswerAfterLeavingIsDropped() {
        LocationFragment a = Robolectric.buildActivity(LocationFragment.class).setup().get();
        // Gson reads this lenient JSON with unquoted keys and single quotes.
        RecommendActivity r = new RecommendActivity(park("{sellerName:'胜利广场停车场',lat:38.911,lon:121.6155}"),
                new LatLng(38.91, 121.61));
        // commitNow adds and then removes the fragment synchronously, so its request is still
        // pending when it is gone.
        a.getSupportFragmentManager().beginTransaction().add(R.id.otherContent, r).commitNow();
        a.getSupportFragmentManager().beginTransaction().remove(r).commitNow();
        idle();
    }
}
