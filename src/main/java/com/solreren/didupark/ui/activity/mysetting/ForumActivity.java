/*
 * Shows a web page in a WebView, loading the address passed in the launching Intent's "URL" extra.
 * JavaScript is enabled, while file access, cross access from file URLs and the built-in zoom
 * controls are turned off. Links the page follows go through the inner client, which keeps them
 * inside this WebView and finishes the activity when a link equals the end_forum string resource.
 */
package com.solreren.didupark.ui.activity.mysetting;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solreren.didupark.R;
import com.solreren.didupark.ui.activity.base.BaseActivity;

/**
 * 论坛页面
 */
public class ForumActivity extends BaseActivity {

	@Bind(R.id.mwebview)
	WebView mwebview;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forum);
		String url=getIntent().getStringExtra("URL");
		// Binding fills mwebview, so it must come after setContentView and before the settings
		// calls below, which would otherwise use a null field.
		ButterKnife.bind(this);
		WebSettings webSettings = mwebview.getSettings();
		webSettings.setJavaScriptEnabled(true);

		webSettings.setAllowFileAccess(false);
		webSettings.setAllowFileAccessFromFileURLs(false);
		webSettings.setAllowUniversalAccessFromFileURLs(false);
		webSettings.setBuiltInZoomControls(false);
		mwebview.loadUrl(url);
		mwebview.setWebViewClient(new ForumWebViewClient());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first steps through the WebView's own history. Only when there is none does the
		// activity finish. Other keys get the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mwebview != null && mwebview.canGoBack()) {
			mwebview.goBack();
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mwebview != null) {
				mwebview = null;
			}
			finish();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	private class ForumWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			System.out.println("url:" + url);
			if (url.equals(getString(R.string.end_forum))) {
				finish();
			} else {
				view.loadUrl(url);
			}
			// Returning true stops the WebView from loading the link by itself; links other than
			// the end link are loaded by the explicit call above instead.
			return true;
		}
	}
}
