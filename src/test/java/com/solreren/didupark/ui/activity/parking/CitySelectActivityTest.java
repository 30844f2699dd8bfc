/*
 * Checks the city picker: the list order by pinyin, the sort letters of polyphone cities, and
 * where a pick goes. Opened plainly, the picker returns the city as its result. Opened with isOwn,
 * both list picks and search-box suggestions start SearchActivity with the result forwarded. The
 * helper row finds a city's position and fails the test naming the city if it is absent. The last
 * test checks that a restart does not add a second footer.
 */
package com.solreren.didupark.ui.activity.parking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import com.solreren.didupark.R;
import com.solreren.didupark.entity.CityEntity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

public class CitySelectActivityTest extends ParkingTestBase {

    private static int row(ListView list, String city) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // Rows that are not CityEntity, such as the footer, are skipped.
            if (item instanceof CityEntity && city.equals(((CityEntity) item).name)) return i;
        }
        throw new AssertionError(city);
    }

    @Test
    public void sortedByPinyinAndPickReturnedOrForwardedToSearch() {
        // The search screen opens the choice for a result.
        CitySelectActivity a = Robolectric.buildActivity(CitySelectActivity.class).setup().get();
        ListView list = a.findViewById(R.id.lv_city);
        StringBuilder first = new StringBuilder();
        for (int i = 0; i < 3; i++) first.append(((CityEntity) list.getAdapter().getItem(i)).name).append(' ');
        assertEquals("鞍山 澳门 北京 ", first.toString());
        // The loop stops before the last adapter row, which is the footer and holds no CityEntity.
        for (int i = 1; i < list.getAdapter().getCount() - 1; i++) {
            // Cities are ordered by their fullName, compared pairwise so equal names are allowed.
            assertTrue(((CityEntity) list.getAdapter().getItem(i - 1)).fullName
                    .compareTo(((CityEntity) list.getAdapter().getItem(i)).fullName) <= 0);
        }
        // City readings of polyphone first characters: 长沙 and 重庆 under C, 厦门 under X.
        for (String city : new String[] {"长沙", "重庆", "厦门"}) {
            assertEquals(city.equals("厦门") ? "X" : "C",
                    ((CityEntity) list.getAdapter().getItem(row(list, city))).sortLetter);
        }
        list.performItemClick(null, row(list, "沈阳"), 0);
        idle();
        // The picked city comes back through the result intent with result code 108.
        assertEquals(108, shadowOf(a).getResultCode());
        assertEquals("沈阳", shadowOf(a).getResultIntent().getStringExtra("city"));

        // The map opens it with isOwn: the city goes on to the search, which answers the map.
        Intent own = new Intent(RuntimeEnvironment.getApplication(), CitySelectActivity.class).putExtra("isOwn", true);
        CitySelectActivity fromMap = Robolectric.buildActivity(CitySelectActivity.class, own).setup().get();
        list = fromMap.findViewById(R.id.lv_city);
        list.performItemClick(null, row(list, "北京"), 0);
        idle();
        Intent search = nextStarted(fromMap);
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("北京", search.getStringExtra("city"));
        // With FORWARD_RESULT, the search's answer goes to the map instead of to this picker.
        assertEquals(Intent.FLAG_ACTIVITY_FORWARD_RESULT, search.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT);

        // A suggestion picked from the search box goes on to the search as well.
        AutoCompleteTextView box = fromMap.findViewById(R.id.se_search_city);
        int at = 0;
        while (!"大连".equals(((Map<?, ?>) box.getAdapter().getItem(at)).get("brandName"))) at++;
        // The listener is called directly with a row view built by the adapter, as a real tap
        // would pass it.
        box.getOnItemClickListener().onItemClick(null, box.getAdapter().getView(at, null, list), at, at);
        idle();
        assertEquals("大连", nextStarted(fromMap).getStringExtra("city"));
    }

    @Test
    public void returningKeepsOneFooter() {
        ActivityController<CitySelectActivity> c = Robolectric.buildActivity(CitySelectActivity.class).setup();
        // A full pause and restart runs the start-up path again, and the list must still have
        // exactly one footer.
        c.pause().stop().restart().start().resume();
        assertEquals(1, ((ListView) c.get().findViewById(R.id.lv_city)).getFooterViewsCount());
    }
}
