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
        OwnerActivity f = (OwnerActivity) activity.getSupportFragmentManager().findFragmentByTag("baiduMap");
        for (String t : new String[]{"{parkSurplus:'30',isfree1:'1',price1:'2.5'}", "{parkSurplus:'320',isfree1:'2',price1:'3'}", "{parkSurplus:'8',isfree1:'2',price1:'3'}"}) {
            com.solreren.didupark.entity.park.LatlngEntity e = park(t);
            android.graphics.Bitmap a = f.getBitmapPlusNor(e).getBitmap(), b = f.getBitmapPriceNor(e).getBitmap();
            System.out.println(t + " plus " + a.getWidth() + "x" + a.getHeight() + " price " + b.getWidth() + "x" + b.getHeight() + " same " + a.sameAs(b));
        }
        for (Overlay o : overlays(map)) {
            if (o instanceof Marker) System.out.println(((Marker) o).getPosition().latitude + "," + ((Marker) o).getPosition().longitude);
        }
    }
}
