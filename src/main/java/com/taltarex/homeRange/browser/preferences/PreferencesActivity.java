/*
 * Shows the settings screen built from the preferences XML resource. The preference framework
 * stores each change itself, so there is no saving code here.
 */
package com.taltarex.homeRange.browser.preferences;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.taltarex.homeRange.R;

/**
 * 浏览器设置，保存在默认的 SharedPreferences 中。
 */
public class PreferencesActivity extends PreferenceActivity {

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
	}
}
