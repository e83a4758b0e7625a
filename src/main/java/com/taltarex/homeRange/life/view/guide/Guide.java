/*
 * Sets up a guide pager inside the host activity: it builds one full-size ImageView page and one
 * indicator dot for each supplied bitmap, then hands the pages to a GuideAdapter. A
 * MyOnPageChangeListener gets the dot row and the start button to update as pages change. Pressing
 * the start button opens FlashActivity and closes the guide activity.
 */
package com.taltarex.homeRange.life.view.guide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.taltarex.homeRange.R;
import com.taltarex.homeRange.life.act.FlashActivity;

import java.util.ArrayList;
import java.util.List;

public class Guide implements View.OnClickListener{

	private ViewPager mViewPager;
	private LinearLayout mPointGroup;	
	private Button mButton;
	private GuideAdapter mAdapter;
	
	//此处定义了一个存放ImageView的List，ViewPager不仅仅是能显示图片，也可以显示其他View哟~
	private List<View> mImgs=new ArrayList<View>();
	
	private Activity mActivity;
	private Context mContext;
	private List<Bitmap> mGuideBmps;
	
	
	/**
	 * The order of the four calls matters: initView must run first because the other steps use the
	 * views it looks up, and addGuideView must fill mImgs before initViewPager passes that list to
	 * the adapter.
	 */
	public Guide(Activity activity,Context context,List<Bitmap> guideBmps){
		this.mActivity=activity;
		this.mContext=context;
		this.mGuideBmps=guideBmps;
		initView();
		addGuideView();
		addGuidePoint();
		initViewPager();		 
	}
	
	public void initView(){
		mViewPager=(ViewPager) mActivity.findViewById(R.id.ViewPager);
		mPointGroup=(LinearLayout)mActivity.findViewById(R.id.PointGroup);
		mButton=(Button)mActivity.findViewById(R.id.start);
		mButton.setOnClickListener(this);
	}
	
	public void addGuideView(){
		for (int i = 0; i < mGuideBmps.size(); i++) {
			ImageView iv=new ImageView(mContext);
			//ImageView.FIT_XY 保证图片的全部显示；不保证图片的真实比例
			iv.setAdjustViewBounds(true);	
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			iv.setImageBitmap(mGuideBmps.get(i));
			mImgs.add(iv);
		}
		
	}
	

	public void addGuidePoint(){
		View point;
		// There is one dot per bitmap, so three bitmaps give three dots with only the first
		// enabled, which marks page 0 as the current page.
		for (int i = 0; i < mGuideBmps.size(); i++) {
			point=new ImageView(mContext);
			LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			params.rightMargin=20;
			point.setLayoutParams(params);
			point.setBackgroundResource(R.drawable.point_bg);			
			switch (i) {
			case 0:
				point.setEnabled(true);
				break;
				
			default:
				point.setEnabled(false);
				break;
			}
			mPointGroup.addView(point);
		}		
	}
	
	public void initViewPager() {

		// The adapter receives the list that addGuideView filled, so the page count equals the
		// bitmap count; an empty bitmap list gives an empty pager with no dots.
		mAdapter=new GuideAdapter(mImgs);
		mViewPager.setAdapter(mAdapter);
		mViewPager.setOnPageChangeListener(new MyOnPageChangeListener(mPointGroup,mButton));
	
	}
	
    

	@Override
	public void onClick(View v) {
		// The guide activity is finished after the start, so Back from FlashActivity does not
		// return to the guide.
		Intent intent=new Intent(mActivity,FlashActivity.class);
		mActivity.startActivity(intent);
		mActivity.finish();
	}

}
