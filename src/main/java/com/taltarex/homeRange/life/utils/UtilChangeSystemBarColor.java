/*
 * getInstance builds a new helper around the given Context on every call instead of sharing one,
 * and setSystemBarColor branches on the device running Jelly Bean or newer.
 */
package com.taltarex.homeRange.life.utils;

import android.content.Context;
import android.os.Build;

/**
 * 改变系统状态栏和状态栏颜色的工具类
 * 
 */
public class UtilChangeSystemBarColor {
	private Context mContext;

	private UtilChangeSystemBarColor(Context context) {
		this.mContext = context;
	}

	public static UtilChangeSystemBarColor getInstance(Context context) {
		return new UtilChangeSystemBarColor(context);
	}

	public void setSystemBarColor() {
		// 判断当前手机的系统版本
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
		}
	}
}
