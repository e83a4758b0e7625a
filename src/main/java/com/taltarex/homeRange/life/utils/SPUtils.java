package com.taltarex.homeRange.life.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 按值的类型保存到 SharedPreferences
 */
public class SPUtils {

    public static final String FILE_NAME = "share_data";

    /**
     * String、Integer、Boolean、Float、Long 按原类型保存,其余保存为 toString()
     */
    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE).edit();
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            editor.putString(key, String.valueOf(object));
        }
        editor.apply();
    }
}
