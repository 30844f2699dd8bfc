/*
 * Checks the partner-park details screen against the test server, whose replies fill the name,
 * space counts, address and the day and night fares. open builds the screen from a
 * targetLatLogBean and waits until the address has arrived, and fares joins the type, day and
 * night labels. Other tests cover navigation, reserving, replies arriving after the screen is
 * destroyed, and a replacement server's sparse reply. The last test shows how each seller's fare
 * codes are rendered, and how a user correction to zero spaces turns everything to unknown.
 */
package com.solreren.didupark.ui.activity.parking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import com.solreren.didupark.R;
import com.solreren.didupark.callback.SimpleCallback;
import com.solreren.didupark.controller.AddParkController;
import com.solreren.didupark.entity.RetEntity;
import com.solreren.didupark.ui.activity.pay.CreateReserveOrderActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class ParkingDetailsActivityTest extends ParkingTestBase {

    /** Opens the details the way the map does: with the tapped marker's park. */
    private ParkingDetailsActivity open(String sellerId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParkingDetailsActivity.class)
                .putExtra("targetLatLogBean", park("{sellerId:'" + sellerId
                        + "',isPartner:true,lat:38.9145,lon:121.6186}"));
        final ParkingDetailsActivity a = Robolectric.buildActivity(ParkingDetailsActivity.class, intent)
                .setup().get();
        // The address is filled only by the server reply, so a non-empty address means the details
        // have loaded.
        waitFor(() -> text(a, R.id.parking_lot_address).length() > 0);
        return a;
    }

    private static String fares(ParkingDetailsActivity a) {
        // Joins the three labels with single spaces; an empty day fare leaves "白天:" directly
        // before the space.
        return text(a, R.id.parking_lot_type) + " " + text(a, R.id.parking_money_day) + " "
                + text(a, R.id.parking_money_night);
    }

    @Test
    public void navigationFromDetailsOpensTheGuide() throws Exception {
        ParkingDetailsActivity a = open("1001");
        click(a.findViewById(R.id.btn_nav));
        idle();
        Intent guide = nextStarted(a);
        assertEquals(BNGuideActivity.class.getName(), guide.getComponent().getClassName());
        // The guide is set up from the started intent to check that it can open with those extras.
        Robolectric.buildActivity(BNGuideActivity.class, guide).setup();
        // A searched place's details navigate through their own 导航 button.
        Intent place = new Intent(RuntimeEnvironment.getApplication(), OtherDetailsActivity.class)
                .putExtra("targetLatLogBean", park("{sellerName:'八一路停车场',lat:38.9115,lon:121.613,distance:'300'}"));
        OtherDetailsActivity other = Robolectric.buildActivity(OtherDetailsActivity.class, place).setup().get();
        // The searched place's 导航 button is the second child of the call button's parent, so this
        // depends on that layout.
        click(((ViewGroup) other.findViewById(R.id.parking_call).getParent()).getChildAt(1));
        idle();
        assertEquals(BNGuideActivity.class.getName(), nextStarted(other).getComponent().getClassName());
    }

    @Test
    public void partnerParkShowsServerDetailsAndReserves() throws Exception {
        ParkingDetailsActivity a = open("1001");
        assertEquals("中山广场停车场", text(a, R.id.parking_info));
        assertEquals("120个", text(a, R.id.parking_lot_total));
        assertEquals("35个", text(a, R.id.parking_lot_surplus));
        assertEquals("大连市中山区中山广场1号", text(a, R.id.parking_lot_address));
        // Seller 1001 has a day fare of 5 yuan per hour and a night fare of 10 yuan per night.
        assertEquals("收费 白天:5元/一小时 夜晚:10元/一夜", fares(a));
        click(a.findViewById(R.id.parking_rese));
        Intent reserve = nextStarted(a);
        assertEquals(CreateReserveOrderActivity.class.getName(), reserve.getComponent().getClassName());
        // The reserve screen receives the seller id as a string extra.
        assertEquals("1001", reserve.getStringExtra("sellerId"));
    }

    @Test
    public void answerAfterLeavingAndPhotoWithoutDetails() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParkingDetailsActivity.class)
                .putExtra("targetLatLogBean", park("{sellerId:'1001',isPartner:true,lat:38.9145,lon:121.6186}"));
        // The first screen is destroyed while its details request is pending, and settle delivers
        // the reply afterwards.
        Robolectric.buildActivity(ParkingDetailsActivity.class, intent).create().start().resume().pause().stop().destroy();
        settle();
        // With the server stopped, the second screen's details request fails and no details are
        // loaded.
        server.stop();
        ParkingDetailsActivity a = Robolectric.buildActivity(ParkingDetailsActivity.class, intent).setup().get();
        settle();
        click(a.findViewById(R.id.iv_photo));
        // Without loaded details, tapping the photo starts nothing.
        assertNull(nextStarted(a));
    }

    @Test
    public void emptyCountsAndMissingDayFlagFromAnotherServer() throws Exception {
        // The shared server must be stopped first because the replacement binds the same port.
        server.stop();
        HttpServer other = HttpServer.create(new InetSocketAddress("127.0.0.1", 8765), 0);
        other.createContext("/", ex -> {
            // An empty parkSum shows as unknown, the missing day flag leaves the day fare blank,
            // and night flag 2 with price 6 reads as 6 yuan per hour.
            byte[] body = "{success:true,result:{parkInfo:{name:'新停车场',parkSum:'',isfree2:'2',price2:'6'}}}"
                    .getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        other.start();
        try {
            ParkingDetailsActivity a = open("1001");
            assertEquals("未知", text(a, R.id.parking_lot_total));
            assertEquals("未知", text(a, R.id.parking_lot_surplus));
            assertEquals("收费 白天: 夜晚:6元/一小时", fares(a));
        } finally {
            // Stopping the replacement in finally frees the port even when an assertion fails.
            other.stop(0);
        }
    }

    @Test
    public void faresPerCodeAndUnknownWhenNoSpaces() throws Exception {
        // Each seller has different fare codes: half-hour, per-day and free fares all map to their
        // own suffixes, and 1010 is free throughout.
        assertEquals("收费 白天:3元/半小时 夜晚:2元/一小时", fares(open("1002")));
        assertEquals("收费 白天:25元/一天 夜晚:8元/一夜", fares(open("1003")));
        assertEquals("收费 白天:4元/一小时 夜晚:免费", fares(open("1006")));
        assertEquals("免费 白天:免费 夜晚:免费", fares(open("1010")));
        // A user's correction gives the free park 0 spaces: 0 of 0 reads as unknown.
        loginSeededUser();
        // The callback runs on another thread, so its reply is passed out through a one-element
        // array and polled.
        final RetEntity<?>[] reply = new RetEntity<?>[1];
        new AddParkController().updateParkByUser(RuntimeEnvironment.getApplication().getString(
                R.string.UPDATEPARKBYUSER), "1010", "", "", "0", null, new SimpleCallback() {
                    @Override
                    public void onCallback(Object data) {
                        reply[0] = (RetEntity<?>) data;
                    }
                });
        waitFor(() -> reply[0] != null);
        ParkingDetailsActivity a = open("1010");
        // After the correction leaves 0 spaces of 0, the type and both fares read as unknown
        // instead of free.
        assertEquals("未知 白天:未知 夜晚:未知", fares(a));
        assertEquals("未知", text(a, R.id.parking_lot_total));
        // The reply's success is checked last, after the screen has shown the corrected data.
        assertTrue(reply[0].success);
    }
}
