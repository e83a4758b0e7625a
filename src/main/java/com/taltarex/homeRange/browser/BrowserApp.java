/*
 * Application object for the browser. onCreate publishes the singleton and creates the shared
 * Controller, so getInstance and getController work only after it has run. The DownloadManager is
 * built on first request. onTerminate destroys every WebView the Controller holds, empties its
 * list and resets the add-or-replace flag.
 */
package com.taltarex.homeRange.browser;

import android.view.View;
import android.webkit.WebView;

import com.galveza.base.BaseApplication;
import com.taltarex.homeRange.browser.download.DownloadManager;
import com.taltarex.homeRange.life.utils.ImageLoaderConfig;

/**
 * 应用入口：持有浏览器的 Controller（打开的窗口）和下载管理器。
 */
public class BrowserApp extends BaseApplication {

	private static BrowserApp mInstance;

	private Controller mController;
	private DownloadManager mDownloadManager;
	/**
	 * 下次 HomeActivity.addTab 是新增窗口（true）还是替换最后一个窗口（false）。
	 */
	private boolean mAddWindowornot = true;

	public static BrowserApp getInstance() {
		return mInstance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mInstance = this;
		mController = new Controller();
		// 启动页在 ActHome 之前就要显示图片
		ImageLoaderConfig.initImageLoad(this);
	}

	public Controller getController() {
		return mController;
	}

	public DownloadManager getDownloadManager() {
		if (mDownloadManager == null) {
			mDownloadManager = new DownloadManager(this);
		}
		return mDownloadManager;
	}

	public boolean isAddWindowornot() {
		return mAddWindowornot;
	}

	public void setAddWindowornot(boolean addWindowornot) {
		this.mAddWindowornot = addWindowornot;
	}

	/**
	 * 退出浏览器：销毁所有打开的网页，下次打开时重新新增窗口。
	 */
	@Override
	public void onTerminate() {
		for (View view : mController.getWebViewList()) {
			// Entries that are not WebViews are not destroyed; they are only dropped from the list
			// below.
			if (view instanceof WebView) {
				((WebView) view).destroy();
			}
		}
		mController.getWebViewList().clear();
		mAddWindowornot = true;
		super.onTerminate();
	}
}
