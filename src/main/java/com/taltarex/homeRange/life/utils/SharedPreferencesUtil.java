/*
 * Typed save and read helpers over the single private preferences file life_config. Saves use
 * apply(), so they return before the disk write finishes, while later reads in the same process
 * already see the new value.
 */
package com.taltarex.homeRange.life.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 配置的存取,全部存在同一个文件里
 */
public class SharedPreferencesUtil {

    private static final String FILE_NAME = "life_config";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void saveStringData(Context context, String key, String value) {
        getSp(context).edit().putString(key, value).apply();
    }

    public static String getStringData(Context context, String key, String defValue) {
        return getSp(context).getString(key, defValue);
    }

    public static void saveIntData(Context context, String key, int value) {
        getSp(context).edit().putInt(key, value).apply();
    }

    /**
     * Reading a key that was saved as a String through getIntData throws ClassCastException, so
     * each key must keep a single type.
     */
    public static int getIntData(Context context, String key, int defValue) {
        return getSp(context).getInt(key, defValue);
    }
}
