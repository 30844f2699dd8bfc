/*
 * Home pager page that shows the help guide: a WebView with JavaScript enabled loads the address
 * held in the GETHELPINFO string resource.
 */
package com.solreren.didupark.ui.activity.entrance;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solreren.didupark.R;
import com.solreren.didupark.ui.activity.base.BaseFragment;

/**
 * 帮助指南 (the left page of the home pager)
 */
public class HelpActivity extends BaseFragment {

    @Override
    public View onCreateMyView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_help, null);
        WebView webView = (WebView) view.findViewById(R.id.mwebview);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getString(R.string.GETHELPINFO));
        return view;
    }
}
