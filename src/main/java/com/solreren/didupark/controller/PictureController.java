/*
 * Looks up an image in the file cache kept by ImageDownloader, without any network request.
 */
package com.solreren.didupark.controller;

import android.graphics.Bitmap;

import com.solreren.didupark.core.cache.ImageDownloader;

public class PictureController {
    /** 已缓存的图片，没有时为 null */
    public Bitmap getLocCache(String url) {
        return ImageDownloader.getInstance().getCachedBitmap(url);
    }
}
