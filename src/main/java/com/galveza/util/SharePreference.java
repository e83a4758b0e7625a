/*
 * Wraps one private SharedPreferences file with string get and put.
 */
package com.galveza.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 读写一个SharedPreferences文件
 */
public class SharePreference {

    private final SharedPreferences sp;

    public SharePreference(Context context, String fileName) {
        sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    /**
     * 没有保存过时返回""
     */
    public String getString(String key) {
        return sp.getString(key, "");
    }

    public void putString(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after this already sees the new value.
        sp.edit().putString(key, value).apply();
    }
}
