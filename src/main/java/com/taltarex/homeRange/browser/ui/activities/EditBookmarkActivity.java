/*
 * Pre-fills the title and URL fields from the EntReMark passed under HomeActivity.BOOKMARCKT, if
 * there is one. Save returns a new EntReMark under the same key with RESULT_OK. Cancel finishes
 * without setting a result, so the caller gets RESULT_CANCELED.
 */
package com.taltarex.homeRange.browser.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.taltarex.homeRange.R;
import com.taltarex.homeRange.life.entity.EntReMark;

/**
 * 编辑要加入的书签的标题和网址，保存后把新的 EntReMark 返回给打开它的界面。
 */
public class EditBookmarkActivity extends Activity {

	private EditText mTitleEdit;
	private EditText mUrlEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_bookmark);
		mTitleEdit = (EditText) findViewById(R.id.edit_bookmark_title);
		mUrlEdit = (EditText) findViewById(R.id.edit_bookmark_url);

		EntReMark entReMark = (EntReMark) getIntent().getSerializableExtra(HomeActivity.BOOKMARCKT);
		if (entReMark != null) {
			mTitleEdit.setText(entReMark.getRemark());
			mUrlEdit.setText(entReMark.getUrl());
		}

		findViewById(R.id.edit_bookmark_save).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The fields are only trimmed, so a blank field comes back as an empty string.
				EntReMark edited = new EntReMark(mTitleEdit.getText().toString().trim(),
						mUrlEdit.getText().toString().trim());
				Intent data = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable(HomeActivity.BOOKMARCKT, edited);
				data.putExtras(bundle);
				setResult(RESULT_OK, data);
				finish();
			}
		});
		findViewById(R.id.edit_bookmark_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
