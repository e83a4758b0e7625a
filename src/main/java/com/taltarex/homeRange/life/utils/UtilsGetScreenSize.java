/*
 * Reads the default display's width and height through the window manager service, stores each in
 * a field and returns it. getInstance builds a new object on every call instead of reusing one.
 */
package com.taltarex.homeRange.life.utils;

import android.content.Context;
import android.view.WindowManager;

/**
 * 获取屏幕宽度、高度
 */

public class UtilsGetScreenSize {

	private int height;
	private int width;
	

	public static UtilsGetScreenSize getInstance() {
		return new UtilsGetScreenSize();
	}

	/**
	 * 获取屏幕宽度
	 */
	@SuppressWarnings("deprecation")
	public int getScreenWidth(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		width = wm.getDefaultDisplay().getWidth();
		return width;
	}

	/**
	 * 获取屏幕高度
	 */
	@SuppressWarnings("deprecation")
	public int getScreenHeight(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		height = wm.getDefaultDisplay().getHeight();
		return height;
	}

}
