/*
 * Keeps a guide pager's dot row in step with the page shown. Each selection enables only the dot
 * at the page's index. On the last page the dots give way to the start button. The two scroll
 * callbacks are left empty.
 */
package com.taltarex.homeRange.life.view.guide;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * 引导页翻页:点亮当前页的圆点;最后一页隐藏圆点、显示开始按钮
 */
public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

    private LinearLayout mPointGroup;
    private Button mButton;

    public MyOnPageChangeListener(LinearLayout pointGroup, Button button) {
        this.mPointGroup = pointGroup;
        this.mButton = button;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The dot count doubles as the page count, so the last page is count - 1. For example,
        // with 3 dots, selecting position 2 shows the button and hides the dots, and selecting 1
        // reverses that.
        int count = mPointGroup.getChildCount();
        for (int i = 0; i < count; i++) {
            mPointGroup.getChildAt(i).setEnabled(i == position);
        }
        if (position == count - 1) {
            mButton.setVisibility(View.VISIBLE);
            mPointGroup.setVisibility(View.GONE);
        } else {
            // 开始按钮不在页面里,离开最后一页时收起
            mButton.setVisibility(View.GONE);
            mPointGroup.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
