/*
 * Holds browser state shared across screens: the live list of open window views and preferences
 * set from outside. getWebViewList returns that list itself, so callers edit it in place.
 */
package com.taltarex.homeRange.browser;

import android.content.SharedPreferences;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 浏览器的共享状态：打开的窗口列表与设置。
 */
public class Controller {

	/**
	 * 以手机版打开的网址列表在设置中的键，多个网址以分号分隔。
	 */
	public static final String PREFERENCE_MOBILE_VIEW_URL_LIST = "MobileViewUrlList";

	private final List<View> mWebViewList = new ArrayList<View>();
	private SharedPreferences mPreferences;

	/**
	 * 所有打开的窗口，最后一个是最近显示的。
	 */
	public List<View> getWebViewList() {
		return mWebViewList;
	}

	public void setPreferences(SharedPreferences preferences) {
		this.mPreferences = preferences;
	}

	public List<String> getMobileViewUrlList() {
		List<String> list = new ArrayList<String>();
		// setPreferences must have run first. Example: "a; ;b " splits into "a", " " and "b ", and
		// trimming and skipping blanks leaves [a, b]; an unset key gives an empty list.
		String value = mPreferences.getString(PREFERENCE_MOBILE_VIEW_URL_LIST, "");
		for (String item : value.split(";")) {
			if (item.trim().length() > 0) {
				list.add(item.trim());
			}
		}
		return list;
	}
}
