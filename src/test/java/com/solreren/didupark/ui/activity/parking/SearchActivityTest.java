/*
 * Drives SearchActivity against the test server. search() opens the screen once per test, types
 * into the box and waits for an exact row count. pullUp() scrolls to the end and fakes an upward
 * drag on the PullToRefreshLayout, then returns the footer's settled text. The tests cover a first
 * page of 10 rows that grows to 17, the result a pick returns, and history stored under the device
 * id. They also check that only the newest keyword's rows survive a stop and restart, and the
 * footer texts for "no more" and "failed".
 */
package com.solreren.didupark.ui.activity.parking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solreren.didupark.R;
import com.solreren.didupark.entity.park.LatlngEntity;
import com.solreren.didupark.ui.gui.FlowLayout;
import com.solreren.didupark.ui.gui.PullToRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

public class SearchActivityTest extends ParkingTestBase {
    private SearchActivity a;
    private ListView list;

    /** Opens the search the way the map's search box does, and types the text. */
    private void search(String text, final int rows) throws Exception {
        // The screen is built only on the first call. A second search types into the same box, and
        // pullUp acts on the same list.
        if (a == null) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
                    .putExtra("operation", "edit");
            a = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
            list = a.findViewById(R.id.item_lv);
        }
        ((EditText) a.findViewById(R.id.search_text)).setText(text);
        // Waits for the exact count, so the wait ends only once this keyword's page has replaced
        // the previous rows.
        waitFor(() -> list.getCount() == rows);
    }

    /** Scrolls to the last row and drags the list up past the threshold; returns the footer's text. */
    private String pullUp(final int rows) throws Exception {
        // Puts the last row in view so the drag starts from the list's end.
        list.setSelection(list.getCount() - 1);
        // Lets an earlier outcome's footer (shown 800 ms) go.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        PullToRefreshLayout layout = a.findViewById(R.id.refresh_view);
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        // Six MOVE events, at y = 280, 240, 200, 160, 120 and 80: a 220 px drag up from the DOWN
        // at y = 300.
        for (int y = 280; y >= 80; y -= 40) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 80, 0));
        // The footer is the layout's second child.
        final TextView footer = (TextView) layout.getChildAt(1);
        // While loading, the footer text ends with "…". The wait ends when the rows reach the
        // expected count and that text has been replaced.
        waitFor(() -> list.getCount() == rows && !footer.getText().toString().endsWith("…"));
        return footer.getText().toString();
    }

    @Test
    public void typedTextListsNearbyPlacesPagesAndPickReturnsThePlace() throws Exception {
        // Fixes ANDROID_ID so the history entry is stored under "device-1", the id the server
        // query below asks for.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "device-1");
        search("广场", 10);
        assertEquals("人民广场地下停车场", ((LatlngEntity) list.getItemAtPosition(0)).sellerName);
        assertEquals("加载成功", pullUp(17));
        // Position 11 lies in the second page, rows 10 to 16, which exists only after the pull-up.
        list.performItemClick(null, 11, 11);
        idle();
        assertEquals(106, shadowOf(a).getResultCode());
        Intent result = shadowOf(a).getResultIntent();
        LatlngEntity place = (LatlngEntity) result.getSerializableExtra("targetBean");
        assertEquals("中山广场停车场", place.sellerName);
        assertEquals("2833", place.distance);
        assertTrue(place.isSearched);
        assertEquals("停车场", result.getStringExtra("keyword"));
        assertEquals("大连", result.getStringExtra("city"));

        // Not logged in, the pick is kept under the device id, which the next search reads.
        waitFor(() -> server("/searchhistory", "count=10&userId=device-1")
                .getAsJsonArray("searchContext").size() == 1);
        // A fresh screen with the same intent, to check that it loads the stored history into its
        // tags.
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class, a.getIntent()).setup().get();
        FlowLayout tags = again.findViewById(R.id.search_history);
        waitFor(() -> tags.getChildCount() == 1);
        assertEquals("中山广场停车场", ((TextView) tags.getChildAt(0)).getText().toString());
    }

    @Test
    public void onlyTheNewestKeywordIsListedAndReturningKeepsIt() throws Exception {
        ActivityController<SearchActivity> c = Robolectric.buildActivity(SearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)).setup();
        EditText box = c.get().findViewById(R.id.search_text);
        list = c.get().findViewById(R.id.item_lv);
        // Two keywords typed before any idle. Only the second one's 4 rows may be shown, so an
        // answer to "停车" must not land afterwards.
        box.setText("停车");
        box.setText("医院");
        idle();
        assertEquals(4, list.getCount());
        // A full stop and restart cycle; both the typed text and the rows must survive it.
        c.pause().stop().restart().start().resume();
        assertEquals("医院", box.getText().toString());
        assertEquals(4, list.getCount());
    }

    @Test
    public void pullUpReportsNoMoreThenFailure() throws Exception {
        search("医院", 4);
        assertEquals("没有更多数据了", pullUp(4));
        // An empty answer shows the toast. A pull-up on the empty list then reports failure, not
        // "no more".
        search("无此地点", 0);
        assertEquals("无搜索结果,请稍后再试", lastToast());
        assertEquals("加载失败", pullUp(0));
    }
}
