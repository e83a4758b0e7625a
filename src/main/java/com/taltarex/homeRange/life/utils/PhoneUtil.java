/*
 * Lazily creates one shared instance, bound to the application context, to read device details.
 * getModel and getVersion are static and need no instance.
 */
package com.taltarex.homeRange.life.utils;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * 手机信息
 */
public class PhoneUtil {

    private static PhoneUtil sInstance;
    private Context mContext;

    private PhoneUtil(Context context) {
        // Keeping the application context, not the one passed in, stops an Activity passed on the
        // first call from being held for the app's lifetime.
        mContext = context.getApplicationContext();
    }

    /**
     * Synchronized so two threads arriving first at the same time still create only one instance;
     * every later call ignores its context argument.
     */
    public static synchronized PhoneUtil getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PhoneUtil(context);
        }
        return sInstance;
    }

    /**
     * 设备的 IMEI;取不到或没有权限时返回 ""
     */
    public String getIMEI() {
        try {
            TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getDeviceId();
            // A missing permission surfaces as SecurityException and an absent id as null; both
            // become an empty string, so callers never receive null.
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }

    /**
     * 手机型号
     */
    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * 系统版本号
     */
    public static String getVersion() {
        return Build.VERSION.RELEASE;
    }
}
