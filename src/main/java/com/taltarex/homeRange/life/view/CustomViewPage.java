/*
 * Extends ViewPager so that touch paging can be switched off. While isScroll is false, which is
 * the default, both touch handlers return false, so swipes neither change pages nor get taken from
 * child views. setIsScroll(true) restores normal ViewPager handling.
 */
package com.taltarex.homeRange.life.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 有关viewPage滑动的自定义
 */

public class CustomViewPage extends ViewPager {

	private boolean isScroll = false;

	public boolean isScroll() {
		return isScroll;
	}

	public void setIsScroll(boolean isScroll) {
		this.isScroll = isScroll;
	}


	public CustomViewPage(Context context) {
		super(context);
	}

	public CustomViewPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (isScroll) {
			return super.onTouchEvent(event);
		}
		return false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (isScroll) {
			return super.onInterceptTouchEvent(ev);
		}
		return false;
	}
}
