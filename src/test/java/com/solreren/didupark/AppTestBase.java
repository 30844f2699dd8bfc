/*
 * JUnit base that runs every test under Robolectric with a StubServer on port 8765, started before
 * each test and stopped after it. The helpers pump the main looper: idle runs whatever is queued,
 * waitFor polls a condition, and settle waits until Volley's queue has no open request. Other
 * helpers click views, store a logged-in user in ConfigDao, read the next started activity or the
 * latest toast, and post forms straight to the server.
 */
package com.solreren.didupark;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.android.volley.RequestQueue;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solreren.didupark.core.dao.ConfigDao;
import com.solreren.didupark.entity.UserEntity;
import com.solreren.didupark.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.concurrent.Callable;

/** Starts the stub server on the port the url strings name, and helps drive the main looper. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(8765);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (a Volley reply comes from another thread). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // Polls up to 250 times with 20 ms sleeps, so about five seconds plus idle time, before
        // failing; the sleep gives the server thread and Volley's network thread time to run.
        for (int i = 0; i < 250; i++) {
            idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("condition not reached");
    }

    /** Runs the main looper until every request the app sent has had its reply handled. */
    protected static void settle() throws Exception {
        // Reads Volley's private set of current requests by reflection; a request leaves the set
        // once its reply has been delivered on the main looper, so an empty set is taken to mean
        // every reply has been handled.
        Field f = RequestQueue.class.getDeclaredField("mCurrentRequests");
        f.setAccessible(true);
        final Set<?> open = (Set<?>) f.get(ParkApplication.getRequestQueue());
        waitFor(() -> {
            // The set is read under its own lock, the one Volley holds when it adds or removes
            // requests from other threads.
            synchronized (open) {
                return open.isEmpty();
            }
        });
    }

    protected static void click(View view) {
        view.performClick();
        // Idling after the click makes sure any work the click posted to the main looper has run
        // before the test checks the result.
        idle();
    }

    /** Logs the first seeded user in, as a password login stores it. */
    protected static void loginSeededUser() {
        ConfigDao dao = ConfigDao.getInstance();
        dao.setUserInf(new Gson().fromJson("{userId:'10000001',nickName:'张三',userplate:'辽B12345'}",
                UserEntity.class));
        dao.setUserphone("13800000001");
        dao.setUserplate("辽B12345");
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Asks the server directly (as user 10000001 unless the form names a user); returns "result". */
    protected static JsonObject server(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8765" + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            // Appends userId=10000001 unless the form already contains a userId, so an empty form
            // becomes just "&userId=10000001".
            out.write((form.contains("userId=") ? form : form + "&userId=10000001").getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            // Only the "result" member of the JSON reply is returned, and a reply without that
            // member gives null.
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonObject("result");
        }
    }
}
