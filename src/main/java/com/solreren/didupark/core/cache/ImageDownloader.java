/*
 * Serves as Volley's image cache with two levels: an in-memory LRU sized in bytes and PNG files in
 * a bitmap folder under the internal directory. Lookups try memory first, then the file named by
 * the MD5 of the image url, and copy file hits back into memory; stores write both. The singleton
 * is rebuilt whenever the application's request queue changes, so its ImageLoader always uses the
 * current queue.
 */
package com.solreren.didupark.core.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.solreren.didupark.ParkApplication;
import com.solreren.didupark.util.AttPathUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * Volley 图片加载：内存缓存 + 文件缓存（内部目录/bitmap）
 */
public class ImageDownloader implements ImageLoader.ImageCache {
    private static ImageDownloader instance;
    private final RequestQueue queue;
    private final ImageLoader imageLoader;
    private final LruCache<String, Bitmap> memory;

    private ImageDownloader(RequestQueue queue) {
        this.queue = queue;
        // One eighth of the heap limit in bytes, e.g. a 256 MB limit gives a 32 MB cache; the min
        // keeps the int cast from overflowing.
        int size = (int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE);
        memory = new LruCache<String, Bitmap>(size) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Counts each entry by its pixel bytes so the limit above is a byte budget, not an
                // entry count.
                return value.getByteCount();
            }
        };
        imageLoader = new ImageLoader(queue, this);
    }

    public static synchronized ImageDownloader getInstance() {
        RequestQueue queue = ParkApplication.getRequestQueue();
        if (instance == null || instance.queue != queue) {
            instance = new ImageDownloader(queue);
        }
        return instance;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    @Override
    public Bitmap getBitmap(String key) {
        Bitmap bitmap = memory.get(key);
        if (bitmap == null) {
            // File names come from the bare url, so the ImageLoader size prefix is stripped first
            // and every requested size of one url shares one file.
            bitmap = getCachedBitmap(urlOf(key));
            if (bitmap != null) {
                memory.put(key, bitmap);
            }
        }
        return bitmap;
    }

    @Override
    public void putBitmap(String key, Bitmap bitmap) {
        memory.put(key, bitmap);
        File file = fileOf(urlOf(key));
        file.getParentFile().mkdirs();
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 文件缓存中该地址的图片，没有时为 null */
    public Bitmap getCachedBitmap(String url) {
        if (url == null) {
            return null;
        }
        File file = fileOf(url);
        return file.isFile() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
    }

    // ImageLoader 的缓存键为 "#W<宽>#H<高>#S<缩放>" + url
    private static String urlOf(String key) {
        // For example "#W0#H0#S7pic.png" becomes "pic.png"; width and height may be negative, so
        // the pattern allows a minus sign.
        return key.replaceFirst("^#W-?\\d+#H-?\\d+#S\\d+", "");
    }

    private static File fileOf(String url) {
        String name;
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
            // The %032x format keeps leading zeros, so every name is exactly 32 hex digits.
            name = String.format("%032x", new BigInteger(1, md5));
        } catch (Exception e) {
            name = Integer.toHexString(url.hashCode());
        }
        return new File(new File(AttPathUtils.getInternalDir(), "bitmap"), name);
    }
}
