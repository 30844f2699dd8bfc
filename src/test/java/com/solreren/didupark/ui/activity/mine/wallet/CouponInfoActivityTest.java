/*
 * Opens the coupon details screen with a couponsNo extra and waits until the number, end date,
 * amount and scope from the server are all shown.
 */
package com.solreren.didupark.ui.activity.mine.wallet;

import com.solreren.didupark.R;
import com.solreren.didupark.ui.activity.mine.MineTestBase;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class CouponInfoActivityTest extends MineTestBase {

    @Test
    public void showsNumberEndDateAmountAndScope() throws Exception {
        loginSeededUser();
        final CouponInfoActivity a = Robolectric.buildActivity(CouponInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CouponInfoActivity.class)
                        .putExtra("couponsNo", "C1002")).setup().get();
        // All four fields fill from one reply, so a single wait covers them and no separate
        // assertions follow.
        waitFor(() -> "C1002".equals(text(a, R.id.c_no)) && "2027-06-30".equals(text(a, R.id.end_date))
                && "10元".equals(text(a, R.id.c_money)) && "预约停车可用".equals(text(a, R.id.coupon_scope_message)));
    }
}
