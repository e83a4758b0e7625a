/*
 * The caller chooses where the input goes by putting WhertToSearchActivity in the Intent. The
 * value HomeActivityToSearchActivity returns the text as a result under LOADURL. Any other value,
 * or no extra at all, starts HomeActivity with ACTION_LOAD_URL and the text as its data URI. The
 * optional "url" extra fills the field.
 */
package com.taltarex.homeRange.browser.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.taltarex.homeRange.R;
import com.taltarex.homeRange.life.data.DataAction;

/**
 * 输入网址或搜索关键字。从 HomeActivity 打开时把输入作为结果返回，从首页打开时启动 HomeActivity 加载。
 */
public class SearchActivity extends Activity {

	/**
	 * 记录从哪个界面打开的 extra 键
	 */
	public static final String WhertToSearchActivity = "whertToSearchActivity";
	public static final int HomeActivityToSearchActivity = 1;
	public static final int actHomeToSearchActivity = 2;

	private EditText mEditText;
	private int mWhere;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		// A missing extra counts as coming from the start page, so the text starts HomeActivity
		// instead of being returned as a result.
		mWhere = getIntent().getIntExtra(WhertToSearchActivity, actHomeToSearchActivity);

		mEditText = (EditText) findViewById(R.id.search_edit);
		String url = getIntent().getStringExtra("url");
		if (url != null) {
			mEditText.setText(url);
			// Selecting the whole URL lets the first keystroke replace it.
			mEditText.selectAll();
		}
		mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the keyboard's Go action submits; other editor actions keep their default
				// handling because false is returned.
				if (actionId == EditorInfo.IME_ACTION_GO) {
					go();
					return true;
				}
				return false;
			}
		});

		findViewById(R.id.search_go).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				go();
			}
		});
		findViewById(R.id.search_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void go() {
		String text = mEditText.getText().toString().trim();
		if (text.length() == 0) {
			// 没有输入时只关闭
			finish();
			return;
		}
		// Only this branch sets a result, so a caller that expects one gets RESULT_CANCELED when
		// the input is empty.
		if (mWhere == HomeActivityToSearchActivity) {
			Intent data = new Intent();
			data.putExtra(HomeActivity.LOADURL, text);
			setResult(RESULT_OK, data);
		} else {
			Intent intent = new Intent(this, HomeActivity.class);
			intent.setAction(DataAction.ACTION_LOAD_URL);
			// The text is passed as typed, without adding a scheme. For example, "news" becomes
			// the data URI "news".
			intent.setData(Uri.parse(text));
			startActivity(intent);
		}
		finish();
	}
}
