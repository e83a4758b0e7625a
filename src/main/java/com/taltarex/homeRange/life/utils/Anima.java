/*
 * Plays one entrance animation: the view shrinks from 1.5 times its size to normal while fading
 * from invisible to opaque, with all three animators running together for 650 ms.
 */
package com.taltarex.homeRange.life.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * 公共动画类
 */
public class Anima {
	/***
	 * View视图实现由大到小的变化，和透明度的改变
	 * 
	 * @param mIv
	 */
	public static void Zoom_Transparent(View mIv) {
		AnimatorSet animSet = new AnimatorSet();
		ObjectAnimator o1 = ObjectAnimator.ofFloat(mIv, "scaleX", 1.5f, 1.0f);
		ObjectAnimator o2 = ObjectAnimator.ofFloat(mIv, "scaleY", 1.5f, 1.0f);
		ObjectAnimator o3 = ObjectAnimator.ofFloat(mIv, "alpha", 0.0f, 1.0f);
		animSet.playTogether(o1, o2,o3);
		animSet.setDuration(650).start();

	}

}
