/*
 * Checks the payout-method screen opened from the withdrawal screen's pay_way button, using
 * ConfigDao's bind type to select the shown account. When Alipay is bound and selected, its
 * account shows, its title row hides, and tapping WeChat selects WeChat and opens its binding
 * form. When WeChat is bound and selected, its account shows, and tapping its row closes the
 * screen.
 */
package com.solreren.didupark.ui.activity.mine.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solreren.didupark.R;
import com.solreren.didupark.core.dao.ConfigDao;
import com.solreren.didupark.ui.activity.mine.MineTestBase;

import org.junit.Test;

public class BindCardActivityTest extends MineTestBase {

    @Test
    public void showsBoundAlipayAndOpensUnboundWeChatForm() throws Exception {
        loginSeededUser();
        ConfigDao.getInstance().setBindType("1");
        BalanceProposeActivity p = propose("88.5");
        // The bind card screen is reached only through this button, so the test follows the
        // started intent.
        click(p.findViewById(R.id.pay_way));
        BindCardActivity b = startNext(p, BindCardActivity.class);
        ViewGroup ali = b.findViewById(R.id.show_info_ali);
        assertEquals(View.VISIBLE, ali.getVisibility());
        // The account text is the second child of the Alipay info group.
        assertEquals("目前绑定的账户:zhangsan@example.com", ((TextView) ali.getChildAt(1)).getText().toString());
        assertEquals(View.GONE, b.findViewById(R.id.bind_user_ali_title).getVisibility());
        // bind_ali_se is the Alipay selection mark; it is visible because bind type "1" is stored.
        assertEquals(View.VISIBLE, b.findViewById(R.id.bind_ali_se).getVisibility());
        assertEquals(View.GONE, b.findViewById(R.id.show_info_weixin).getVisibility());

        click(b.findViewById(R.id.weixin));
        // Tapping an unbound WeChat moves the selection mark to WeChat and starts the WeChat
        // binding form.
        assertEquals(View.VISIBLE, b.findViewById(R.id.bind_weixin_se).getVisibility());
        assertEquals(View.GONE, b.findViewById(R.id.bind_ali_se).getVisibility());
        assertEquals(BindUserbyWxActivity.class.getName(), nextStarted(b).getComponent().getClassName());
    }

    @Test
    public void showsBoundWeChatAndItsRowCloses() throws Exception {
        loginSeededUser();
        server("/bind/wechat", "bindNo=wx-zhangsan&bindName=张三");
        // Bind type "0" selects the WeChat binding added on the line above.
        ConfigDao.getInstance().setBindType("0");
        BalanceProposeActivity p = propose("88.5");
        click(p.findViewById(R.id.pay_way));
        BindCardActivity b = startNext(p, BindCardActivity.class);
        ViewGroup wx = b.findViewById(R.id.show_info_weixin);
        assertEquals("目前绑定的账户:wx-zhangsan", ((TextView) wx.getChildAt(1)).getText().toString());
        click(b.findViewById(R.id.weixin));
        // A bound, selected WeChat row returns straight away instead of opening a form.
        assertTrue(b.isFinishing());
    }
}
