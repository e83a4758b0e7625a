/*
 * Loads the Uri that FlashActivity put in the intent into a JavaScript-enabled WebView. The
 * overridden finish() starts ActHome before closing. Both the back key and the back text view call
 * that finish(), so every exit path runs the ActHome launch.
 */
package com.taltarex.homeRange.life.act;

import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.galveza.base.BaseActivity;
import com.taltarex.homeRange.R;

/**
 * 闪屏广告的详情页:显示 FlashActivity 传来的广告地址。
 * 闪屏页已经关闭,所以离开本页(返回键或返回按钮)时打开 ActHome。
 */
public class Actposter extends BaseActivity {
    private WebView mWebView;
    private TextView mTextView_back;

    @Override
    protected void getMessage(Message msg) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_poster;
    }

    @Override
    protected void initView() {
        mWebView = (WebView) findViewById(R.id.webview_poster);
        mTextView_back = (TextView) findViewById(R.id.tv_back);
        mTextView_back.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The launcher must store the Uri under the same key, FlashActivity.TAG, for it to be
        // found here.
        Uri uri = getIntent().getParcelableExtra(FlashActivity.TAG);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // 页面内的链接仍在本页打开
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(uri.toString());
    }

    @Override
    protected void request() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Calls the overridden finish() directly, so leaving by the back key also starts ActHome.
        finish();
    }

    @Override
    public void finish() {
        // ActHome is started before super.finish() so it is the screen shown next; any call to
        // finish(), not only the two back paths, triggers this launch.
        startActivity(new Intent(this, ActHome.class));
        super.finish();
    }
}
