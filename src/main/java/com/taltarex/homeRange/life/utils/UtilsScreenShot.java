/*
 * Renders a View as it currently looks into a new ARGB_8888 bitmap of the same size.
 */
package com.taltarex.homeRange.life.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * 截图
 */
public class UtilsScreenShot {

    /**
     * 把 View 当前的样子画到一张同样大小的 Bitmap 上(尚未布局的 View 得到 1x1 的空图)
     */
    public static Bitmap getViewBitmap(View view) {
        // createBitmap throws IllegalArgumentException for a width or height of 0, hence the
        // minimum of 1 for views that have not been laid out yet.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()),
                Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }
}
