/*
 * Lays children out from left to right and wraps to a new row when the next child would pass the
 * right edge. The gap between items and the gap between rows are the same. onMeasure and onLayout
 * apply the same wrap rule, so the rows found while measuring match where the children are placed.
 * GONE children take no space in either pass.
 */
package com.galveza.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 自动换行的布局：子控件从左到右排成一行，一行放不下时换到下一行
 */
public class AutoLineLayout extends ViewGroup {

    /**
     * 子控件之间的横向、纵向间距（dp）
     */
    private static final int SPACING_DP = 8;
    private final int spacing;

    public AutoLineLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 8dp converted to pixels with rounding: at density 2 the gap is 16px.
        spacing = (int) (SPACING_DP * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int available = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // With an UNSPECIFIED width there is no limit, so every child stays on one row.
        boolean wrap = widthMode != MeasureSpec.UNSPECIFIED;

        int lineWidth = 0;
        int lineHeight = 0;
        int maxLineWidth = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            // A row never breaks before its first child, so a child wider than the space still
            // gets a row of its own. Example: with 300 available, spacing 16 and three children
            // 100 wide, the row grows to 100, then 216, then 216 + 16 + 100 = 332 > 300, so the
            // third child starts a new row.
            if (lineWidth > 0 && wrap && lineWidth + spacing + cw > available) {
                // 换行
                height += lineHeight + spacing;
                lineWidth = cw;
                lineHeight = ch;
            } else {
                lineWidth += (lineWidth > 0 ? spacing : 0) + cw;
                lineHeight = Math.max(lineHeight, ch);
            }
            maxLineWidth = Math.max(maxLineWidth, lineWidth);
        }
        // Adds the height of the last row, which the loop never closes.
        height += lineHeight;

        int width = maxLineWidth + getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();
        // resolveSize keeps an EXACTLY size and caps the content size at an AT_MOST limit.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int right = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            // x already includes the gap after the previous child, so this test matches the
            // measure test of lineWidth + spacing + cw.
            if (x > getPaddingLeft() && x + cw > right) {
                // 换行
                x = getPaddingLeft();
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + cw, y + ch);
            // Moves past the child and one gap; the gap left at the end of a row is dropped when
            // the next child wraps.
            x += cw + spacing;
            lineHeight = Math.max(lineHeight, ch);
        }
    }
}
