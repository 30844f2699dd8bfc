/*
 * Checks the settings screen's image-cache size label, clearing the cache, and the stored push
 * switch. The helpers write files of exact sizes into the bitmap directory under the internal
 * storage path, before the screen is created so it measures them. A second screen, opened later,
 * reads the push setting back from ConfigDao.
 */
package com.solreren.didupark.ui.activity.mysetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.TextView;

import com.solreren.didupark.AppTestBase;
import com.solreren.didupark.R;
import com.solreren.didupark.core.dao.ConfigDao;
import com.solreren.didupark.util.AttPathUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.RandomAccessFile;

public class MySettingActivityTest extends AppTestBase {

    private static File bitmapDir() {
        // This is the directory the screen measures and clears, under AttPathUtils' internal
        // directory.
        return new File(AttPathUtils.getInternalDir(), "bitmap");
    }

    private static void cacheFile(String name, long size) throws Exception {
        bitmapDir().mkdirs();
        try (RandomAccessFile f = new RandomAccessFile(new File(bitmapDir(), name), "rw")) {
            // setLength gives the file exactly the requested size without writing any data.
            f.setLength(size);
        }
    }

    private static String cacheText(MySettingActivity a) {
        return ((TextView) a.findViewById(R.id.myself_cache_size)).getText().toString();
    }

    @Test
    public void cacheClearedAndPushToggleStored() throws Exception {
        cacheFile("a.png", 1500);
        cacheFile("b.png", 548);
        MySettingActivity a = Robolectric.setupActivity(MySettingActivity.class);
        // Worked number: 1500 + 548 = 2048 bytes, and 2048 / 1024 shows as 2.0Kb.
        assertEquals("2.0Kb", cacheText(a));
        click(a.findViewById(R.id.myself_setting_info_manage));
        assertEquals("清除成功", lastToast());
        assertEquals(0, bitmapDir().list().length);
        // After clearing, the label is refreshed on the same screen and shows zero bytes.
        assertEquals("0.0b", cacheText(a));

        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_switch_open_notifiactoin).getVisibility());
        click(a.findViewById(R.id.myself_setting_infopush));
        // One tap turns pushing off and stores false in ConfigDao.
        assertFalse(ConfigDao.getInstance().getPushSetting());
        MySettingActivity again = Robolectric.setupActivity(MySettingActivity.class);
        // A fresh screen reads the stored setting and shows the closed switch.
        assertEquals(View.VISIBLE, again.findViewById(R.id.iv_switch_close_notification).getVisibility());
        assertEquals(View.INVISIBLE, again.findViewById(R.id.iv_switch_open_notifiactoin).getVisibility());
    }

    @Test
    public void cacheSizeText() throws Exception {
        // The same file is resized each round, so only its latest size is measured. Exactly 1024
        // bytes still reads in bytes, so kilobytes start above 1024; 1536 / 1024 = 1.5Kb, and
        // 1600000 / 1024 / 1024 ≈ 1.53 reads 1.5M.
        long[] sizes = {1024, 1536, 1600000};
        String[] texts = {"1024.0b", "1.5Kb", "1.5M"};
        for (int i = 0; i < sizes.length; i++) {
            cacheFile("c.png", sizes[i]);
            assertEquals(texts[i], cacheText(Robolectric.setupActivity(MySettingActivity.class)));
        }
    }
}
