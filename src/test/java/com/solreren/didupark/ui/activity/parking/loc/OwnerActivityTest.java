package com.solreren.didupark.ui.activity.parking.loc;

import static org.junit.Assert.assertEquals;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.solreren.didupark.R;
import com.solreren.didupark.ui.activity.parking.ParkingTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class OwnerActivityTest extends ParkingTestBase {

    @Test
    public void explore() throws Exception {
        LocationFragment activity = Robolectric.buildActivity(LocationFragment.class).setup().get();
        final MapView map = activity.findViewById(R.id.mMapView);
        waitFor(() -> overlays(map).size() >= 10);
        Thread.sleep(500);
        idle();
        System.out.println("size " + map.getWidth() + "x" + map.getHeight() + " overlays " + overlays(map).size());
        for (Overlay o : overlays(map)) {
            if (o instanceof Marker) System.out.println(((Marker) o).getPosition().latitude + "," + ((Marker) o).getPosition().longitude);
        }
    }
}
