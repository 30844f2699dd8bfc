/*
 * Volley's NetworkImageView under this package, declaring the constructor that layout inflation
 * calls.
 */
package com.solreren.didupark.core.lib.volley.toolbox;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Volley 的 NetworkImageView，可在布局中使用
 */
public class NetworkImageView extends com.android.volley.toolbox.NetworkImageView {
    public NetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
