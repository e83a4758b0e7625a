/*
 * Shows a progress dialog, then loads a fixed about page into a WebView. Page events reach the
 * activity only through MyWebViewClient, which gets the handler: message 0 closes the dialog, and
 * message 1 hides the WebView and shows a network error toast.
 */
package com.taltarex.homeRange.life.act;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.galveza.base.BaseActivity;
import com.taltarex.homeRange.R;
import com.taltarex.homeRange.life.utils.MyWebViewClient;

public class AboutUsDetailActivity extends BaseActivity
{

	private LinearLayout	mLinearLayout;
	private WebView			webView;
	private ProgressDialog	dialog;

	/**
	 * The no-argument Handler binds to the looper of the thread creating the activity, so these
	 * cases run on the UI thread and may touch views.
	 */
	private Handler			handler	= new Handler()
									{
										@Override
										public void handleMessage(
												Message msg)
										{
											switch (msg.what)
											{
												case 0:

													dialog.dismiss();

													break;
												case 1:
													// INVISIBLE, not GONE, keeps the WebView's layout
													// space.
													webView.setVisibility(View.INVISIBLE);
													Toast.makeText(
															AboutUsDetailActivity.this,
															"网络无法连接",
															Toast.LENGTH_SHORT)
															.show();
													break;
												default:
													break;
											}

										}

									};

	@Override
	protected int getLayoutId()
	{
		return R.layout.activity_about_us_detail;
	}

	@Override
	protected void initView()
	{
		mLinearLayout = (LinearLayout) findViewById(R.id.lin_back);
		webView = (WebView) findViewById(R.id.about_us_webView);
		mLinearLayout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Finishing pops this screen and returns to the previous one.
				AboutUsDetailActivity.this.finish();
			}
		});
	}

	@Override
	protected void getMessage(Message msg)
	{

	}

	@Override
	protected void initData()
	{
		dialog = new ProgressDialog(AboutUsDetailActivity.this);
		dialog.setMessage("拼命加载中...");
		dialog.show();
		// 把优先级调高
		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		// 需要展示的url
		webView.loadUrl("http://api.sample-host.example/assist/ass/about.do");
		// The client is given the handler so its page events can trigger the message cases above.
		webView.setWebViewClient(new MyWebViewClient(handler));
	}

	@Override
	protected void request()
	{

	}

}
