/*
 * Wraps a platform android.app.AlertDialog with the UpdateDialog style and the style3 layout, and
 * shows it as soon as the object is constructed. The constructor keeps references to the layout's
 * views, so later setter calls change a dialog that is already on screen. Header and close images
 * are fetched through the shared ImageLoader, which needs ImageLoaderConfig.initImageLoad to have
 * run first. The caller wires clicks through the two listener setters and closes the dialog with
 * dismiss.
 */
package com.taltarex.homeRange.life.utils;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.taltarex.homeRange.R;

/**
 * 自定义alertdialog，替换系统的alertdialog
 * 
 */

public class AlertDialog {
	private android.app.AlertDialog ad;// 声明一个alertdialog
	private Context context;//上下文对象
	private TextView mTv_content;//内容
	private int updalevel;
	private TextView mTv_title;
	private TextView mTv_bottom;
	private Button mBtn_update;
	private ImageView mImg_head;
	private ImageView mImg_close;
	
	public AlertDialog(Context context ) {//初始化当前上下文
		this.context = context;

		ad = new android.app.AlertDialog.Builder(context,R.style.UpdateDialog).create();//自定义风格
		// show() has to come before setContentView, because the platform dialog installs its own
		// layout when it is first shown, and that would replace style3 if style3 were set earlier.
		ad.show();//让alertdialog显示出来
		Window window = ad.getWindow();
        window.setContentView(R.layout.style3);
        
        // These lookups only succeed after setContentView, since the ids belong to the style3
        // layout.
        mImg_head = (ImageView) window.findViewById(R.id.img_head);
        mImg_close= (ImageView) window.findViewById(R.id.img_close);
        mTv_content= (TextView) window.findViewById(R.id.tv_content);
        mTv_title=   (TextView) window.findViewById(R.id.tv_title);
        mTv_bottom=   (TextView) window.findViewById(R.id.tv_bottom);
        mBtn_update = (Button)window.findViewById(R.id.btn_update);
	}
public void tcs(TextView tv,int size,int color,String content){
	tv.setTextSize(size);
	tv.setTextColor(color);
	
	tv.setText(content);
}

	public void setTile(String str) {
		mTv_title.setText(str);
	}
	public void setBottom(String str) {
		mTv_bottom.setText(str);
	}
	
	public void setUpdataButton(Object obj) {
		tcs(mBtn_update, 1, 1, "");
	}
	
	public void setImgHead(String str) {
		ImageLoader.getInstance().displayImage(str, mImg_head,
				ImageLoaderConfig.getOption(0));
	}
	public void setImgClose(String str) {
		ImageLoader.getInstance().displayImage(str, mImg_close,
				ImageLoaderConfig.getOption(0));
	}
	

	
	public void setContents(String str) {
		mTv_content.setText(str);
	}

	
	public void setNegativeButton(View.OnClickListener listener) {
		mImg_close.setOnClickListener(listener);
	}
	public void setUpdataButton(View.OnClickListener listener) {
		mBtn_update.setOnClickListener(listener);
	}

	/**
	 * 关闭alertdialog
	 */
	public void dismiss() {
		ad.dismiss();
	}
}
