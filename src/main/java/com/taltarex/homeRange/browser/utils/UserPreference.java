/*
 * Holds the default SharedPreferences in a static field for reading and saving boolean settings.
 * ensureIntializePreference must run first; otherwise read and save throw NullPointerException.
 */
package com.taltarex.homeRange.browser.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 读写默认 SharedPreferences 中的开关设置，使用前先调用 ensureIntializePreference。
 */
public class UserPreference {

	private static SharedPreferences mPreferences;

	public static void ensureIntializePreference(Context context) {
		if (mPreferences == null) {
			// The application context is used, so the static field holds no activity.
			mPreferences = PreferenceManager.getDefaultSharedPreferences(context
					.getApplicationContext());
		}
	}

	public static boolean read(String key, boolean defValue) {
		return mPreferences.getBoolean(key, defValue);
	}

	public static void save(String key, boolean value) {
		// commit writes synchronously on the calling thread.
		mPreferences.edit().putBoolean(key, value).commit();
	}
}
