package com.galveza.view.swipeRefreshLayout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;

/**
 * 下拉刷新（来自support库的SwipeRefreshLayout），并在里面的列表（RecyclerView或AbsListView）
 * 已到底部时上拉加载更多：调用OnLoadListener.onLoad()，加载结束后由调用者setLoading(false)
 */
public class SwipeRefreshLayout extends android.support.v4.widget.SwipeRefreshLayout {

    private final int mTouchSlop;
    private View mListView;
    private OnLoadListener mOnLoadListener;
    private boolean isLoading = false;
    private float mYDown;
    private float mLastY;

    public interface OnLoadListener {
        void onLoad();
    }

    public SwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mListView == null) {
            mListView = findList(this);
            if (mListView instanceof RecyclerView) {
                ((RecyclerView) mListView).addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        if (canLoad()) {
                            load();
                        }
                    }
                });
            } else if (mListView instanceof AbsListView) {
                ((AbsListView) mListView).setOnScrollListener(new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                    }

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                        if (canLoad()) {
                            load();
                        }
                    }
                });
            }
        }
    }

    /**
     * 找到第一个RecyclerView或AbsListView
     */
    private static View findList(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RecyclerView || child instanceof AbsListView) {
                return child;
            }
            if (child instanceof ViewGroup) {
                View list = findList((ViewGroup) child);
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
        if (mListView instanceof RecyclerView) {
            RecyclerView.Adapter adapter = ((RecyclerView) mListView).getAdapter();
            return adapter != null && adapter.getItemCount() > 0 && !mListView.canScrollVertically(1);
        } else if (mListView instanceof AbsListView) {
            return ((AbsListView) mListView).getCount() > 0 && !mListView.canScrollVertically(1);
        }
        return false;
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
