/*
 * Tests the password login page. Its three links open LoginActivity with state 0, 1 and 2, each
 * with its own title, and the password field is shown in every state except 0. A valid login
 * against the server finishes the page and stores the user in ConfigDao, and the login button
 * follows the agreement box and both fields. The local checks show a toast before any request is
 * sent, and with the server stopped a network-error toast appears while the logged-out user id
 * stays in place.
 */
package com.solreren.didupark.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.solreren.didupark.AppTestBase;
import com.solreren.didupark.R;
import com.solreren.didupark.core.dao.ConfigDao;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginWithPwdActivityTest extends AppTestBase {

    private static void type(LoginWithPwdActivity a, String mobile, String pwd) {
        ((EditText) a.findViewById(R.id.et_login_account)).setText(mobile);
        ((EditText) a.findViewById(R.id.et_password)).setText(pwd);
    }

    @Test
    public void linksOpenLoginStatesAndPasswordLoginStoresUser() throws Exception {
        LoginWithPwdActivity a = Robolectric.setupActivity(LoginWithPwdActivity.class);
        int[] links = {R.id.tv_loginReviCode, R.id.tv_register, R.id.tv_forgetpwd};
        String[] titles = {"登录", "注册", "找回密码"};
        // links, titles and state share one index, so the order of the arrays must match the state
        // number that each link passes.
        for (int state = 0; state < 3; state++) {
            click(a.findViewById(links[state]));
            Intent it = nextStarted(a);
            assertEquals(LoginActivity.class.getName(), it.getComponent().getClassName());
            assertEquals(state, it.getIntExtra("state", -1));
            // The started intent is fed to a real LoginActivity, so the test checks the extras it
            // reads and not only that it was launched.
            LoginActivity opened = Robolectric.buildActivity(LoginActivity.class, it).setup().get();
            assertEquals(titles[state], ((TextView) opened.findViewById(R.id.tv_main_title)).getText().toString());
            assertEquals(state == 0 ? View.GONE : View.VISIBLE, opened.findViewById(R.id.et_password).getVisibility());
        }

        type(a, "13800000001", "123456");
        assertTrue(a.findViewById(R.id.login_btnLogin).isEnabled());
        click(a.findViewById(R.id.login_btnLogin));
        final LoginWithPwdActivity la = a;
        // Finishing shows that the login reply, which arrives from Volley's thread, has been
        // handled.
        waitFor(() -> la.isFinishing());
        assertEquals("登录成功", lastToast());
        assertEquals("10000001", ConfigDao.getInstance().getUserId());
        assertEquals("13800000001", ConfigDao.getInstance().getUserphone());
        assertEquals("张三", ConfigDao.getInstance().getUserNickName());
    }

    @Test
    public void loginButtonNeedsAgreementAndBothFields() {
        LoginWithPwdActivity a = Robolectric.setupActivity(LoginWithPwdActivity.class);
        CheckBox agree = a.findViewById(R.id.login_agreement);
        View login = a.findViewById(R.id.login_btnLogin);
        agree.setChecked(false);
        type(a, "13800000001", "123456");
        assertFalse(login.isEnabled());
        agree.setChecked(true);
        assertTrue(login.isEnabled());
        type(a, "", "");
        // Toggling the box after clearing the fields recomputes the button with empty fields, so
        // the assert shows that the box alone does not enable it.
        agree.setChecked(false);
        agree.setChecked(true);
        assertFalse(login.isEnabled());
    }

    @Test
    public void loginChecks() {
        LoginWithPwdActivity a = Robolectric.setupActivity(LoginWithPwdActivity.class);
        // Each case holds a mobile number, a password and the expected toast: a ten-digit number
        // is rejected as invalid, and an empty password as a bad format.
        String[][] cases = {{"", "123456", "请输入手机号!"}, {"1380000000", "123456", "不合法的手机号!"},
                {"13800000001", "", "密码格式错误"}};
        for (String[] c : cases) {
            type(a, c[0], c[1]);
            click(a.findViewById(R.id.login_btnLogin));
            assertEquals(c[2], lastToast());
        }
        // No case finished the page, so none of them got past the local checks.
        assertFalse(a.isFinishing());

        // The register state of LoginActivity, built with title and state extras, checks the code
        // before it checks the password.
        LoginActivity register = Robolectric.buildActivity(LoginActivity.class,
                new Intent().putExtra("title", "注册").putExtra("state", 1)).setup().get();
        ((EditText) register.findViewById(R.id.et_login_account)).setText("13900000009");
        click(register.findViewById(R.id.login_btnLogin));
        assertEquals("请输入验证码!", lastToast());
        ((EditText) register.findViewById(R.id.et_valid_code)).setText("1234");
        click(register.findViewById(R.id.login_btnLogin));
        assertEquals("请输入密码!", lastToast());
    }

    @Test
    public void serverDownGivesNetError() throws Exception {
        // The server is stopped before the page opens, so the login request cannot connect.
        server.stop();
        final LoginWithPwdActivity a = Robolectric.setupActivity(LoginWithPwdActivity.class);
        type(a, "13800000001", "123456");
        click(a.findViewById(R.id.login_btnLogin));
        final String netError = a.getString(R.string.common_neterror);
        waitFor(() -> netError.equals(lastToast()));
        assertFalse(a.isFinishing());
        // The user id stays at the value that logout also leaves, so a failed request stores no
        // user.
        assertEquals("9999999999", ConfigDao.getInstance().getUserId());
    }
}
