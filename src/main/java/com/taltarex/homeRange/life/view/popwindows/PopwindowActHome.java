/*
 * Popup menu for the home screen with three rows: more windows, return to web page and about. When
 * it is built it shows the count of the browser controller's web views. Each click first dismisses
 * the popup. The two browser rows then check that count again: with at least one web view they
 * open a PopMoreWindow or HomeActivity; with none they show a toast and set the app's add-window
 * flag to true.
 */
package com.taltarex.homeRange.life.view.popwindows;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.taltarex.homeRange.R;
import com.taltarex.homeRange.browser.BrowserApp;
import com.taltarex.homeRange.browser.ui.activities.HomeActivity;
import com.taltarex.homeRange.browser.view.PopMoreWindow;
import com.taltarex.homeRange.life.act.AoutUsActivity;
import com.taltarex.homeRange.life.data.DataAction;

public class PopwindowActHome extends PopupWindow{

	private Activity mContext;
	private View mView_popupwindow;
	private LinearLayout mLinearLayout_morewindows,mLinearLayout_returnwebpage,mLinearLayout_about_apply;
	private TextView mTextView_window_num,mtv_more_window,mtv_return_netpage;
	private PopMoreWindow popMoreWindow;
	private Handler mHandler;
	
	@SuppressWarnings("deprecation")
	public PopwindowActHome(final Activity context,final View view){
		super(context);
		mContext=context;
		mView_popupwindow=context.getLayoutInflater().inflate(R.layout.popuwindow, null);
		
		mLinearLayout_morewindows=(LinearLayout)mView_popupwindow.findViewById(R.id.relativelayout_more);
		mTextView_window_num=(TextView)mView_popupwindow.findViewById(R.id.textview_windownum);
		// The count is read once here and is not refreshed while the popup stays open.
		mTextView_window_num.setText(BrowserApp.getInstance().getController().getWebViewList().size()+"");//默认显示窗口数
		mtv_more_window=(TextView)mView_popupwindow.findViewById(R.id.tv_moreWindow);
		mtv_return_netpage=(TextView)mView_popupwindow.findViewById(R.id.tv_return_netpage);
		mLinearLayout_morewindows.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch(event.getAction()){
				case MotionEvent.ACTION_DOWN:
					mtv_more_window.setTextColor(0xFF0CC1F5);
					mtv_return_netpage.setTextColor(0xFF0CC1F5);
					break;
				case MotionEvent.ACTION_UP:
					if(BrowserApp.getInstance().getController().getWebViewList().size()>0){
						mtv_more_window.setTextColor(Color.BLACK);
						mtv_return_netpage.setTextColor(Color.BLACK);
					}else{
						mtv_more_window.setTextColor(0xFFFFF666);
						mtv_return_netpage.setTextColor(0xFFFFF666);
					}
					
					break;
				
				
				}
				return false;
			}
		});
		mLinearLayout_morewindows.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {				
				/**
				 * PopWindows关闭操作
				 */						
				PopwindowActHome.this.dismiss(); //消失				
				// The anchor view passed to the constructor is reused as the anchor for the window
				// list. The new PopMoreWindow is also stored, so getPopMoreWindow can return it
				// later.
				if(BrowserApp.getInstance().getController().getWebViewList().size()>=1){
					popMoreWindow = new PopMoreWindow(context, true, null);
					PopwindowActHome.this.setPopMoreWindow(popMoreWindow);
					popMoreWindow.popshow(view);
				}else{
					Toast.makeText(context, "尚未打开任何窗口", Toast.LENGTH_SHORT).show();
					// With no web views open, the flag is set to true instead of any window being
					// shown.
					BrowserApp.getInstance().setAddWindowornot(true);
				}
				
			}
		});
		
		mLinearLayout_morewindows.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch(event.getAction()){
				case MotionEvent.ACTION_DOWN:
					
					break;
				}
				// Returning false leaves the event unconsumed, so the row's click listener still
				// fires.
				return false;
			}
		});
		
		
		//返回网页
		mLinearLayout_returnwebpage=(LinearLayout)mView_popupwindow.findViewById(R.id.relative_back);
		mLinearLayout_returnwebpage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				/**
				 * PopWindows关闭操作
				 */						
				PopwindowActHome.this.dismiss(); //消失
				// The flag is cleared before the check and set back to true only in the empty
				// case, so it stays false only when a page exists to return to.
				BrowserApp.getInstance().setAddWindowornot(false);
				if(BrowserApp.getInstance().getController().getWebViewList().size()>=1){
					Intent intent = new Intent(context, HomeActivity.class);
					// The action tells HomeActivity that the launch is a return to the current web
					// page.
					intent.setAction(DataAction.ACTION_RETURN_WEBPAGE);
					context.startActivity(intent);
				}else{
					Toast.makeText(context, "尚未打开任何网页", Toast.LENGTH_SHORT).show();
					BrowserApp.getInstance().setAddWindowornot(true);
				}
				
			}
		});
		
		mLinearLayout_returnwebpage.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch(event.getAction()){
				case MotionEvent.ACTION_DOWN:
					
					break;
				}
				return false;
			}
		});
		
		
		//关于软件
		mLinearLayout_about_apply=(LinearLayout)mView_popupwindow.findViewById(R.id.relative_about);
		mLinearLayout_about_apply.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PopwindowActHome.this.dismiss();
				context.startActivity(new Intent(context, AoutUsActivity.class));
			}
		});
		mLinearLayout_about_apply.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch(event.getAction()){
				case MotionEvent.ACTION_DOWN:
					
					break;
				}
				return false;
			}
		});
		
		setContentView(mView_popupwindow);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(new BitmapDrawable());    //点击返回键时弹窗消失
		setOutsideTouchable(true); //弹窗外部可点
		
		setTouchable(true);
		// Focus lets the popup receive key events, such as Back, while it is shown.
		setFocusable(true); //获取焦点
		
		
	}


	/**
	 * Holds the window made by the last more-windows click; null until that row has been clicked
	 * with at least one web view open.
	 */
	public PopMoreWindow getPopMoreWindow() {
		return popMoreWindow;
	}

	public void setPopMoreWindow(PopMoreWindow popMoreWindow) {
		this.popMoreWindow = popMoreWindow;
	}
}
