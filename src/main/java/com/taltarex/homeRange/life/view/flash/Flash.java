package com.taltarex.homeRange.life.view.flash;

import android.app.Activity;
import android.content.Intent;

import com.taltarex.homeRange.life.act.ActHome;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Opens ActHome 3500 ms after construction and finishes this activity, unless the logo-click flag
 * was set to true when the object was built or the activity is finishing by then. The timer ends
 * after that one run.
 */
public class Flash {
	
	private Activity mActivity;
	private Timer timer=new Timer();   
	private long time=3500;
	private Boolean mIsClickLogo=false;
	
	public Flash(Activity activity){
		this.mActivity=activity;		
		this.setTimeStartActivity();
	}
	
	public Flash(Activity activity,Boolean isClickLogo){
		this.mActivity=activity;		
		this.mIsClickLogo=isClickLogo;
		this.setTimeStartActivity();
	}
	
	
	
	public void initView(){

	}
	
	public void setTimeStartActivity(){
		//定时启动主页面
		 timer.schedule( new TimerTask() {  
	           @Override  
	           public void run() {  
	        	   timer.cancel();
	        	   // Read when the timer fires; a null flag would throw when unboxed.
	        	   if(!mIsClickLogo&&!mActivity.isFinishing()){
		           	Intent intent=new Intent(mActivity,ActHome.class);
					mActivity.startActivity(intent);
					mActivity.finish();
	        	   }
	           }  

	       }, time); 
	}
	
}
