/*
 * When run, records the URL in history through the HistoryWriteToDB singleton. The activity
 * argument is dropped as well.
 */
package com.taltarex.homeRange.browser.ui.runnables;

import android.app.Activity;

import com.taltarex.homeRange.browser.utils.HistoryWriteToDB;

/**
 * 把访问过的网址写入历史记录，在单独的线程中运行。历史只按网址记录，标题与原始网址不保存。
 */
public class HistoryUpdater implements Runnable {

	private String mUrl;

	public HistoryUpdater(Activity activity, String title, String url, String originalUrl) {
		mUrl = url;
	}

	@Override
	public void run() {
		HistoryWriteToDB.getInstance().keyUrlTo(mUrl);
	}
}
