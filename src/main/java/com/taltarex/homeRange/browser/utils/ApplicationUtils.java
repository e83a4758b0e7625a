/*
 * Opens the system share chooser with the page title as the subject and the URL as plain text, so
 * the app the user picks gets both.
 */
package com.taltarex.homeRange.browser.utils;

import android.app.Activity;
import android.content.Intent;

public class ApplicationUtils {

	/**
	 * 通过系统的分享列表分享页面的标题和网址
	 */
	public static void sharePage(Activity activity, String title, String url) {
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
		shareIntent.putExtra(Intent.EXTRA_TEXT, url);
		activity.startActivity(Intent.createChooser(shareIntent, "分享到"));
	}
}
