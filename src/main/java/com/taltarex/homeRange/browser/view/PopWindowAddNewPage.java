package com.taltarex.homeRange.browser.view;

/**
 * 添加新标签的弹窗；HomeActivity 只保留此类型的字段。
 */
public class PopWindowAddNewPage {
}
