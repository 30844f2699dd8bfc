/*
 * Robolectric tests of the park search in PaybyParkingActivity. Typing into search_text fills
 * item_lv with matching parks, and onLoadMore asks for the next page of the same name. Tapping a
 * row finishes the activity with that park as its result. Each test first signs in the seeded user
 * and sets city code "167", then builds the activity with an empty "parkArray" and "isBegin"
 * false.
 */
package com.solreren.didupark.ui.activity.pay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solreren.didupark.R;
import com.solreren.didupark.core.dao.ConfigDao;
import com.solreren.didupark.entity.park.LatlngEntity;
import com.solreren.didupark.ui.gui.PullToRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class PaybyParkingActivityTest extends PayTestBase {

    @Test
    public void typedNameListsPartnerParksPagesAfterAnEndedSearchAndPickReturnsThePark() throws Exception {
        loginSeededUser();
        ConfigDao.getInstance().setCityCode("167");
        Intent it = new Intent().putExtra("parkArray", new ArrayList<LatlngEntity>()).putExtra("isBegin", false);
        final PaybyParkingActivity picker = Robolectric.buildActivity(PaybyParkingActivity.class, it).setup().get();
        final ListView list = picker.findViewById(R.id.item_lv);
        // A first search that ends at once ("无搜索结果") leaves the next search free to page.
        ((EditText) picker.findViewById(R.id.search_text)).setText("机场");
        waitFor(() -> "无搜索结果".equals(lastToast()));
        // Cleared so that a later wait for the same toast text can only match a toast shown after
        // this point.
        ShadowToast.reset();
        ((EditText) picker.findViewById(R.id.search_text)).setText("广场");
        // The list fills only when the answer to the second search arrives.
        waitFor(() -> list.getAdapter().getCount() > 0);
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Reads each row's item_name text from a view built by the adapter for that position.
            names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.item_name))
                    .getText().toString());
        }
        assertEquals("[中山广场停车场, 友好广场停车场, 胜利广场停车场, 港湾广场停车场, 星海广场停车场, 二七广场停车场]",
                names.toString());
        // Expects the next page for "广场" to be empty, reported by the same toast that ended the
        // first search.
        picker.onLoadMore((PullToRefreshLayout) picker.findViewById(R.id.refresh_view));
        waitFor(() -> "无搜索结果".equals(lastToast()));

        // Row 1 is the second name, 友好广场停车场, the park the result checks below expect.
        pick(list, 1);
        waitFor(picker::isFinishing);
        assertEquals(1, shadowOf(picker).getResultCode());
        // The park comes back in the "parkEntity" extra; serviceItems.get(1) is its second service
        // item.
        LatlngEntity park = (LatlngEntity) shadowOf(picker).getResultIntent().getSerializableExtra("parkEntity");
        assertEquals("1002", park.sellerID);
        assertEquals("友好广场停车场", park.sellerName);
        assertEquals("2小时", park.serviceItems.get(1).time);
    }

    @Test
    public void onlyTheNewestNameIsListed() throws Exception {
        loginSeededUser();
        ConfigDao.getInstance().setCityCode("167");
        Intent it = new Intent().putExtra("parkArray", new ArrayList<LatlngEntity>()).putExtra("isBegin", false);
        PaybyParkingActivity picker = Robolectric.buildActivity(PaybyParkingActivity.class, it).setup().get();
        EditText box = picker.findViewById(R.id.search_text);
        box.setText("中山");
        box.setText("友好");
        // Two names are typed back to back, and only one row may be listed afterwards, so the
        // answer for "中山" must not reach the list.
        settle();
        assertEquals(1, ((ListView) picker.findViewById(R.id.item_lv)).getAdapter().getCount());
    }
}
