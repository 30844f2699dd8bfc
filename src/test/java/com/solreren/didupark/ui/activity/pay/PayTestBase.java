/*
 * Helpers for reservation screens, which open child screens for a result. started() takes the
 * intent the parent last started for a result, checks its class and builds the child from a parcel
 * copy. back() hands the finished child's result code, plus a copy of its result intent, to the
 * parent under the same request intent. Because request is shared, each back() pairs with the
 * latest started(), so the calls must alternate. pickTime, cancelTime and pickCoupon chain open,
 * pick or finish, and back.
 */
package com.solreren.didupark.ui.activity.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.widget.ListView;
import android.widget.TextView;

import com.solreren.didupark.AppTestBase;
import com.solreren.didupark.R;
import com.solreren.didupark.ui.activity.pay.frag.AddTimeActivity;

import org.robolectric.Robolectric;

/** The reservation screens' helpers: child screens started for a result and their results handed back. */
public abstract class PayTestBase extends AppTestBase {
    /**
     * The latest child's request, set by started() and sent back by back().
     */
    private Intent request;

    /** Starts the screen the parent has just started for a result, with the parent's intent. */
    protected <T extends Activity> T started(Activity parent, Class<T> cls) {
        request = shadowOf(parent).getNextStartedActivityForResult().intent;
        assertEquals(cls.getName(), request.getComponent().getClassName());
        // The child gets a copy, so changes it makes to the extras do not reach the parent's
        // intent.
        return Robolectric.buildActivity(cls, copy(request)).setup().get();
    }

    /** The intent as another screen receives it: its extras copied through a Parcel, not shared. */
    protected static Intent copy(Intent intent) {
        // A child that finishes without setting a result has a null result intent, as in
        // cancelTime.
        if (intent == null) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // Rewinds the parcel so reading starts from what was just written.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    /** Hands the closed child's result back to the parent, as the system does. */
    protected void back(Activity parent, Activity child) {
        // The child must have finished first, as the system returns results only then.
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), copy(shadowOf(child).getResultIntent()));
        idle();
    }

    protected void pickTime(Activity form, int position) {
        click(form.findViewById(R.id.order_times_rl));
        AddTimeActivity times = started(form, AddTimeActivity.class);
        pick((ListView) times.findViewById(R.id.add_time_lv), position);
        back(form, times);
    }

    /** Opens the time picker and leaves it without a choice. */
    protected void cancelTime(Activity form) {
        click(form.findViewById(R.id.order_times_rl));
        AddTimeActivity times = started(form, AddTimeActivity.class);
        times.finish();
        back(form, times);
    }

    protected void pickCoupon(Activity form, int position) throws Exception {
        click(form.findViewById(R.id.order_coupon_rl));
        PayWithCouponActivity coupons = started(form, PayWithCouponActivity.class);
        final ListView list = coupons.findViewById(R.id.coupon_lv);
        // Waits for both coupons to load before picking by position.
        waitFor(() -> list.getAdapter().getCount() == 2);
        pick(list, position);
        back(form, coupons);
    }

    protected static void pick(ListView list, int position) {
        // Goes through the list's shadow click, which triggers the screen's item listener.
        shadowOf(list).performItemClick(position);
        idle();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
