// Stand-in for the Baidu map SDK's BitmapDescriptor: a marker image.
package com.baidu.mapapi.map;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public final class BitmapDescriptor {

    private Bitmap bitmap;
    private int resId;

    BitmapDescriptor(Bitmap bitmap, int resId) {
        this.bitmap = bitmap;
        this.resId = resId;
    }

    // A resource image is drawn into a bitmap the first time the map shows it.
    Bitmap getBitmap(Resources res) {
        if (bitmap == null && resId != 0) {
            int id = resId;
            resId = 0;
            try {
                Drawable d = res.getDrawable(id, null);
                int w = d.getIntrinsicWidth() > 0 ? d.getIntrinsicWidth() : 24;
                int h = d.getIntrinsicHeight() > 0 ? d.getIntrinsicHeight() : 24;
                Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                d.setBounds(0, 0, w, h);
                d.draw(new Canvas(b));
                bitmap = b;
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }
}
