/*
 * Follows the home screen's forum button into the forum WebView and checks its URL handling. The
 * opening page carries the logged-in user's id. Links inside the page load in the same WebView,
 * other keys leave the screen open, and a link to the forum's end path finishes the activity.
 */
package com.solreren.didupark.ui.activity.mysetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solreren.didupark.AppTestBase;
import com.solreren.didupark.R;
import com.solreren.didupark.ui.activity.entrance.EntranceActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ForumActivityTest extends AppTestBase {

    @Test
    public void forumLoadsItsPageAndClosesAtTheEndAddress() {
        loginSeededUser();
        EntranceActivity home = Robolectric.setupActivity(EntranceActivity.class);
        click(home.findViewById(R.id.forum));
        // The forum is built from the exact intent the home screen started, so any extras the home
        // screen adds reach it.
        ForumActivity forum = Robolectric.buildActivity(ForumActivity.class, nextStarted(home)).setup().get();
        WebView web = forum.findViewById(R.id.mwebview);
        // The seeded user's id 10000001 is appended as userId.
        assertEquals("http://127.0.0.1:8765/forum?userId=10000001", shadowOf(web).getLastLoadedUrl());

        WebViewClient client = shadowOf(web).getWebViewClient();
        // Returning true means the client loads the link itself in the same WebView.
        assertTrue(client.shouldOverrideUrlLoading(web, "http://127.0.0.1:8765/forum?page=2"));
        assertEquals("http://127.0.0.1:8765/forum?page=2", shadowOf(web).getLastLoadedUrl());
        // Only certain keys may close the screen; volume up is not one of them.
        forum.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(forum.isFinishing());
        // Reaching the end address finishes the screen instead of loading a page.
        client.shouldOverrideUrlLoading(web, "http://127.0.0.1:8765/forum/end");
        assertTrue(forum.isFinishing());
    }
}
