/*
 * Turns on JavaScript and the drawing cache as soon as it is built. It records the last URL passed
 * to loadUrl and a loading flag that CustomWebViewClient sets and clears. It can also hide common
 * ad elements by running a script on the current page.
 */
package com.taltarex.homeRange.browser.ui.components;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 浏览器使用的 WebView：开启 JavaScript 和绘图缓存（多窗口界面用缓存做缩略图），记录最后加载的网址和加载状态。
 */
public class CustomWebView extends WebView {

	/**
	 * 隐藏常见广告元素的脚本
	 */
	private static final String AD_SWEEP_SCRIPT = "(function(){"
			+ "var s='[id*=\"advert\"],[class*=\"advert\"],[id^=\"ad_\"],[class^=\"ad_\"],"
			+ "[id^=\"ad-\"],[class^=\"ad-\"],[id=\"ad\"],[class~=\"ad\"],[class~=\"ads\"],"
			+ "[class*=\"banner_ad\"],[class*=\"banner-ad\"],ins.adsbygoogle';"
			+ "var e=document.querySelectorAll(s);"
			+ "for(var i=0;i<e.length;i++){e[i].style.display='none';}"
			+ "})();";

	private String mLoadedUrl;
	private boolean mIsLoading = false;

	public CustomWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initializeOptions();
	}

	private void initializeOptions() {
		setDrawingCacheEnabled(true);
		getSettings().setJavaScriptEnabled(true);
	}

	@Override
	public void loadUrl(String url) {
		// Recorded before loading, so getLoadedUrl already returns the new address while the page
		// is still loading.
		mLoadedUrl = url;
		super.loadUrl(url);
	}

	/**
	 * 最后一次加载的网址
	 */
	public String getLoadedUrl() {
		return mLoadedUrl;
	}

	/**
	 * 页面已开始加载而尚未结束
	 */
	public boolean isLoading() {
		return mIsLoading;
	}

	public void notifyPageStarted() {
		mIsLoading = true;
	}

	public void notifyPageFinished() {
		mIsLoading = false;
	}

	public void doOnPause() {
		onPause();
	}

	/**
	 * 在当前页面运行隐藏广告元素的脚本
	 */
	public void loadAdSweep() {
		// evaluateJavascript exists from KitKat on. Older versions run the script as a javascript:
		// URL.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			evaluateJavascript(AD_SWEEP_SCRIPT, null);
		} else {
			// Calls super so the script URL is not recorded as the loaded URL.
			super.loadUrl("javascript:" + AD_SWEEP_SCRIPT);
		}
	}
}
