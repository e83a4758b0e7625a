/*
 * Builds a popup, anchored below a given view, that shows a title and a URL and offers three
 * actions on them: saving them as a bookmark in the database, broadcasting them as a new entry for
 * the edit page, or opening an editing activity. The two TextViews holding title and URL are the
 * shared state, and every action reads them back trimmed, so changeTextView, which overwrites
 * them, changes what later actions use. The constructor fully configures the window,
 * openPopToSelect shows it, and popIsShowing reports whether it is up.
 */
package com.taltarex.homeRange.browser.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.galveza.data.StaticData;
import com.taltarex.homeRange.R;
import com.taltarex.homeRange.browser.ui.activities.EditBookmarkActivity;
import com.taltarex.homeRange.browser.ui.activities.HomeActivity;
import com.taltarex.homeRange.life.data.DataStaticBookMark;
import com.taltarex.homeRange.life.entity.EntReMark;
import com.taltarex.homeRange.life.entity.FragEditBody;
import com.taltarex.homeRange.life.fragment.subFragment.FrgEdit;

import java.util.Random;

public class PopSelectBookmarkOrEdit
{
	/**
	 * Must be an Activity rather than a plain Context because openAddBookmarkDialog calls
	 * startActivityForResult on it.
	 */
	private Activity		mContext;
	private PopupWindow		mPopupWindow;
	private View			popuwindowview, mView;
	private TextView		mTextView, mTextViewadd;
	private TextView		mTextView_bookmark, mTextView_url, mTextView_myedit;
	private String			mUrl, mTitle;

