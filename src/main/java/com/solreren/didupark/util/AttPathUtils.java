/*
 * Returns the app's private files directory from the application context that ParkApplication
 * holds.
 */
package com.solreren.didupark.util;

import com.solreren.didupark.ParkApplication;

import java.io.File;

public class AttPathUtils {
    /** 应用内部文件目录 */
    public static File getInternalDir() {
        return ParkApplication.getContext().getFilesDir();
    }
}
