/*
 * Debug logging that turns a null message into the text "null".
 */
package com.solreren.didupark.util;

import android.util.Log;

public class CLog {
    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
