/*
 * Checks the wallet screen: once the server answers, it shows the balance and lists the user's
 * coupons. Tapping a coupon opens its details with that coupon's number. The withdraw button
 * passes the shown balance on to the withdrawal screen.
 */
package com.solreren.didupark.ui.activity.mine.wallet;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.solreren.didupark.R;
import com.solreren.didupark.ui.activity.mine.MineTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class BalanceinquiryActivityTest extends MineTestBase {

    @Test
    public void walletShowsBalanceAndCoupons() throws Exception {
        loginSeededUser();
        final BalanceinquiryActivity a = Robolectric.setupActivity(BalanceinquiryActivity.class);
        final ListView lv = a.findViewById(R.id.balance_coupon_lv);
        final ListAdapter adapter = lv.getAdapter();
        // The balance and the coupon list fill from separate replies, so the test waits for both
        // before checking the rows.
        waitFor(() -> "88.5".equals(text(a, R.id.balance_money)) && adapter.getCount() > 0);
        assertEquals(2, adapter.getCount());
        assertEquals("停车代金卷5元    有效期至2027-12-31", adapter.getItem(0));
        assertEquals("停车代金卷10元    有效期至2027-06-30", adapter.getItem(1));

        // The second row is the 10-yuan coupon, and its number C1002 travels in the couponsNo
        // extra.
        lv.performItemClick(null, 1, 1);
        idle();
        Intent coupon = nextStarted(a);
        assertEquals(CouponInfoActivity.class.getName(), coupon.getComponent().getClassName());
        assertEquals("C1002", coupon.getStringExtra("couponsNo"));
        click(a.findViewById(R.id.balance_out));
        Intent out = nextStarted(a);
        assertEquals(BalanceProposeActivity.class.getName(), out.getComponent().getClassName());
        // The withdrawal screen receives the balance as a string extra, not as a number.
        assertEquals("88.5", out.getStringExtra("balance"));
    }
}