	/**
	 * @param mCxt
	 *            activity
	 * @param url
	 *            url
	 * @param title
	 *            title
	 * @param mView
	 *            anchor view of the popup
	 */
	public PopSelectBookmarkOrEdit(Activity mCxt, String url, String title,
			View mView)
	{
		this.mContext = mCxt;
		this.mUrl = url;
		this.mTitle = title;
		this.mView = mView;
		popuwindowview = LayoutInflater.from(mContext).inflate(
				R.layout.popaddtoedit, null);
		mTextView_bookmark = (TextView) popuwindowview
				.findViewById(R.id.textview_bookmark);
		mTextView_myedit = (TextView) popuwindowview
				.findViewById(R.id.textview_myedit);
		mTextView_url = (TextView) popuwindowview
				.findViewById(R.id.textview_url);
		mTextView_url.setText(mUrl);
		mTextView = (TextView) popuwindowview.findViewById(R.id.textview_edit);
		mTextViewadd = (TextView) popuwindowview.findViewById(R.id.text_add);
		mTextViewadd.setText(mTitle);
		// Width fills the parent, while the height is fixed by the popmenu_h dimension resource,
		// converted to pixels.
		mPopupWindow = new PopupWindow(popuwindowview, LayoutParams.MATCH_PARENT,  mContext.getResources().getDimensionPixelSize(R.dimen.popmenu_h));

		/**
		 * 触摸监听
		 */
		popuwindowview.findViewById(R.id.edit_lin).setOnTouchListener(
				new View.OnTouchListener()
				{
					// Copies the row's press state onto the bookmark label; returning false leaves
					// the event unconsumed, so the click listener on the same row still fires.
					@Override
					public boolean onTouch(View v, MotionEvent event)
					{
						switch (event.getAction())
						{
							case MotionEvent.ACTION_DOWN:
							{
								mTextView_bookmark.setPressed(true);
								break;
							}
							case MotionEvent.ACTION_UP:
							{
								mTextView_bookmark.setPressed(false);
								break;
							}
						}
						return false;
					}
				});

		popuwindowview.findViewById(R.id.myedit).setOnTouchListener(
				new View.OnTouchListener()
				{
					// Same press mirroring for the edit row; returning false keeps its click
					// listener working.
					@Override
					public boolean onTouch(View v, MotionEvent event)
					{
						switch (event.getAction())
						{
							case MotionEvent.ACTION_DOWN:
							{
								mTextView_myedit.setPressed(true);
								break;
							}
							case MotionEvent.ACTION_UP:
							{
								mTextView_myedit.setPressed(false);
								break;
							}
						}
						return false;
					}
				});

		popuwindowview.findViewById(R.id.edit_lin).setOnClickListener(
				new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// Both values are trimmed first, so a title or URL made only of spaces
						// counts as empty and nothing is stored.
						if (!mTextViewadd.getText().toString().trim().isEmpty()
								&& !mTextView_url.getText().toString().trim().isEmpty())
						{
							EntReMark mEntReMark = new EntReMark(mTextViewadd
									.getText().toString().trim(),
									mTextView_url.getText().toString().trim());
							// Stores the pair in the "remark" table through the database held by
							// the shared StaticData helper.
							DataStaticBookMark.addRemarkToDb(mEntReMark,
									"remark",
									StaticData.DBHELPER.getSqLiteDatabase());
							Toast.makeText(mContext,
									"添加书签成功",
									Toast.LENGTH_SHORT).show();
						} else
						{
							Toast.makeText(mContext,
									"请填写完整的书签信息",
									Toast.LENGTH_SHORT).show();
						}
						// Runs in both branches, so the popup closes whether or not the bookmark
						// was saved.
						mPopupWindow.dismiss();
					}
				});

		popuwindowview.findViewById(R.id.myedit).setOnClickListener(
				new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// Unlike the bookmark action, incomplete input here shows no message and
						// leaves the popup open.
						if (!mTextViewadd.getText().toString().trim().isEmpty()
								&& !mTextView_url.getText().toString().trim().isEmpty())
						{
							Random mRandom = new Random();
							// nextInt(8) yields 0 to 7 inclusive, used as the entry's image tag.
							int x = mRandom.nextInt(8);
							FragEditBody mBody = new FragEditBody();
							mBody.setImgtag(x);
							mBody.setLocal(FrgEdit.WEBVIEW);
							mBody.setTitle(mTextViewadd.getText().toString()
									.trim());
							mBody.setResUrl(mTextView_url.getText().toString()
									.trim());
							Intent intent = new Intent();
							Bundle bundle = new Bundle();
							bundle.putParcelable(FrgEdit.FLAG, mBody);
							// The "where" value tells the receiver that the entry came from
							// HomeActivity.
							bundle.putString("where", "HomeActivity");
							intent.putExtras(bundle);
							intent.setAction("addEdit");
							// Delivered inside the app to the receiver registered for the "addEdit"
							// action; the body travels as a Parcelable under FrgEdit.FLAG.
							LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
							mPopupWindow.dismiss();
						}
					}
				});

		mTextView.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{

				openAddBookmarkDialog();

			}
		});
		// 设置背景后点击外部才能让 popwindow 消失
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		/**
		 * 设置它可以获取到焦点，继而外层的view就获取不了焦点
		 */

		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setFocusable(true);
		// Applies the touch, focus and background settings above to the window.
		mPopupWindow.update();

	}

	/**
	 * 打开悬浮菜单
	 */
	public void openPopToSelect()
	{
		if (mPopupWindow != null)
		{
			// Places the popup directly below the anchor view passed to the constructor.
			mPopupWindow.showAsDropDown(mView);
		}
	}

	/**
	 * 悬浮菜单是否正在显示
	 * 
	 * @return
	 */
	public boolean popIsShowing()
	{
		// Reports false when no window exists instead of throwing.
		return mPopupWindow != null ? mPopupWindow.isShowing() : false;
	}

	/**
	 * Hands the current trimmed title and URL to EditBookmarkActivity as a Serializable EntReMark
	 * under "mEntReMark".
	 */
	private void openAddBookmarkDialog()
	{
		
		// The result returns to the host activity's onActivityResult with request code
		// OPEN_CHANGE_POPVIEW, not to this class.
		Intent i =new Intent(mContext,EditBookmarkActivity.class);
		Bundle bundle = new Bundle();
		EntReMark mEntReMark = new EntReMark(mTextViewadd.getText().toString()
				.trim(), mTextView_url.getText().toString().trim());
		bundle.putSerializable("mEntReMark", mEntReMark);
		i.putExtras(bundle);
		mContext.startActivityForResult(i, HomeActivity.OPEN_CHANGE_POPVIEW);

	}

	/**
	 * Overwrites the URL and title labels; the next save, broadcast or edit reads these new
	 * values.
	 */
	public void changeTextView(final EntReMark entReMark)
	{
		mTextView_url.setText(entReMark.getUrl());
		mTextViewadd.setText(entReMark.getRemark());
	}

}
