/*
 * Sends WebView progress, title and file-chooser events to HomeActivity. Both file-chooser paths
 * end in startFileChooser. It stores the callback in the activity before launching the system
 * picker, so the activity's result handling can deliver the chosen file.
 */
package com.taltarex.homeRange.browser.ui.components;

import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.taltarex.homeRange.browser.ui.activities.HomeActivity;

/**
 * 进度、标题和选择文件交给 HomeActivity 处理。
 */
public class CustomWebChromeClient extends WebChromeClient {

	private HomeActivity mMainActivity;

	public CustomWebChromeClient(HomeActivity mainActivity) {
		super();
		mMainActivity = mainActivity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// Updates HomeActivity's progress bar directly; at 100 the activity hides it.
		mMainActivity.mProgressBar.setProgress(newProgress);
		if (newProgress == 100) {
			mMainActivity.cancelProgressBar();
		}
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		mMainActivity.updateUI();
		super.onReceivedTitle(view, title);
	}

	/**
	 * Android 4.1 到 4.4 的选择文件回调
	 */
	public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
		// Not an override: WebView finds this method by its name and signature. The accept type
		// and capture arguments are not read.
		startFileChooser(uploadMsg);
	}

	@Override
	public boolean onShowFileChooser(WebView webView,
			final ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
		startFileChooser(new ValueCallback<Uri>() {
			@Override
			public void onReceiveValue(Uri value) {
				// A null result is passed on as null, which tells WebView the pick was cancelled.
				filePathCallback.onReceiveValue(value == null ? null : new Uri[]{value});
			}
		});
		// Returning true takes the request, so the callback must receive a value later.
		return true;
	}

	private void startFileChooser(ValueCallback<Uri> uploadMsg) {
		mMainActivity.setUploadMessage(uploadMsg);
		Intent i = new Intent(Intent.ACTION_GET_CONTENT);
		i.addCategory(Intent.CATEGORY_OPENABLE);
		// Any file type is offered, whatever the page asked for.
		i.setType("*/*");
		mMainActivity.startActivityForResult(Intent.createChooser(i, "选择文件"),
				HomeActivity.OPEN_FILE_CHOOSER_ACTIVITY);
	}
}
