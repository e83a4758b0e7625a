/*
 * Reports whether a network is connected by passing the context to UtilsNet.isNetworkConnected.
 */
package com.taltarex.homeRange.browser.utils;

import android.content.Context;

import com.taltarex.homeRange.life.utils.UtilsNet;

public class NetworkUtil {

    /** 是否有可用网络 */
    public static boolean isNetworkAvailable(Context context) {
        return UtilsNet.isNetworkConnected(context);
    }
}
