/*
 * Static helpers for Snackbars, dp-to-pixel conversion and the screen width.
 */
package com.galveza.util;

import android.app.Activity;
import android.content.Context;
import android.support.design.widget.Snackbar;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * 常用工具方法
 */
public class Tools {

    /**
     * 在view所在界面底部显示一条带按钮action的Snackbar;listener为null时按钮只关闭它
     */
    public static void SnackBarShow(View view, String text, String action, View.OnClickListener listener) {
        // A null action listener would hide the action button, so an empty listener keeps it
        // shown. Tapping it then only dismisses the Snackbar.
        Snackbar.make(view, text, Snackbar.LENGTH_LONG).setAction(action, listener != null ? listener : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).show();
    }

    /**
     * dp转px
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 3dp at density 1.5 gives 4.5 +
        // 0.5 = 5.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 屏幕宽度（px）
     */
    public static float getWindowsWidth(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }
}
