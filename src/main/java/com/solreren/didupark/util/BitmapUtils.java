/*
 * Decodes an image file to a full-size Bitmap, or gives null when the file cannot be decoded.
 */
package com.solreren.didupark.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtils {
    public static Bitmap readBitmapFromFile(String path) {
        return BitmapFactory.decodeFile(path);
    }
}
