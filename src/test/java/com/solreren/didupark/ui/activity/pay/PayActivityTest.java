/*
 * Checks PayActivity reached from the home screen's pay button. It shows the seeded user's park
 * and plate, hands nine parks to the picker, and prices the 白天 tier at 30.0. Submitting starts
 * PayReserveOrderActivity with the charge, the type and the park. The second test cancels a time
 * pick, applies a coupon and recreates the activity to check that the form reloads.
 */
package com.solreren.didupark.ui.activity.pay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.solreren.didupark.R;
import com.solreren.didupark.entity.park.LatlngEntity;
import com.solreren.didupark.ui.activity.entrance.EntranceActivity;
import com.solreren.didupark.ui.activity.pay.frag.AddTimeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

public class PayActivityTest extends PayTestBase {

    @Test
    public void homeReservationListsTheParksAndSubmits() throws Exception {
        loginSeededUser();
        EntranceActivity home = Robolectric.setupActivity(EntranceActivity.class);
        click(home.findViewById(R.id.pay));
        // Built from the intent the home screen started, so PayActivity sees the same extras.
        final PayActivity pay = Robolectric.buildActivity(PayActivity.class, nextStarted(home)).setup().get();
        waitFor(() -> text(pay, R.id.my_parking).length() > 0);
        assertEquals("中山广场停车场", text(pay, R.id.my_parking));
        assertEquals("辽B12345", text(pay, R.id.my_billing));

        click(pay.findViewById(R.id.order_parking_rl));
        List<String> names = new ArrayList<String>();
        Intent picker = shadowOf(pay).getNextStartedActivityForResult().intent;
        for (LatlngEntity park : (ArrayList<LatlngEntity>) picker.getSerializableExtra("parkArray")) {
            names.add(park.sellerName);
        }
        // All nine parks are passed on, with the first three in this order.
        assertEquals(9, names.size());
        assertEquals("[中山广场停车场, 友好广场停车场, 人民路停车场]", names.subList(0, 3).toString());

        click(pay.findViewById(R.id.order_times_rl));
        AddTimeActivity times = started(pay, AddTimeActivity.class);
        // Item 2 of the time list is the 白天 tier, priced at 30.0.
        pick((ListView) times.findViewById(R.id.add_time_lv), 2);
        back(pay, times);
        assertEquals("白天", text(pay, R.id.my_times));
        assertEquals("30.0", text(pay, R.id.act_money));

        click(pay.findViewById(R.id.order_submit));
        Intent order = nextStarted(pay);
        assertEquals(PayReserveOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("30.0", order.getStringExtra("charge"));
        // The order carries the tier's type code along with the charge and the park.
        assertEquals("2", order.getStringExtra("type"));
        assertEquals("1001", ((LatlngEntity) order.getSerializableExtra("currentEntity")).sellerID);
    }

    @Test
    public void cancelledTimeKeepsTheCouponOnTheShownTierAndTheFormOutlivesARestart() throws Exception {
        loginSeededUser();
        ActivityController<PayActivity> c = Robolectric.buildActivity(PayActivity.class).setup();
        waitFor(() -> text(c.get(), R.id.my_parking).length() > 0);
        pickTime(c.get(), 1);
        // Cancelling keeps the two-hour time, so the 5 yuan coupon leaves 10.0 − 5 = 5.0.
        cancelTime(c.get());
        pickCoupon(c.get(), 0);
        assertEquals("5.0", text(c.get(), R.id.act_money));
        // After recreate the park must load again into the new instance.
        c.recreate();
        waitFor(() -> "中山广场停车场".equals(text(c.get(), R.id.my_parking)));
    }
}
