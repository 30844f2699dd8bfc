/*
 * Tests the parking messages list and the order detail page. The seeded user's four orders load
 * from the server, and tapping one passes that order as the userOrder extra. The detail page
 * colours its steps and shows or hides renewal and the clock according to the order's state. An
 * order in progress can be renewed through AddTimeActivity, which is started with request code
 * 107.
 */
package com.solreren.didupark.ui.activity.mine.parkmessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.solreren.didupark.R;
import com.solreren.didupark.entity.balance.OrderEntity;
import com.solreren.didupark.ui.activity.mine.MineTestBase;
import com.solreren.didupark.ui.activity.pay.frag.AddTimeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class ParkReserveDetailActivityTest extends MineTestBase {

    /** 停车消息 with the seeded user's orders loaded (newest first: wait, in progress, finished, cancelled). */
    private static ParkMessagesActivity messages() throws Exception {
        loginSeededUser();
        ParkMessagesActivity m = Robolectric.setupActivity(ParkMessagesActivity.class);
        final ListView lv = m.findViewById(R.id.park_messages_lv);
        // A non-empty adapter shows that the orders reply has been handled.
        waitFor(() -> lv.getAdapter().getCount() > 0);
        return m;
    }

    private static ParkReserveDetailActivity open(ParkMessagesActivity m, int position) {
        ((ListView) m.findViewById(R.id.park_messages_lv)).performItemClick(null, position, position);
        idle();
        return startNext(m, ParkReserveDetailActivity.class);
    }

    private static int vis(ParkReserveDetailActivity d, int id) {
        return d.findViewById(id).getVisibility();
    }

    @Test
    public void messagesListTheOrdersAndATapOpensItsDetail() throws Exception {
        ParkMessagesActivity m = messages();
        ListAdapter adapter = ((ListView) m.findViewById(R.id.park_messages_lv)).getAdapter();
        assertEquals(4, adapter.getCount());
        // Each list item is the park name, a newline, then the product and the state joined by
        // four spaces.
        assertEquals("中山广场停车场\n1小时    待确认", adapter.getItem(0));
        assertEquals("友好广场停车场\n2小时    进行中", adapter.getItem(1));
        assertEquals("人民路停车场\n白天    已完成", adapter.getItem(2));
        assertEquals("青泥洼桥停车场\n夜间    已取消", adapter.getItem(3));
        ((ListView) m.findViewById(R.id.park_messages_lv)).performItemClick(null, 2, 2);
        idle();
        // Position 2 passes its OrderEntity as a Serializable extra, and its orderNO identifies
        // the finished order.
        OrderEntity order = (OrderEntity) nextStarted(m).getSerializableExtra("userOrder");
        assertEquals("100002", order.orderNO);
    }

    @Test
    public void orderInProgressShowsStepsAndRenews() throws Exception {
        final ParkReserveDetailActivity d = open(messages(), 1);
        assertEquals("友好广场停车场", text(d, R.id.my_parking));
        assertEquals("2小时", text(d, R.id.order_park_time_tv));
        assertEquals("2025-06-01 09:00 - 11:00", text(d, R.id.park_time));
        assertEquals("12", text(d, R.id.order_park_money_tv));
        assertEquals("无", text(d, R.id.order_park_coupon_tv));
        // The background resource ids stand for step colours: for an order in progress, the submit
        // and manager steps and their lines are lit and renewal is offered.
        assertEquals(R.drawable.bgorder_pre, bg(d.findViewById(R.id.order_submit)));
        assertEquals(R.drawable.bgorder_managerok, bg(d.findViewById(R.id.order_manager)));
        assertEquals(R.drawable.order_submit_line_pre, bg(d.findViewById(R.id.order_submit_line_)));
        assertEquals(R.drawable.order_time_line_pre, bg(d.findViewById(R.id.order_addtime_line)));
        assertEquals(R.drawable.bgorder_addtime_, bg(d.findViewById(R.id.order_addtime)));
        assertEquals(View.VISIBLE, vis(d, R.id.order_addtime_rl));

        click(d.findViewById(R.id.order_addtime));
        final ShadowActivity sd = shadowOf(d);
        final ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        // Started activities are polled until one started for result with request code 107
        // appears, and the one-element array carries it out of the lambda.
        waitFor(() -> (started[0] = sd.getNextStartedActivityForResult()) != null && started[0].requestCode == 107);
        ShadowActivity.IntentForResult req = started[0];
        AddTimeActivity t = Robolectric.buildActivity(AddTimeActivity.class, req.intent).setup().get();
        ((ListView) t.findViewById(R.id.add_time_lv)).performItemClick(null, 0, 0); // 1小时
        sd.receiveResult(req.intent, shadowOf(t).getResultCode(), shadowOf(t).getResultIntent());
        // The renewal toast follows the server reply. After it, the time grows by the chosen hour
        // and the money goes from 12 for two hours to 18 for three, six per hour, with a plus sign
        // marking the added time.
        waitFor(() -> "续费成功!".equals(lastToast()));
        assertEquals("3小时", text(d, R.id.order_park_time_tv));
        assertEquals("2025-06-01 09:00 - 12:00", text(d, R.id.park_time));
        assertEquals("18", text(d, R.id.order_park_money_tv));
        assertEquals("+", text(d, R.id.order_add_sign_tv));
    }

    @Test
    public void orderDetailPerState() throws Exception {
        // One messages page serves all three opens, and each open uses up the next started intent.
        ParkMessagesActivity m = messages();
        // A waiting order shows the manager step as waiting and greys out renewal; tapping renewal
        // shows a toast and starts nothing.
        ParkReserveDetailActivity wait = open(m, 0);
        assertEquals(R.drawable.bgorder_managerwait, bg(wait.findViewById(R.id.order_manager)));
        assertEquals(R.drawable.order_submit_line_nor, bg(wait.findViewById(R.id.order_submit_line_)));
        assertEquals(R.drawable.bgorder_addtime_nor, bg(wait.findViewById(R.id.order_addtime)));
        click(wait.findViewById(R.id.order_addtime));
        assertEquals("等待管理员确认", lastToast());
        assertNull(nextStarted(wait));

        // A finished order shows its coupon and hides both renewal and the clock.
        ParkReserveDetailActivity done = open(m, 2);
        assertEquals(R.drawable.bgorder_over, bg(done.findViewById(R.id.order_state)));
        assertEquals(R.drawable.order_manager_line_pre, bg(done.findViewById(R.id.order_manager_line_)));
        assertEquals("停车代金卷5元", text(done, R.id.order_park_coupon_tv));
        assertEquals(View.GONE, vis(done, R.id.order_addtime_rl));
        assertEquals(View.GONE, vis(done, R.id.rl_order_clock)); // a day product

        // A cancelled order shows the cancel reason in the state text and hides both renewal and
        // the clock.
        ParkReserveDetailActivity cancel = open(m, 3);
        assertEquals(R.drawable.bgorder_cancel, bg(cancel.findViewById(R.id.order_state)));
        assertEquals(R.drawable.order_submit_line_cancel, bg(cancel.findViewById(R.id.order_manager_line_)));
        assertEquals("车场已满", text(cancel, R.id.order_state_tv));
        assertEquals(View.GONE, vis(cancel, R.id.order_addtime_rl));
        assertEquals(View.GONE, vis(cancel, R.id.rl_order_clock));
    }
}
