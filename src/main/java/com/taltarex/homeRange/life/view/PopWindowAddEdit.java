/*
 * Wraps a full-screen PopupWindow built from the popaddtoedit layout, and stores the Activity
 * context, Handler and EntReMark it is given. The popup is focusable and closes on the menu key.
 * dismiss and isShow forward to the popup.
 */
package com.taltarex.homeRange.life.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.taltarex.homeRange.R;
import com.taltarex.homeRange.browser.ui.components.CustomWebView;
import com.taltarex.homeRange.life.entity.EntReMark;

public class PopWindowAddEdit {

	private Context context;
	private Handler mHandler;
	private PopupWindow mPopupWindow;
	private LayoutInflater inflater;
	private EntReMark entReMark;
	private View view;
	private CustomWebView mCustomWebView;

	public PopWindowAddEdit(Context context, Handler handler, EntReMark ent) {
		this.context = context;
		mHandler = handler;
		// The context must be an Activity, because the inflater is taken from it.
		inflater = ((Activity) context).getLayoutInflater();
		this.entReMark = ent;

		view = inflater.inflate(R.layout.popaddtoedit, null);
		this.mPopupWindow = new PopupWindow(view,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
		this.mPopupWindow.setOutsideTouchable(true);
		this.mPopupWindow.setTouchable(true);
		this.mPopupWindow.setFocusable(true);
		this.mPopupWindow.update();
		this.mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		// The root view has to be focusable in touch mode to receive key events; otherwise the
		// menu-key listener below never fires.
		view.setFocusableInTouchMode(true);
		view.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if ((keyCode == KeyEvent.KEYCODE_MENU)
						&& (mPopupWindow.isShowing())) {
					mPopupWindow.dismiss();
					// Returning true consumes the menu key, so it does not also reach the
					// activity.
					return true;
				}
				return false;
			}
		});
		
	}

	public void dismiss() {
		mPopupWindow.dismiss();
	}

	public boolean isShow(){
		if(mPopupWindow!=null&&mPopupWindow.isShowing()){
			return true;
		}else{
			return false;
			
		}
	}
}
