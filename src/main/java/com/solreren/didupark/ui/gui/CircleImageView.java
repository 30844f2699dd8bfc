/*
 * Extends NetworkImageView so the image is drawn clipped to a circle. The url passed to
 * setImageUrl is remembered, so that images set directly without a url also become the view's
 * default image.
 */
package com.solreren.didupark.ui.gui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.android.volley.toolbox.ImageLoader;
import com.solreren.didupark.core.lib.volley.toolbox.NetworkImageView;

/**
 * A NetworkImageView that shows its image as a circle.
 */
public class CircleImageView extends NetworkImageView {
    /**
     * Reused across draws to avoid allocating a Path on each frame.
     */
    private final Path circle = new Path();
    /**
     * Null until setImageUrl is called. An empty or null url sends setImageResource and
     * setImageBitmap through their default-image branch.
     */
    private String url;

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageUrl(String url, ImageLoader imageLoader) {
        this.url = url;
        super.setImageUrl(url, imageLoader);
    }

    // Without a url, NetworkImageView resets the image to its default at every layout; an image
    // set directly then becomes that default so that it stays.
    @Override
    public void setImageResource(int resId) {
        if (TextUtils.isEmpty(url)) {
            setDefaultImageResId(resId);
        }
        super.setImageResource(resId);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // Same reasoning as setImageResource, so that a bitmap set directly stays after layout.
        if (TextUtils.isEmpty(url)) {
            setDefaultImageBitmap(bm);
        }
        super.setImageBitmap(bm);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        circle.reset();
        // The path is rebuilt on every draw, so it follows size changes. The circle is the largest
        // that fits: a 200x100 view gets radius 50 centered at (100,50), and the sides are cut
        // off.
        circle.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        // save and restore confine the clip to this view's own drawing, so anything drawn on the
        // canvas afterwards is not clipped.
        canvas.save();
        canvas.clipPath(circle);
        super.onDraw(canvas);
        canvas.restore();
    }
}
