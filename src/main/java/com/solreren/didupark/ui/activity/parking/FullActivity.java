/*
 * Shows one network image full-screen. The URL comes from the "pic" intent extra and loads through
 * the shared ImageDownloader's ImageLoader. err_bg is shown while the image loads and if loading
 * fails.
 */
package com.solreren.didupark.ui.activity.parking;

import android.os.Bundle;

import com.solreren.didupark.R;
import com.solreren.didupark.core.cache.ImageDownloader;
import com.solreren.didupark.core.lib.volley.toolbox.NetworkImageView;
import com.solreren.didupark.ui.activity.base.BaseActivity;

public class FullActivity extends BaseActivity {
    private NetworkImageView full_img;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full);
        initTopBarForLeft(getString(R.string.app_name), R.drawable.btn_back);
        String netPic=getIntent().getStringExtra("pic");
        full_img=(NetworkImageView)findViewById(R.id.full_img);

        // Both fallback images are set before setImageUrl starts the load, so they apply to it.
        full_img.setDefaultImageResId(R.drawable.err_bg);
        full_img.setErrorImageResId(R.drawable.err_bg);
        full_img.setImageUrl(netPic, ImageDownloader.getInstance().getImageLoader());
    }
}
