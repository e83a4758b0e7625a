/*
 * Backs an ExpandableListView with two lists: mDays gives one group per entry and mEntries.get(i)
 * gives the children of group i. Counts, items and views all index both lists by the same group
 * position, so the lists must have equal length. Ids are plain positions and hasStableIds is
 * false, so an id names a slot, not a record.
 */
package com.taltarex.homeRange.life.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.taltarex.homeRange.R;
import com.taltarex.homeRange.life.entity.EntHoistory;

import java.util.List;

/**
 * 历史记录:分组是日期,子项是当天访问过的地址和时间。
 * 两个集合由调用方持有,改动后调用 notifyDataSetChanged。
 */
public class ExpandAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private List<String> mDays;
    private List<List<EntHoistory>> mEntries;

    /**
     * Keeps the passed lists themselves; if days has more entries than entries, getChildrenCount
     * throws IndexOutOfBoundsException for the extra groups.
     */
    public ExpandAdapter(Context context, List<String> days, List<List<EntHoistory>> entries) {
        this.mContext = context;
        this.mDays = days;
        this.mEntries = entries;
    }

    @Override
    public int getGroupCount() {
        return mDays.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mEntries.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mDays.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mEntries.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // A child id is unique only within its group, e.g. the first child of every group has id
        // 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled convertView is reused and only its text is replaced; new rows are inflated
        // without attaching, because the list adds them itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_expand_group, parent, false);
        }
        TextView tvDay = (TextView) convertView.findViewById(R.id.tv_day);
        tvDay.setText(mDays.get(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_expand_child, parent, false);
        }
        // Text is set on every bind, so a recycled row never keeps the url or time of the entry it
        // showed before.
        EntHoistory entHoistory = mEntries.get(groupPosition).get(childPosition);
        TextView tvUrl = (TextView) convertView.findViewById(R.id.tv_url);
        TextView tvTime = (TextView) convertView.findViewById(R.id.tv_time);
        tvUrl.setText(entHoistory.getUrl());
        tvTime.setText(entHoistory.getTime());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // 子项要能点击,FraHistory 点子项打开该地址
        return true;
    }
}
