/*
 * Pages through a fixed list of ready-made Views. A page's View is added to the container when
 * ViewPager asks for it and removed when that page is destroyed.
 */
package com.taltarex.homeRange.life.view.guide;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 引导页的 ViewPager 适配器,每页就是传入的一个 View
 */
public class GuideAdapter extends PagerAdapter {

    private List<View> mViews;

    public GuideAdapter(List<View> views) {
        this.mViews = views;
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the View itself as the page key, so comparing by identity is
        // enough to match a page to its key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViews.get(position);
        // A View can have only one parent, so the removeView in destroyItem must run before the
        // same page is added again.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
