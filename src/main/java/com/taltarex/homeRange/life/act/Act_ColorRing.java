/*
 * Shows a web page whose address comes from the launching intent under DataStatic.RINGCODE, with
 * JavaScript enabled. The back row only closes the screen. There is no request or message handling
 * of its own, so getMessage and request stay empty.
 */
package com.taltarex.homeRange.life.act;

import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.galveza.base.BaseActivity;
import com.taltarex.homeRange.R;
import com.taltarex.homeRange.life.data.DataStatic;

/**
 * 彩铃:首页 keyCode 为 "ring" 的栏目,打开它的 recommendUrl
 */
public class Act_ColorRing extends BaseActivity {
    private WebView mWebView;
    private LinearLayout mLinearLayout_back;

    @Override
    protected void getMessage(Message msg) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_color_ring;
    }

    @Override
    protected void initView() {
        mWebView = (WebView) findViewById(R.id.webview_ring);
        mLinearLayout_back = (LinearLayout) findViewById(R.id.lin_back);
        mLinearLayout_back.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mWebView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(getIntent().getStringExtra(DataStatic.RINGCODE));
    }

    @Override
    protected void request() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lin_back:
                finish();
                break;
        }
    }
}
