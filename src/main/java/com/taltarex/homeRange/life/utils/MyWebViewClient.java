/*
 * Forwards WebView load results to the Handler given to the constructor, sending what 0 when a
 * page finishes and what 1 when loading fails. The Handler must be non-null, because both
 * callbacks use it without a check.
 */
package com.taltarex.homeRange.life.utils;

import android.os.Handler;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class MyWebViewClient extends WebViewClient{
	
	Handler handelr;
	public MyWebViewClient(Handler  myhandelr){
		this.handelr=myhandelr;
	}

	public void onPageFinished(WebView view, String url) {    
	handelr.sendEmptyMessage(0);
	super.onPageFinished(view, url);  
	Log.i("wcl", "success");// 页面载入完成执行的方法    
	}    

	public void onReceivedError(WebView view, int errorCode,   
	String description, String failingUrl) {    
	handelr.sendEmptyMessage(1);
	super.onReceivedError(view, errorCode, description, failingUrl);
	Log.i("wcl", "default");// 出错会执行的方法    
	}    

}
