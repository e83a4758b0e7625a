/*
 * Formats byte counts as megabytes for the download notifications and list. Both public methods
 * give the same text.
 */
package com.taltarex.homeRange.browser.utils;

import java.util.Locale;

/**
 * Byte counts as MB text for the download notifications and list.
 */
public class DownloadUtils {

    /** 已下载大小，单位M，保留两位小数 */
    public static String getDownloadedSize(long size) {
        return toMB(size);
    }

    /** 总大小，单位MB，保留两位小数 */
    public static String getTotalSize(long size) {
        return toMB(size);
    }

    private static String toMB(long size) {
        // Divides by 1024 twice and rounds to two decimals. Locale.US keeps the decimal point, so
        // 1,572,864 gives "1.50".
        return String.format(Locale.US, "%.2f", size / 1024f / 1024f);
    }
}
