/*
 * Sizes a RelativeLayout from a ratio worked out at construction. Three constructors set ratio to
 * the window width from Tools.getWindowsWidth divided by the screen height from
 * UtilsGetScreenSize. onMeasure then uses that ratio to fill in whichever dimension the parent
 * left open.
 */
package com.taltarex.homeRange.life.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;

import com.galveza.util.Tools;
import com.taltarex.homeRange.life.utils.UtilsGetScreenSize;

/**
 * 根据比例动态加载布局
 * 
 */

public class MyRelativeLayout extends RelativeLayout {

	private int width;
	private float ratio = 0.5f; // 长宽比  
	
	public MyRelativeLayout(Context context) {
		super(context);
		// The context must be an Activity, or the cast throws ClassCastException.
		width = (int) Tools.getWindowsWidth((Activity) context);  
        ratio = (float) width / (float) UtilsGetScreenSize.getInstance().getScreenHeight(context) ;
	}

	public MyRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		width = (int) Tools.getWindowsWidth((Activity) context);  
        ratio = (float) width / (float) UtilsGetScreenSize.getInstance().getScreenHeight(context) ;
	}

	public MyRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		width = (int) Tools.getWindowsWidth((Activity) context);  
        ratio = (float) width / (float) UtilsGetScreenSize.getInstance().getScreenHeight(context) ;
	}

	/**
	 * This constructor leaves ratio at its 0.5 default.
	 */
	public MyRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	
		int specModewidth = MeasureSpec.getMode(widthMeasureSpec);  
	    int specModeHeight = MeasureSpec.getMode(heightMeasureSpec); 
	    int specSizeWidth =MeasureSpec.getSize(widthMeasureSpec)-getPaddingLeft()-getPaddingRight();
	    int specSizeHeight=MeasureSpec.getSize(heightMeasureSpec)-getPaddingLeft()-getPaddingRight();
	    
	    // Width fixed and height open: height becomes width divided by ratio, rounded. With a
	    // 1080-wide window, a 1920-high screen and no padding, ratio is 0.5625 and height is 1080
	    // / 0.5625 + 0.5 = 1920.5, cast to 1920. The ratio != 0 test keeps the division defined.
	    if(specModewidth==MeasureSpec.EXACTLY&&specModeHeight!=MeasureSpec.EXACTLY&&ratio!=0){
	    	heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (specSizeWidth/ratio +0.5f), MeasureSpec.EXACTLY);  
	    }else if(specModewidth!=MeasureSpec.EXACTLY&&specModeHeight==MeasureSpec.EXACTLY&&ratio!=0){
	    	
	    	// Height fixed and width open: width becomes the full screen width and ratio is not
	    	// used. When both modes are fixed or both are open, the specs pass through unchanged.
	    	int width=UtilsGetScreenSize.getInstance().getScreenWidth(getContext());
	    	widthMeasureSpec=MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
	    }
	    
	    Log.i("TAG", ratio+"   r");
	    Log.i("TAG",widthMeasureSpec+"   widthMeasureSpec"+heightMeasureSpec+"   heightMeasureSpec");
	    
	    super.onMeasure(widthMeasureSpec, heightMeasureSpec);  
	    
	}

}
