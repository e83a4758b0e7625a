/*
 * Pauses and resumes an ImageLoader as a RecyclerView's scroll state changes. Dragging and
 * flinging each pause loading only when their own flag is set, while returning to idle always
 * resumes, so a pause never outlasts the scroll. Example: with pauseOnScroll false and
 * pauseOnFling true, loading continues while the finger drags, stops once the list coasts on, and
 * restarts when the list comes to rest.
 */
package com.galveza.util;

import android.support.v7.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * RecyclerView滑动时暂停ImageLoader加载图片，停下后恢复
 */
public class PauseOnScrollListenerForRecyclerView extends RecyclerView.OnScrollListener {

    private final ImageLoader imageLoader;
    private final boolean pauseOnScroll;
    private final boolean pauseOnFling;

    /**
     * @param pauseOnScroll 手指拖动时是否暂停
     * @param pauseOnFling  惯性滑动时是否暂停
     */
    public PauseOnScrollListenerForRecyclerView(ImageLoader imageLoader, boolean pauseOnScroll, boolean pauseOnFling) {
        this.imageLoader = imageLoader;
        this.pauseOnScroll = pauseOnScroll;
        this.pauseOnFling = pauseOnFling;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE:
                imageLoader.resume();
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
                if (pauseOnScroll) {
                    imageLoader.pause();
                }
                break;
            case RecyclerView.SCROLL_STATE_SETTLING:
                if (pauseOnFling) {
                    imageLoader.pause();
                }
                break;
        }
    }
}
