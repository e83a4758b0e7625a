/*
 * Sets and clears CustomWebView's loading flag around HomeActivity's page callbacks, and starts a
 * history update when a page finishes. The casts require that this client is used only with
 * CustomWebView.
 */
package com.taltarex.homeRange.browser.ui.components;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.taltarex.homeRange.browser.ui.activities.HomeActivity;

/**
 * 把页面开始、结束通知给 HomeActivity，页面结束时记录历史；链接在同一个窗口中打开。
 */
public class CustomWebViewClient extends WebViewClient {

	private HomeActivity mMainActivity;

	public CustomWebViewClient(HomeActivity mainActivity) {
		super();
		mMainActivity = mainActivity;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		((CustomWebView) view).notifyPageStarted();
		// The flag is updated first, so the activity already sees isLoading as true.
		mMainActivity.onPageStarted(url);
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		((CustomWebView) view).notifyPageFinished();
		mMainActivity.onPageFinished(url);
		// Passes the view's title, the loaded URL and the original URL to HomeActivity for the
		// history record.
		mMainActivity.startHistoryUpdaterRunnable(view.getTitle(), url,
				view.getOriginalUrl());
		super.onPageFinished(view, url);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Goes through CustomWebView.loadUrl, so the recorded URL follows link clicks. Returning
		// true stops WebView from loading the URL a second time.
		view.loadUrl(url);
		return true;
	}
}
