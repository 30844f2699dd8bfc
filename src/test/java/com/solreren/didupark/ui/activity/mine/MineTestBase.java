/*
 * Account, wallet and park-manager tests build on AppTestBase with these helpers. They add a
 * second stored user who manages a park, start the activity last launched from a given page using
 * its real intent, and open the withdrawal page with a balance extra. They also read view text and
 * background resource ids, and wait until the loading dialog is gone.
 */
package com.solreren.didupark.ui.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solreren.didupark.AppTestBase;
import com.solreren.didupark.core.dao.ConfigDao;
import com.solreren.didupark.entity.UserEntity;
import com.solreren.didupark.ui.activity.mine.wallet.BalanceProposeActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


/** Helpers of the account, wallet and park-manager screen tests. */
public abstract class MineTestBase extends AppTestBase {

    /** Logs the second seeded user in (李四, manager of park 1003), as a password login stores it. */
    protected static void loginManager() {
        // Only the user object is stored: unlike loginSeededUser, no phone or plate is set
        // separately, so ConfigDao keeps whatever phone it already held.
        ConfigDao.getInstance().setUserInf(new Gson().fromJson(
                "{userId:'10000002',nickName:'李四',userplate:'辽B54321',managerSid:'1003'}", UserEntity.class));
    }

    /** Starts the activity that {@code from} started last, checking it is of the given class. */
    protected static <T extends Activity> T startNext(Activity from, Class<T> cls) {
        Intent intent = nextStarted(from);
        // A different class fails the assertion, while nothing started gives a null intent and a
        // NullPointerException.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** 转出 as the wallet opens it, with the balance it shows; waits for the binding list. */
    protected static BalanceProposeActivity propose(String balance) throws Exception {
        BalanceProposeActivity a = Robolectric.buildActivity(BalanceProposeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BalanceProposeActivity.class)
                        .putExtra("balance", balance)).setup().get();
        waitLoaded();
        return a;
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static int bg(View v) {
        // getCreatedFromResId gives the drawable resource id that the background was loaded from,
        // so tests can compare it with R.drawable values.
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    /** Waits until the screen's loading dialog is gone (its request answered). */
    protected static void waitLoaded() throws Exception {
        waitFor(() -> {
            // Only the latest dialog is checked, and having no dialog at all also counts as
            // loaded.
            Dialog d = ShadowDialog.getLatestDialog();
            return d == null || !d.isShowing();
        });
    }
}
