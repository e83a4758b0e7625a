// Stand-in for the Overview card-stack library (com.wirelesspienetwork.overview), which no registry
// serves: a view that shows one card per adapter model, stacked top to bottom with a small offset.
// Taps go to the cards' own listeners. Dragging a card sideways past a third of the width, or
// flinging it sideways, dismisses it: its model leaves the adapter and the callbacks are told.
package com.wirelesspienetwork.overview.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.wirelesspienetwork.overview.model.OverviewAdapter;

public class Overview extends FrameLayout {

    public interface RecentsViewCallbacks {
        void onCardDismissed(int position);

        void onAllCardsDismissed();
    }

    private static final int CARD_OFFSET_DP = 40;

    private RecentsViewCallbacks mCallbacks;
    private OverviewAdapter mAdapter;
    private final int mTouchSlop;
    private final int mMinFlingVelocity;
    private int mStep;

    private View mCard;
    private float mDownX, mDownY;
    private boolean mDragging;
    private VelocityTracker mVelocityTracker;

    public Overview(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration config = ViewConfiguration.get(context);
        mTouchSlop = config.getScaledTouchSlop();
        mMinFlingVelocity = config.getScaledMinimumFlingVelocity();
    }

    public void setCallbacks(RecentsViewCallbacks callbacks) {
        mCallbacks = callbacks;
    }

    public void setTaskStack(OverviewAdapter adapter) {
        mAdapter = adapter;
        removeAllViews();
        for (int i = 0; i < adapter.getNumberOfItems(); i++) {
            addView(adapter.createBoundViewHolder(getContext(), this, i).itemView);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int n = getChildCount();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        int offset = (int) (CARD_OFFSET_DP * getResources().getDisplayMetrics().density);
        // The stack takes at most half the height, so the front card keeps the other half.
        mStep = n > 1 ? Math.min(offset, height / 2 / (n - 1)) : 0;
        int exactHeight = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < n; i++) {
            measureChildWithMargins(getChildAt(i), widthMeasureSpec, 0, exactHeight, mStep * (n - 1));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int l = getPaddingLeft() + lp.leftMargin;
            int t = getPaddingTop() + lp.topMargin + i * mStep;
            child.layout(l, t, l + child.getMeasuredWidth(), t + child.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        track(ev);
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        track(ev);
        return mCard != null || mDragging;
    }

    private void track(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mCard = cardAt(ev.getX(), ev.getY());
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                if (mVelocityTracker == null) {
                    mVelocityTracker = VelocityTracker.obtain();
                }
                mVelocityTracker.clear();
                mVelocityTracker.addMovement(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mCard == null) {
                    break;
                }
                mVelocityTracker.addMovement(ev);
                float dx = ev.getX() - mDownX;
                if (!mDragging && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
                    mDragging = true;
                }
                if (mDragging) {
                    mCard.setTranslationX(dx);
                    mCard.setAlpha(1f - Math.min(1f, Math.abs(dx) / getWidth()));
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    mVelocityTracker.addMovement(ev);
                    mVelocityTracker.computeCurrentVelocity(1000);
                    float vx = mVelocityTracker.getXVelocity();
                    float distance = ev.getX() - mDownX;
                    boolean fling = Math.abs(vx) > mMinFlingVelocity && Math.signum(vx) == Math.signum(distance);
                    if (Math.abs(distance) > getWidth() / 3f || fling) {
                        dismiss(mCard);
                    } else {
                        settle(mCard);
                    }
                }
                mCard = null;
                mDragging = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                if (mCard != null) {
                    settle(mCard);
                }
                mCard = null;
                mDragging = false;
                break;
        }
    }

    /** The front-most card under the point, or null. */
    private View cardAt(float x, float y) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                return child;
            }
        }
        return null;
    }

    private void settle(View card) {
        card.setTranslationX(0);
        card.setAlpha(1f);
    }

    private void dismiss(View card) {
        int position = indexOfChild(card);
        removeView(card);
        mAdapter.remove(position);
        if (mCallbacks != null) {
            mCallbacks.onCardDismissed(position);
            if (mAdapter.getNumberOfItems() == 0) {
                mCallbacks.onAllCardsDismissed();
            }
        }
    }
}
