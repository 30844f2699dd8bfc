/*
 * Tests the park application page. A name search lists the matching parks from the server, and
 * applying for one row makes that park the user's managed park both in ConfigDao and on the
 * park-manager page. A new keyword replaces the list instead of adding to it.
 */
package com.solreren.didupark.ui.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solreren.didupark.R;
import com.solreren.didupark.core.dao.ConfigDao;
import com.solreren.didupark.ui.activity.mine.pmanager.ParkManagerControllerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ParkApplyActivityTest extends MineTestBase {

    @Test
    public void nameSearchListsParksAndApplyMakesOneTheUsers() throws Exception {
        loginSeededUser();
        ParkApplyActivity a = Robolectric.setupActivity(ParkApplyActivity.class);
        ListView lv = a.findViewById(R.id.applt_lv_result);
        ((EditText) a.findViewById(R.id.search_apply)).setText(" 广场 ");
        click(a.findViewById(R.id.apply_btn));
        // The adapter is taken once and reused, so the later wait for the new keyword depends on
        // the page updating this same adapter.
        final ListAdapter adapter = lv.getAdapter();
        waitFor(() -> adapter.getCount() > 0);
        assertEquals(6, adapter.getCount());
        View row = null;
        for (int i = 0; i < adapter.getCount(); i++) {
            View v = adapter.getView(i, null, lv);
            String name = ((TextView) v.findViewById(R.id.item_name)).getText().toString();
            assertTrue(name, name.contains("广场"));
            if (name.equals("友好广场停车场")) {
                row = v;
                assertEquals("大连市中山区友好广场8号", ((TextView) v.findViewById(R.id.item_address)).getText().toString());
            }
        }
        click(row.findViewById(R.id.item_apply));
        waitFor(() -> "申请成功".equals(lastToast()));
        assertEquals("1002", ConfigDao.getInstance().getManagerSid());
        // the server now names it as the user's managed park
        ParkManagerControllerActivity m = Robolectric.setupActivity(ParkManagerControllerActivity.class);
        waitFor(() -> "友好广场停车场".equals(text(m, R.id.parking_info)));

        // A new keyword lists only its own parks.
        ((EditText) a.findViewById(R.id.search_apply)).setText("公园");
        click(a.findViewById(R.id.apply_btn));
        // Waiting for a count other than six tells the new reply apart from the old list.
        waitFor(() -> adapter.getCount() > 0 && adapter.getCount() != 6);
        assertEquals(2, adapter.getCount());
    }
}
