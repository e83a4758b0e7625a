/*
 * Shows a web page in a WebView under a progress dialog, reports load results through a Handler
 * and closes when tv_my_expression is tapped.
 */
package com.taltarex.homeRange.life.act;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.galveza.base.BaseActivity;
import com.taltarex.homeRange.R;
import com.taltarex.homeRange.life.utils.MyWebViewClient;

//关于拼命
public class VersionInfoActivity extends BaseActivity {


    private TextView tv_my_expression;
    private WebView webView;
    private ProgressDialog dialog;

    @Override
    protected void getMessage(Message msg) {

    }


    /**
     * Receives messages from MyWebViewClient: 0 dismisses the loading dialog, 1 hides the WebView
     * and shows a network-failure toast. It is created while the activity is built, so it is bound
     * to the main thread's looper.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    dialog.dismiss();
                    break;
                case 1:
                    webView.setVisibility(View.INVISIBLE);
                    Toast.makeText(VersionInfoActivity.this, "网络无法连接", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };


    @Override
    protected int getLayoutId() {
        return  R.layout.activity_version_info;
    }

    @Override
    protected void initView() {
        webView = (WebView) findViewById(R.id.version_webView);
        tv_my_expression = (TextView) findViewById(R.id.tv_my_expression);
        tv_my_expression.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        // The dialog is shown before the load starts and stays up until the handler receives
        // message 0.
        dialog = new ProgressDialog(this);
        dialog.setMessage("拼命加载中...");
        dialog.show();
        webView.loadUrl("http://api.lifestyle.example/assist/ass/relief.do");
        webView.setWebViewClient(new MyWebViewClient(handler));
    }

    @Override
    protected void request() {
    }
}
