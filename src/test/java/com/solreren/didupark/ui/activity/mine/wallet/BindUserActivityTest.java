/*
 * Binds a payout account on each of the two binding forms and checks both places a binding is
 * kept. The helper bind fills the name and number fields and submits the form. The Alipay form
 * then opens a success screen, while the WeChat form toasts and returns to the withdrawal screen.
 * boundType reads the server's binding list afterwards so the stored bindType can be compared with
 * ConfigDao's.
 */
package com.solreren.didupark.ui.activity.mine.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solreren.didupark.R;
import com.solreren.didupark.core.dao.ConfigDao;
import com.solreren.didupark.ui.activity.mine.MineTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

/** 绑定支付宝 and 绑定微信: each stores the binding on the server and its bind type on the device. */
public class BindUserActivityTest extends MineTestBase {

    private static void bind(Activity a, String name, String no) {
        ((EditText) a.findViewById(R.id.bind_name)).setText(name);
        ((EditText) a.findViewById(R.id.bind_no)).setText(no);
        // Both forms use the same field and button ids, so one helper serves both activities.
        click(a.findViewById(R.id.bind_submit));
    }

    /** The bindType of the server's binding with that number, or null. */
    private static String boundType(String bindNo) throws Exception {
        // Scans every binding returned by the server and returns the bindType of the first one
        // whose bindNo matches.
        for (JsonElement e : server("/bindinglist", "").getAsJsonArray("pay3rdBindingList")) {
            JsonObject b = e.getAsJsonObject();
            if (bindNo.equals(b.get("bindNo").getAsString())) {
                return b.get("bindType").getAsString();
            }
        }
        return null;
    }

    @Test
    public void alipayBindingIsStored() throws Exception {
        loginSeededUser();
        final BindUserbyAliActivity a = Robolectric.setupActivity(BindUserbyAliActivity.class);
        bind(a, "张三", "zs2@example.com");
        // The bind request answers asynchronously, so the test waits until the success screen has
        // been started.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        SuccessActivity s = startNext(a, SuccessActivity.class);
        assertEquals("支付宝帐号zs2@example.com绑定成功", text(s, R.id.success_msg));
        // Alipay is recorded as "1" both on the device and on the server.
        assertEquals("1", ConfigDao.getInstance().getBindType());
        assertEquals("1", boundType("zs2@example.com"));
    }

    @Test
    public void weChatBindingIsStored() throws Exception {
        loginSeededUser();
        BindUserbyWxActivity a = Robolectric.setupActivity(BindUserbyWxActivity.class);
        bind(a, "张三", "wx_zhangsan");
        // The WeChat form reports success with a toast rather than a success screen.
        waitFor(() -> "微信帐号wx_zhangsan绑定成功".equals(lastToast()));
        Intent back = nextStarted(a);
        assertEquals(BalanceProposeActivity.class.getName(), back.getComponent().getClassName());
        // CLEAR_TOP sends the user back to the existing withdrawal screen instead of stacking a
        // new one, and the form finishes itself.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(a.isFinishing());
        assertEquals("0", ConfigDao.getInstance().getBindType());
        // WeChat is recorded as "0" in both places.
        assertEquals("0", boundType("wx_zhangsan"));
    }
}
