/*
 * Tests the entrance page. With the 大连 location planted it shows the weather from the reply, and
 * it tolerates a weather reply that arrives after the page is destroyed. Its mine and pay entries
 * route the user according to login and bound phone.
 */
package com.solreren.didupark.ui.activity.entrance;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.solreren.didupark.AppStart;
import com.solreren.didupark.AppTestBase;
import com.solreren.didupark.R;
import com.solreren.didupark.core.dao.ConfigDao;
import com.solreren.didupark.ui.activity.login.LoginWithPwdActivity;
import com.solreren.didupark.ui.activity.login.UpdatePhoneActivity;
import com.solreren.didupark.ui.activity.pay.PayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MainActivityTest extends AppTestBase {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void launcherShowsDalianWeather() throws Exception {
        AppStart.setDalianFix();
        final EntranceActivity home = Robolectric.setupActivity(EntranceActivity.class);
        waitFor(() -> text(home, R.id.temperature).endsWith("℃"));
        assertEquals("气温: 18~25℃", text(home, R.id.temperature));
        assertEquals("天气情况: 晴", text(home, R.id.weather_case));
        assertEquals("洗车建议:适宜洗车", text(home, R.id.weather_sign));
    }

    @Test
    public void weatherReplyAfterLeavingIsDropped() throws Exception {
        AppStart.setDalianFix();
        ActivityController<EntranceActivity> c = Robolectric.buildActivity(EntranceActivity.class).setup();
        // settle lets the first weather request finish, so the restart below sends a new request
        // that is still open when the page is destroyed.
        settle();
        // Back on the page, the weather is asked again; the page is left before the reply.
        c.pause().stop().restart().start().resume().pause().stop().destroy();
        // The test passes if the late reply reaches the destroyed page without an exception on the
        // main looper.
        settle();
    }

    @Test
    public void entriesCheckLoginAndPhone() {
        EntranceActivity home = Robolectric.setupActivity(EntranceActivity.class);
        // With no user stored, the mine entry opens the password login.
        click(home.findViewById(R.id.mysetting));
        assertEquals(LoginWithPwdActivity.class.getName(), nextStarted(home).getComponent().getClassName());

        loginSeededUser();
        // An empty phone makes pay show a toast and open the phone binding page; once the number
        // is set again, pay opens the payment page.
        ConfigDao.getInstance().setUserphone("");
        click(home.findViewById(R.id.pay));
        assertEquals("请先绑定手机号", lastToast());
        assertEquals(UpdatePhoneActivity.class.getName(), nextStarted(home).getComponent().getClassName());

        ConfigDao.getInstance().setUserphone("13800000001");
        click(home.findViewById(R.id.pay));
        assertEquals(PayActivity.class.getName(), nextStarted(home).getComponent().getClassName());
    }
}
