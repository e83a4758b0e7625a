/*
 * Holds one process-wide boolean in an instance created lazily on the first getInstance call. The
 * flag starts false and is read and written only through that shared instance.
 */
package com.taltarex.homeRange.life.utils;

/**
 * 单例模式
 * 
 */
public class TagMoreWindows {
	private static TagMoreWindows mTagMoreWindows = null;
	private boolean mNewWindow;

	public static TagMoreWindows getInstance() {
		if (mTagMoreWindows == null) {
			mTagMoreWindows = new TagMoreWindows();
		}
		return mTagMoreWindows;
	}

	private TagMoreWindows() {
	}

	public boolean isNewWindow() {
		return mNewWindow;
	}

	public void setNewWindow(boolean newWindow) {
		this.mNewWindow = newWindow;
	}
}
