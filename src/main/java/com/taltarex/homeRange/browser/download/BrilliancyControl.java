/*
 * Toggles the screen between full and dim brightness: a stored 255 switches to 60, and any other
 * value, 60 included, switches to 255.
 */
package com.taltarex.homeRange.browser.download;

import android.app.Activity;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * 夜间模式：在最亮（255）与暗的亮度之间切换，写入系统亮度设置和当前窗口。
 */
public class BrilliancyControl {

	private static final int DAY_LUMINANCE = 255;
	private static final int NIGHT_LUMINANCE = 60;

	private Activity mActivity;

	public BrilliancyControl(Activity activity) {
		mActivity = activity;
	}

	public void setSereenLuminance() {
		int current = Settings.System.getInt(mActivity.getContentResolver(),
				Settings.System.SCREEN_BRIGHTNESS, DAY_LUMINANCE);
		// A missing setting reads as 255, so the first toggle dims the screen.
		int luminance = current == DAY_LUMINANCE ? NIGHT_LUMINANCE : DAY_LUMINANCE;
		Settings.System.putInt(mActivity.getContentResolver(),
				Settings.System.SCREEN_BRIGHTNESS, luminance);
		WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
		// Window brightness takes a fraction from 0 to 1: 60 / 255 is about 0.24, and 255 / 255 is
		// 1.
		lp.screenBrightness = luminance / 255f;
		mActivity.getWindow().setAttributes(lp);
	}
}
