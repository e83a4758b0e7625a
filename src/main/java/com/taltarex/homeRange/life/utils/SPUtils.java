/*
 * Writes one string value into the share_data preferences file with apply(), so the call returns
 * before the disk write finishes.
 */
package com.taltarex.homeRange.life.utils;

import android.content.Context;

/**
 * 保存到 SharedPreferences
 */
public class SPUtils {

    public static final String FILE_NAME = "share_data";

    /**
     * 唯一的调用者传入 String
     */
    public static void put(Context context, String key, Object object) {
        // object must be a String; any other type fails the cast with ClassCastException before
        // anything is written.
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit()
                .putString(key, (String) object).apply();
    }
}
