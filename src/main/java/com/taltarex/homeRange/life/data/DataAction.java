/*
 * String keys used inside the app to pass screen choices and actions: which web view to open, load
 * a URL, open more windows, or return to a page.
 */
package com.taltarex.homeRange.life.data;

/**
 * 
 * 程序内部交互的用到的常量
 *
 */
public class DataAction {
	/**
	 * 记录应该打开哪个界面
	 */
	public static String Whichwebviewtoload="whichwebviewtoload";
	/**
	 * 加载界面的url
	 */
	 public static String ACTION_LOAD_URL="loadurl";
	/**
	 * 打开多窗口
	 */ 
	 public static String ACTION_MORE_WINDOW="morewindow";
	 public static String ACTION_RETURN_WEBPAGE="returnwebpage";
	 
}
