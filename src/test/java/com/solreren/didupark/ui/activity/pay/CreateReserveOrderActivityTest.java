/*
 * Exercises the reservation form for park 1001. form() logs in the seeded user and can clear the
 * plate, so the screen first starts BillingActivity to bind one; it then waits for the park name.
 * pickPark() chooses a park through PaybyParkingActivity's search, and submit() builds
 * PayReserveOrderActivity from the intent the form started. The price traces are: 2 hours at 5
 * yuan an hour gives 10.0; a 5 yuan coupon leaves 5.0; a larger coupon leaves 0. A coupon counts
 * only with a time on the current park, and parks picked again are listed once.
 */
package com.solreren.didupark.ui.activity.pay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.solreren.didupark.R;
import com.solreren.didupark.controller.OrderController;
import com.solreren.didupark.core.dao.ConfigDao;
import com.solreren.didupark.entity.RetEntity;
import com.solreren.didupark.entity.balance.OrderEntity;
import com.solreren.didupark.entity.park.LatlngEntity;
import com.solreren.didupark.ui.activity.login.BillingActivity;
import com.solreren.didupark.ui.activity.mine.wallet.SuccessActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class CreateReserveOrderActivityTest extends PayTestBase {

    /** The form for park 1001, opened as the park details' reserve opens it; without a plate, one is bound first. */
    private CreateReserveOrderActivity form(boolean plateBound) throws Exception {
        loginSeededUser();
        // An empty plate makes the form open the billing screen as soon as it is set up.
        if (!plateBound) ConfigDao.getInstance().setUserplate("");
        final CreateReserveOrderActivity form = Robolectric.buildActivity(CreateReserveOrderActivity.class,
                new Intent().putExtra("sellerId", "1001")).setup().get();
        if (!plateBound) {
            // Fails unless the form's latest started-for-result screen is BillingActivity.
            BillingActivity billing = started(form, BillingActivity.class);
            ((EditText) billing.findViewById(R.id.et_billing)).setText("辽B54321");
            click(billing.findViewById(R.id.billing_submit));
            // The bound plate reaches the form only through this handed-back result.
            back(form, billing);
            assertEquals("辽B54321", text(form, R.id.my_billing));
        }
        // The park name arrives from the server, so the form is returned only after it is filled.
        waitFor(() -> text(form, R.id.my_parking).length() > 0);
        return form;
    }

    private void pickPark(CreateReserveOrderActivity form, String name) throws Exception {
        click(form.findViewById(R.id.order_parking_rl));
        final PaybyParkingActivity picker = started(form, PaybyParkingActivity.class);
        final ListView list = picker.findViewById(R.id.item_lv);
        ((EditText) picker.findViewById(R.id.search_text)).setText(name);
        // Waits until the typed name narrows the list to its single row.
        waitFor(() -> list.getAdapter().getCount() == 1);
        pick(list, 0);
        // The picker closes itself after a pick; back() requires that.
        waitFor(picker::isFinishing);
        back(form, picker);
    }

    private PayReserveOrderActivity submit(CreateReserveOrderActivity form) {
        click(form.findViewById(R.id.order_submit));
        // The order screen is built from the exact intent the submit started.
        return Robolectric.buildActivity(PayReserveOrderActivity.class, nextStarted(form)).setup().get();
    }

    @Test
    public void parkTimeAndCouponGivePayableAndSubmitCreatesTheOrder() throws Exception {
        CreateReserveOrderActivity form = form(true);
        assertEquals("中山广场停车场", text(form, R.id.my_parking));
        assertEquals("白天:5元/一小时", text(form, R.id.parking_money_day));
        assertEquals("夜晚:10元/一夜", text(form, R.id.parking_money_night));
        // Time item 1 is two hours: 2 × 5 yuan = 10.0.
        pickTime(form, 1);
        assertEquals("2小时", text(form, R.id.my_times));
        assertEquals("10.0", text(form, R.id.my_money));
        pickCoupon(form, 0);
        assertEquals("停车代金卷5元", text(form, R.id.my_coupon));
        // 10.0 − 5 yuan coupon = 5.0 payable.
        assertEquals("5.0", text(form, R.id.act_money));

        final PayReserveOrderActivity order = submit(form);
        assertEquals("车场:中山广场停车场", text(order, R.id.reserve_park));
        assertEquals("应付:5.0元", text(order, R.id.reserve_payable));
        click(order.findViewById(R.id.reserve_submit));
        waitFor(order::isFinishing);
        Intent success = nextStarted(order);
        assertEquals(SuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals("预约成功,请等待车场确认", success.getStringExtra("msg"));

        final List<OrderEntity> orders = new ArrayList<OrderEntity>();
        // Reads the user's orders back from the server. The callback fills the list
        // asynchronously, so the wait follows.
        new OrderController().getUserOrders(order.getString(R.string.GETUSERORDERS), data -> {
            orders.addAll(((RetEntity<OrderEntity>) data).result.userOrderList);
        });
        waitFor(() -> !orders.isEmpty());
        OrderEntity created = orders.get(0);
        // The first listed order is the one just created. Its fields are joined into one string so
        // a failing assert shows them all.
        assertEquals("中山广场停车场 2小时 5 5 待确认 辽B12345 13800000001", created.parkName + " " + created.times
                + " " + created.coupons + " " + created.actual + " " + created.reserveStatus
                + " " + created.licensePlate + " " + created.contact);
    }

    @Test
    public void couponPricesOnlyTheShownTimeOfTheShownPark() throws Exception {
        CreateReserveOrderActivity form = form(true);
        pickCoupon(form, 0);
        // A coupon picked before any time leaves the payable empty.
        assertEquals("", text(form, R.id.act_money));
        pickTime(form, 1);
        // Cancelling the picker keeps the two-hour time, so the next coupon gives 10.0 − 5 = 5.0.
        cancelTime(form);
        pickCoupon(form, 0);
        assertEquals("5.0", text(form, R.id.act_money));
        pickPark(form, "港湾");
        pickCoupon(form, 1);
        // After switching to another park, the earlier time no longer applies and the coupon
        // prices nothing.
        assertEquals("", text(form, R.id.act_money));
    }

    @Test
    public void couponAboveTheChargeLeavesNothingToPay() throws Exception {
        CreateReserveOrderActivity form = form(true);
        pickTime(form, 0);
        // Time item 0 is one hour: 5.0.
        assertEquals("5.0", text(form, R.id.act_money));
        pickCoupon(form, 1);
        // The second coupon exceeds the 5.0 charge, and the payable stops at 0 instead of going
        // negative.
        assertEquals("0", text(form, R.id.act_money));
        assertEquals("应付:0元", text(submit(form), R.id.reserve_payable));
    }

    @Test
    public void withoutPlateBindsOneKeepsTheParkAndParksPickedAgainAreListedOnce() throws Exception {
        CreateReserveOrderActivity form = form(false);
        pickTime(form, 0);
        pickPark(form, "中山");
        pickPark(form, "友好");
        assertEquals("友好广场停车场", text(form, R.id.my_parking));
        // Changing the park clears the chosen time.
        assertEquals("", text(form, R.id.my_times));
        click(form.findViewById(R.id.order_parking_rl));
        List<String> ids = new ArrayList<String>();
        // The list the form hands the picker; 1001, picked again through "中山", must appear once.
        for (LatlngEntity park : (ArrayList<LatlngEntity>) shadowOf(form).getNextStartedActivityForResult().intent.getSerializableExtra("parkArray")) {
            ids.add(park.sellerID);
        }
        assertEquals("[1001, 1002]", ids.toString());
    }
}
