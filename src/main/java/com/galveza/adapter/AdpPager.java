/*
 * Supplies a ViewPager with one page per addTab call, in the order the tabs were added. Each
 * TabInfo remembers its Fragment class and arguments. Once getItem has built the fragment, TabInfo
 * keeps it, so asking for the same position again returns that instance instead of a new one.
 * addTab notifies the pager right away, so the count from getCount grows at once.
 */
package com.galveza.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * ViewPager的Fragment适配器，按addTab的顺序排列页面；每页只创建一个Fragment实例
 */
public class AdpPager extends FragmentPagerAdapter {

    private final Context mContext;
    private final ArrayList<TabInfo> mTabs = new ArrayList<>();

    /**
     * Pairs a page's class and arguments with the fragment that is created lazily the first time
     * getItem asks for that position.
     */
    private static final class TabInfo {
        private final Class<?> clss;
        private final Bundle args;
        private Fragment fragment;

        TabInfo(Class<?> clss, Bundle args) {
            this.clss = clss;
            this.args = args;
        }
    }

    public AdpPager(FragmentActivity activity) {
        super(activity.getSupportFragmentManager());
        mContext = activity;
    }

    public void addTab(Class<?> clss, Bundle args) {
        mTabs.add(new TabInfo(clss, args));
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        TabInfo info = mTabs.get(position);
        if (info.fragment == null) {
            // getName gives the class name that Fragment.instantiate expects, and args becomes the
            // new fragment's arguments.
            info.fragment = Fragment.instantiate(mContext, info.clss.getName(), info.args);
        }
        return info.fragment;
    }

    @Override
    public int getCount() {
        return mTabs.size();
    }
}
