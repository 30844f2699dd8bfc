/*
 * Checks the recommended tab of LocationFragment. Clicking recommend_tv adds a fragment tagged
 * "other", which shows the server's recommended park. Each sort item in the popup then swaps in
 * the park for that order and its label. The second test leaves the screen while the
 * recommendation is pending and expects it shown on return.
 */
package com.solreren.didupark.ui.activity.parking.loc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.widget.PopupWindow;

import com.solreren.didupark.R;
import com.solreren.didupark.ui.activity.parking.ParkingTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class LocationFragmentTest extends ParkingTestBase {

    @Test
    public void recommendedTabShowsServersParkPerSortOrder() throws Exception {
        final LocationFragment a = Robolectric.buildActivity(LocationFragment.class).setup().get();
        click(a.findViewById(R.id.recommend_tv));
        // The fragment is added first and its view is inflated later, so the wait checks both.
        waitFor(() -> a.getSupportFragmentManager().findFragmentByTag("other") != null
                && a.findViewById(R.id.park_details) != null);
        assertEquals("胜利广场停车场", text(a, R.id.park_details));
        int[] items = {R.id._near_park, R.id._most_park, R.id._price_park};
        // Pairs of label and expected park, one per menu item in the same order.
        String[][] shown = {{"距离最近", "劳动公园停车场"}, {"车位最多", "星海广场停车场"}, {"价格最低", "劳动公园停车场"}};
        for (int i = 0; i < items.length; i++) {
            click(a.findViewById(R.id.popup_rl));
            // The popup opened by the click, taken as the newest one the application shadow
            // recorded.
            PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            click(menu.getContentView().findViewById(items[i]));
            final String park = shown[i][1];
            waitFor(() -> park.equals(text(a, R.id.park_details)));
            assertEquals(shown[i][0], text(a, R.id.commend_tv));
        }
    }

    @Test
    public void recommendationAnsweredAfterLeavingIsShownOnReturn() throws Exception {
        ActivityController<LocationFragment> c = Robolectric.buildActivity(LocationFragment.class).setup();
        c.get().findViewById(R.id.recommend_tv).performClick();
        // State is saved and the screen stopped right after the request. settle() lets the answer
        // arrive while stopped, and the park must still show after restart.
        c.pause().saveInstanceState(new Bundle()).stop();
        settle();
        c.restart().start().resume();
        assertEquals("胜利广场停车场", text(c.get(), R.id.park_details));
    }
}
