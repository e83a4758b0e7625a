package com.taltarex.homeRange.browser.utils;

import android.content.Context;

import com.taltarex.homeRange.browser.BrowserApp;

/**
 * 地址栏输入的网址判断与补全。
 */
public class UrlUtils {

	/**
	 * 输入是网址（而不是要搜索的关键字）：带协议头，或者含有点号且没有空格。
	 */
	public static boolean isUrl(String url) {
		String s = url.trim();
		// For example, "hello world" is a search, while "example.com" is a URL. "localhost" has no
		// dot and no scheme, so it is also treated as a search.
		if (s.contains(" ")) {
			return false;
		}
		return hasScheme(s) || s.startsWith("about:")
				|| s.startsWith("javascript:") || s.contains(".");
	}

	/**
	 * 没有协议头的网址补上 http://
	 */
	public static String checkUrl(String url) {
		String s = url.trim();
		if (!hasScheme(s) && !s.startsWith("about:")
				&& !s.startsWith("javascript:")) {
			s = "http://" + s;
		}
		return s;
	}

	/**
	 * 网址是否在设置的“以手机版打开”列表中
	 */
	public static boolean checkInMobileViewUrlList(Context context, String url) {
		for (String item : BrowserApp.getInstance().getController()
				.getMobileViewUrlList()) {
			// Substring match: an entry "m.site" matches any URL that contains it.
			if (url.contains(item)) {
				return true;
			}
		}
		return false;
	}

	private static boolean hasScheme(String url) {
		// A letter, then letters, digits, "+", "." or "-", then "://".
		return url.matches("^[a-zA-Z][a-zA-Z0-9+.-]*://.*");
	}
}
