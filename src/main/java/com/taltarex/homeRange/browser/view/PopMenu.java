/*
 * Builds a bottom popup with two swipeable pages of four-column icon grids. Tapping an item closes
 * the popup and sends that item's message code to the handler it was given. show rebuilds the
 * first page's adapter, returns to page one and places the popup above the anchor's bar.
 */
package com.taltarex.homeRange.browser.view;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.taltarex.homeRange.R;
import com.taltarex.homeRange.browser.adapter.GirdViewAdapter;
import com.taltarex.homeRange.life.view.guide.GuideAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 浏览器底部的菜单：两页的图标网格，点击某一项把对应的消息发给 HomeActivity 的 handler。
 */
public class PopMenu {

	/**
	 * 第一页（GirdViewAdapter flag 0）各项对应的消息：加入收藏、历史/书签、刷新、夜间/日照模式、页面分享、设置、关于我们、退出
	 */
	private static final int[] MAIN_MENU_CODES = {16, 50, 20, 22, 14, 18, 11, 19};
	/**
	 * 第二页（flag 1）：版本更新、下载管理
	 */
	private static final int[] MORE_MENU_CODES = {51, 17};

	private Activity mActivity;
	private Handler mHandler;
	private PopupWindow mPopupWindow;
	private GridView mMainGrid;
	private GridView mMoreGrid;
	private ViewPager mViewPager;

	public PopMenu(Activity activity, Handler handler) {
		mActivity = activity;
		mHandler = handler;
		View view = activity.getLayoutInflater().inflate(R.layout.pop_menu, null);
		mViewPager = (ViewPager) view.findViewById(R.id.pop_menu_pager);

		mMainGrid = createGrid(MAIN_MENU_CODES);
		mMoreGrid = createGrid(MORE_MENU_CODES);
		// Only the second page's adapter is set here; the first page gets its adapter in show.
		mMoreGrid.setAdapter(new GirdViewAdapter(activity, 1));
		List<View> pages = new ArrayList<View>();
		pages.add(mMainGrid);
		pages.add(mMoreGrid);
		mViewPager.setAdapter(new GuideAdapter(pages));

		mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				activity.getResources().getDimensionPixelSize(R.dimen.popmenu_h));
		// 设置背景后点击外部才能让菜单消失
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setOutsideTouchable(true);
		// A focusable popup takes key events, so the back key closes it.
		mPopupWindow.setFocusable(true);
	}

	private GridView createGrid(final int[] codes) {
		GridView grid = new GridView(mActivity);
		grid.setNumColumns(4);
		grid.setGravity(Gravity.CENTER);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Closed before the message is sent, so the handler's action does not run under
				// the open menu.
				dismiss();
				mHandler.sendEmptyMessage(codes[position]);
			}
		});
		return grid;
	}

	/**
	 * 显示在锚点（底部菜单按钮）所在的底栏上方
	 */
	public void show(View anchor) {
		// 每次显示重新读取亮度，夜间/日照模式一项显示当前可切换的模式
		mMainGrid.setAdapter(new GirdViewAdapter(mActivity, 0));
		mViewPager.setCurrentItem(0);
		// With BOTTOM gravity, the y offset is measured up from the bottom of the screen. Using
		// the anchor's height places the popup right above the bar.
		mPopupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, anchor.getHeight());
	}

	public void dismiss() {
		mPopupWindow.dismiss();
	}

	public boolean isShow() {
		return mPopupWindow.isShowing();
	}
}
