/*
 * Exercises the withdrawal screen: entering an amount, submitting it, and unbinding the selected
 * payout account from the top bar's sheet. The device-side bind type in ConfigDao selects which
 * server binding is shown: "1" picks Alipay and "0" picks WeChat. Each test seeds that type and
 * any extra server bindings first, then opens the screen with a balance through propose. The
 * assertions check the toast text, view visibility and the server's balance.
 */
package com.solreren.didupark.ui.activity.mine.wallet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.solreren.didupark.R;
import com.solreren.didupark.core.dao.ConfigDao;
import com.solreren.didupark.ui.activity.mine.MineTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class BalanceProposeActivityTest extends MineTestBase {

    /**
     * Returns whatever toast the click produced last, either a validation message or the success
     * text.
     */
    private static String submit(BalanceProposeActivity a, String amount) {
        ((EditText) a.findViewById(R.id.pay_in_money)).setText(amount);
        click(a.findViewById(R.id.pay_submit));
        return lastToast();
    }

    /** 解除绑定 in the top bar's sheet. */
    private static void unbind(BalanceProposeActivity a) {
        click(a.findViewById(R.id.iv_main_right));
        // The unbind entry is the first child of the sheet's first content view, so reordering the
        // sheet's layout breaks this lookup.
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ((ViewGroup) content.getChildAt(0)).getChildAt(0).performClick();
    }

    @Test
    public void unbindingTheSelectedAccountLeavesNoneSelected() throws Exception {
        loginSeededUser();
        // Adds a WeChat binding so the user has two accounts; the bind type "1" on the next line
        // still selects Alipay.
        server("/bind/wechat", "bindNo=wx-zhangsan&bindName=张三");
        ConfigDao.getInstance().setBindType("1");
        BalanceProposeActivity a = propose("88.5");
        unbind(a);
        settle();
        assertEquals("解除绑定成功", lastToast());
        // Unbinding the selected Alipay account leaves WeChat bound but selects nothing, so the
        // account info hides and the bind prompt shows.
        assertEquals(View.GONE, a.findViewById(R.id.show_info).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.bind_check).getVisibility());
        assertEquals("请先绑定转出方式", submit(a, "10"));

        // An unbind answered after the screen closed still clears the stored type.
        ConfigDao.getInstance().setBindType("0");
        ActivityController<BalanceProposeActivity> c = Robolectric.buildActivity(BalanceProposeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BalanceProposeActivity.class)
                        .putExtra("balance", "88.5")).setup();
        waitLoaded();
        unbind(c.get());
        c.pause().stop().destroy();
        settle();
        // The stored type is emptied even though no screen was alive when the reply arrived.
        assertEquals("", ConfigDao.getInstance().getBindType());
    }

    @Test
    public void withdrawalWithinBalanceReachesSuccess() throws Exception {
        loginSeededUser();
        ConfigDao.getInstance().setBindType("1"); // stored by the Alipay binding
        final BalanceProposeActivity a = propose("88.5");
        assertEquals("88.5", text(a, R.id.pay_balance_money));
        ViewGroup info = a.findViewById(R.id.show_info);
        // The account text is the third child of show_info.
        assertEquals("目前绑定的账户:zhangsan@example.com", ((TextView) info.getChildAt(2)).getText().toString());

        submit(a, "20.5");
        // The submit request is asynchronous, so the test waits until the success screen has been
        // started.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        SuccessActivity s = startNext(a, SuccessActivity.class);
        assertEquals("已转出20.5元到支付宝帐号zhangsan@example.com", text(s, R.id.success_msg));
        // Worked number: 88.5 minus 20.5 leaves 68 on the server.
        assertEquals("68", server("/balance", "").get("balance").getAsString());
    }

    @Test
    public void withdrawalChecksInTheirOrder() throws Exception {
        loginSeededUser();
        ConfigDao.getInstance().setBindType("1");
        BalanceProposeActivity a = propose("88.5");
        EditText in = a.findViewById(R.id.pay_in_money);
        // A zero amount is rejected and the input is cleared, as it is for an amount over the
        // balance.
        assertEquals("输入金额不能为0", submit(a, "0"));
        assertEquals("", in.getText().toString());
        assertEquals("请输入转出金额", submit(a, ""));
        assertEquals("输入错误,重新输入", submit(a, "1.2.3"));
        assertEquals("余额不足", submit(a, "88.51"));
        assertEquals("", in.getText().toString());

        server("/cancelbinding", "bindId=B1001");
        // Once the only binding is cancelled, an empty amount reports the missing binding, so the
        // binding check runs before the empty check.
        assertEquals("请先绑定转出方式", submit(propose("88.5"), "")); // binding before empty
        BalanceProposeActivity none = propose("0");
        // With a zero balance, a zero amount still gets the zero message, while an empty one gets
        // insufficient balance.
        assertEquals("输入金额不能为0", submit(none, "0"));
        assertEquals("余额不足", submit(none, "")); // balance before binding and empty
        // None of the attempts withdrew anything, so the server balance is still 88.5.
        assertEquals("88.5", server("/balance", "").get("balance").getAsString());
    }
}
