/*
 * Tests the phone binding page for a logged-in user. Asking for a code disables the button and
 * starts a 60-second countdown, and the code the server issued binds the number, so a password
 * login with that number returns the same user. A code reply that arrives after its page is gone,
 * followed by repeated requests, still leaves exactly one SMS content observer. The local checks
 * show a toast before any request is sent.
 */
package com.solreren.didupark.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.solreren.didupark.AppTestBase;
import com.solreren.didupark.R;
import com.solreren.didupark.constant.Constant;
import com.solreren.didupark.controller.LoginController;
import com.solreren.didupark.core.dao.ConfigDao;
import com.solreren.didupark.entity.RetEntity;
import com.solreren.didupark.entity.UserEntity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

public class UpdatePhoneActivityTest extends AppTestBase {
    private static final String MOBILE = "13900000009";

    private static void type(UpdatePhoneActivity a, String mobile, String code) {
        ((EditText) a.findViewById(R.id.et_login_account)).setText(mobile);
        ((EditText) a.findViewById(R.id.et_password)).setText(code);
    }

    @Test
    public void codeSentCountdownAndBind() throws Exception {
        loginSeededUser();
        ConfigDao.getInstance().setUserphone("");
        final UpdatePhoneActivity a = Robolectric.setupActivity(UpdatePhoneActivity.class);
        final Button verify = a.findViewById(R.id.mBtnVerify);
        type(a, MOBILE, "");
        assertTrue(verify.isEnabled());
        click(verify);
        // Waiting for the button to be disabled lets the send reply be handled before the toast
        // and the label are read.
        waitFor(() -> !verify.isEnabled());
        assertEquals("验证码已经发送,请注意查收", lastToast());
        assertEquals("(60)重发", verify.getText().toString());
        // Advancing the looper clock by one second ticks the label from 60 to 59, which shows that
        // the countdown runs on the main looper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("(59)重发", verify.getText().toString());

        // server.validCode reads the code the server issued for this number, so the bind uses a
        // real code.
        type(a, MOBILE, server.validCode(MOBILE));
        assertTrue(a.findViewById(R.id.login_btnLogin).isEnabled());
        click(a.findViewById(R.id.login_btnLogin));
        waitFor(() -> a.isFinishing());
        assertEquals("成功!", lastToast());

        // the server now knows the number: a password login with it reaches the same user
        final Object[] reply = new Object[1];
        // Logs in through LoginController with the new number, outside any page; the callback
        // stores the reply in the array for the wait below.
        new LoginController().reqLogin(a.getString(R.string.LOGINRES), MOBILE, null, "123456",
                Constant.SYSCODE, null, data -> reply[0] = data);
        waitFor(() -> reply[0] != null);
        assertEquals("10000001", ((RetEntity<UserEntity>) reply[0]).result.userId);
    }

    @Test
    public void codeReplyAfterLeavingAndAnotherRequestKeepOneSmsObserver() throws Exception {
        loginSeededUser();
        ActivityController<UpdatePhoneActivity> left = Robolectric.buildActivity(UpdatePhoneActivity.class).setup();
        type(left.get(), MOBILE, "");
        left.get().findViewById(R.id.mBtnVerify).performClick();
        // The first page sends a code request and is destroyed before the reply comes; settle
        // waits until that reply has been delivered to the page that is gone.
        left.pause().stop().destroy();
        settle();

        UpdatePhoneActivity a = Robolectric.setupActivity(UpdatePhoneActivity.class);
        final Button verify = a.findViewById(R.id.mBtnVerify);
        type(a, MOBILE, "");
        for (int i = 0; i < 2; i++) {
            click(verify);
            waitFor(() -> !verify.isEnabled());
            // Idling 61 seconds runs the 60-second countdown out, so the button can be pressed
            // again on the next pass.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        }
        assertEquals(1, shadowOf(a.getContentResolver()).getContentObservers(Uri.parse("content://sms/")).size());
    }

    @Test
    public void bindChecks() {
        loginSeededUser();
        UpdatePhoneActivity a = Robolectric.setupActivity(UpdatePhoneActivity.class);
        String[][] cases = {{"", "1234", "请输入手机号!"}, {"1390000000", "1234", "不合法的手机号!"},
                {MOBILE, "", "请输入验证码!"}};
        for (String[] c : cases) {
            type(a, c[0], c[1]);
            click(a.findViewById(R.id.login_btnLogin));
            assertEquals(c[2], lastToast());
        }
        // The verify button checks the number on its own, with its own wording, before it sends
        // anything.
        type(a, "1390000000", "");
        click(a.findViewById(R.id.mBtnVerify));
        assertEquals("手机号输入错误,请重新输入", lastToast());
        assertFalse(a.isFinishing());
    }
}
