/*
 * Tests the mine page. A stored user's name and phone are shown and the login button is hidden.
 * Logout clears the user and the phone, opens the password login and finishes the page, and a
 * login made while the page was stopped is picked up when the page resumes.
 */
package com.solreren.didupark.ui.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.solreren.didupark.AppTestBase;
import com.solreren.didupark.R;
import com.solreren.didupark.core.dao.ConfigDao;
import com.solreren.didupark.ui.activity.login.LoginWithPwdActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MyselfActivityTest extends AppTestBase {

    @Test
    public void showsUserAndLogoutClearsIt() {
        loginSeededUser();
        MyselfActivity a = Robolectric.setupActivity(MyselfActivity.class);
        assertEquals("张三", ((TextView) a.findViewById(R.id.myself_name)).getText().toString());
        assertEquals("13800000001", ((TextView) a.findViewById(R.id.myself_login)).getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.login_btnLogin).getVisibility());

        click(a.findViewById(R.id.myself_setting_exitload));
        assertEquals("9999999999", ConfigDao.getInstance().getUserId());
        assertEquals("", ConfigDao.getInstance().getUserphone());
        assertEquals(LoginWithPwdActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void loggingInElsewhereShowsLogoutOnReturn() {
        // With no user stored, the login button is visible.
        ActivityController<MyselfActivity> c = Robolectric.buildActivity(MyselfActivity.class).setup();
        assertEquals(View.VISIBLE, c.get().findViewById(R.id.login_btnLogin).getVisibility());
        loginSeededUser();
        // A full stop, restart and resume cycle is driven so the page has to refresh its login
        // state on return, not only when it is created.
        c.pause().stop().restart().start().resume();
        assertEquals(View.GONE, c.get().findViewById(R.id.login_btnLogin).getVisibility());
        assertEquals(View.VISIBLE, c.get().findViewById(R.id.myself_setting_exitload).getVisibility());
    }
}
