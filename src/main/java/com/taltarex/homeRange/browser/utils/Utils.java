/*
 * Static Android helpers that check whether external storage is mounted, whether a string counts
 * as empty, and whether an active network is available.
 */
package com.taltarex.homeRange.browser.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.text.TextUtils;

public class Utils {
    public static final String TAG = "Utils";
    public static final String NULL = "null";

    public static boolean isSDcardExist() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    public static boolean isEmpty(String arg) {
        // Treats null, "", the literal text null and whitespace-only strings as empty.
        return TextUtils.isEmpty(arg) || NULL.equals(arg)
                || arg != null && "".equals(arg.trim());
    }

    /**
     * 判断网络情况 true 为打开 false 为关闭
     */
    public static boolean hasNetwork(Context mContext) {
        ConnectivityManager manager = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network this is null, so the method returns false.
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info != null && info.isAvailable()) {
            return true;
        }
        return false;
    }
}
