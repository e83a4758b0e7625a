package com.taltarex.homeRange.life.utils;

/**
 * 单例模式
 * 
 */
public class TagMoreWindows {
	private static TagMoreWindows mTagMoreWindows = null;
	private boolean mBoolean;

	public static TagMoreWindows getInstance() {
		if (mTagMoreWindows == null) {
			mTagMoreWindows = new TagMoreWindows();
		}
		return mTagMoreWindows;
	}

	private TagMoreWindows() {
	}

	public boolean isBoolean() {
		return mBoolean;
	}

	public void setBoolean(boolean aBoolean) {
		this.mBoolean = aBoolean;
	}
}
