/*
 * Adds load-more at the bottom to the base class's pull-to-refresh, acting on the first
 * RecyclerView found inside. Touch dispatch records where the finger went down and where it is
 * now. A load starts when the finger lifts, or when the list scrolls, provided canLoad holds. load
 * sets isLoading before calling the listener, so no second load starts until the caller calls
 * setLoading(false).
 */
package com.galveza.view.swipeRefreshLayout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 下拉刷新（来自support库的SwipeRefreshLayout），并在里面的RecyclerView
 * 已到底部时上拉加载更多：调用OnLoadListener.onLoad()，加载结束后由调用者setLoading(false)
 */
public class SwipeRefreshLayout extends android.support.v4.widget.SwipeRefreshLayout {

    private final int mTouchSlop;
    private RecyclerView mListView;
    private OnLoadListener mOnLoadListener;
    private boolean isLoading = false;
    private float mYDown;
    private float mLastY;

    public interface OnLoadListener {
        void onLoad();
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The list is searched once, after the first layout when the children exist. Its scroll
        // listener then checks the same conditions as finger lift, which catches the list reaching
        // the bottom while it coasts after a fling.
        if (mListView == null) {
            mListView = findList(this);
            if (mListView != null) {
                mListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        if (canLoad()) {
                            load();
                        }
                    }
                });
            }
        }
    }

    /**
     * 找到第一个RecyclerView
     */
    private static RecyclerView findList(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RecyclerView) {
                return (RecyclerView) child;
            }
            if (child instanceof ViewGroup) {
                RecyclerView list = findList((ViewGroup) child);
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // getRawY gives screen coordinates, so the measured distance is not affected by
                // this layout itself moving during the pull.
                mYDown = event.getRawY();
                mLastY = mYDown;
                break;
            case MotionEvent.ACTION_MOVE:
                mLastY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                mLastY = event.getRawY();
                if (canLoad()) {
                    load();
                }
                break;
        }
        // Always passes the event on, so refreshing and list scrolling work as usual.
        return super.dispatchTouchEvent(event);
    }

    /**
     * 列表已到底部、手指向上拉、且不在加载或刷新中
     */
    private boolean canLoad() {
        return mOnLoadListener != null && !isLoading && !isRefreshing() && isBottom()
                && mYDown - mLastY >= mTouchSlop;
    }

    private boolean isBottom() {
        RecyclerView.Adapter adapter = mListView == null ? null : mListView.getAdapter();
        // canScrollVertically(1) is false once the list cannot scroll further down; an empty
        // adapter never counts as the bottom.
        return adapter != null && adapter.getItemCount() > 0 && !mListView.canScrollVertically(1);
    }

    private void load() {
        setLoading(true);
        mOnLoadListener.onLoad();
    }

    public void setOnLoadListener(OnLoadListener listener) {
        mOnLoadListener = listener;
    }

    /**
     * 设置是否在加载更多；结束时会清除上一次的上拉距离
     */
    public void setLoading(boolean loading) {
        isLoading = loading;
        if (!loading) {
            // With both at zero the distance is 0, which stays below any positive touch slop.
            // Scroll events after a finished load therefore cannot start another one until a new
            // touch begins.
            mYDown = 0;
            mLastY = 0;
        }
    }

    /**
     * 设置刷新进度条的颜色
     */
    public void setColor(int... colorResIds) {
        setColorSchemeResources(colorResIds);
    }
}
