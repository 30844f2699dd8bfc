/*
 * Creates the ParkNavi folder under external storage if it is absent; the result tells whether a
 * directory exists afterwards, not whether mkdirs succeeded.
 */
package com.solreren.didupark.util;

import android.os.Environment;

import java.io.File;

public class SdCardUtil {
    public static final String APP_FOLDER_NAME = "ParkNavi";

    /** 建立导航目录，存在时返回 true */
    public static boolean initDirs() {
        File dir = new File(Environment.getExternalStorageDirectory(), APP_FOLDER_NAME);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.isDirectory();
    }
}
