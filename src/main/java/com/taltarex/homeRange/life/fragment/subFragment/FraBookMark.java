/*
 * Shows saved bookmarks from the "remark" table as a one-column list and lets the user open or
 * delete them. initData loads every row into mEntReMarks, which backs a QuickAdapter. Each row's
 * delete icon removes that row from both the database and the list. Tapping a row finishes the
 * host activity and returns the entry's remark value as the LOADURL result. showDialog wipes the
 * whole table after a yes/no prompt, and an empty table at load time swaps the list for the hint
 * text.
 */
package com.taltarex.homeRange.life.fragment.subFragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galveza.adapter.rcyAdp.BaseAdapterHelper;
import com.galveza.adapter.rcyAdp.BaseQuickAdapter;
import com.galveza.adapter.rcyAdp.QuickAdapter;
import com.galveza.base.BaseFragment;
import com.galveza.data.StaticData;
import com.galveza.view.DialogDefault;
import com.taltarex.homeRange.R;
import com.taltarex.homeRange.browser.ui.activities.HomeActivity;
import com.taltarex.homeRange.life.data.DataStaticBookMark;
import com.taltarex.homeRange.life.data.DataStaticHistory;
import com.taltarex.homeRange.life.entity.EntReMark;

import java.util.ArrayList;
import java.util.List;

/***
 * 书签
 */

public class FraBookMark extends BaseFragment {
    private TextView mTextView_hint;
    private RecyclerView mRecyclerView;
    /**
     * Backing list handed to the adapter; deletions and clears edit this list and then notify the
     * adapter.
     */
    private List<EntReMark> mEntReMarks;
    private QuickAdapter mQuickAdapter;
    private DialogDefault mDialogDefault;

    @Override
    protected void getMessage(Message msg) {

    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_bookmark;
    }

    @Override
    protected void initView(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.re_remark);
        mTextView_hint = (TextView) view.findViewById(R.id.textview_hine);
    }

    @Override
    protected void initData() {
        // A fresh list each load, filled by copying the query result, so later removals only
        // change this list and not the query's.
        mEntReMarks = new ArrayList<>();
        List<EntReMark> list = DataStaticBookMark.queryAllRemark("remark",
                StaticData.DBHELPER.getSqLiteDatabase());
        mEntReMarks.addAll(list);
        mQuickAdapter = new QuickAdapter(getActivity(), R.layout.fra_remarkitem,
                mEntReMarks) {
            @Override
            protected void convert(BaseAdapterHelper helper, final Object item) {
                final EntReMark entReMark = (EntReMark) item;
                helper.getTextView(R.id.book_url).setText(entReMark.getRemark());
                helper.getTextView(R.id.book_title).setText(entReMark.getUrl());
                helper.getImageView(R.id.Remove_label_page).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The database row is deleted by its remark value rather than by position,
                        // then the same entry object is removed from the backing list so the
                        // screen and table stay in step.
                        DataStaticBookMark.DeleRemarkItem("remark", entReMark.getRemark(),
                                StaticData.DBHELPER.getSqLiteDatabase());
                        mEntReMarks.remove(entReMark);
                        mQuickAdapter.notifyDataSetChanged();
                    }
                });
            }
        };
        mQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent inten=new Intent(getActivity(),HomeActivity.class);
                Bundle bundle=new Bundle();
                // Reads mEntReMarks at the tapped position, so the list must match what the
                // adapter shows; setResult before finish hands the remark value to the activity
                // that started this one for a result.
                bundle.putString(HomeActivity.LOADURL,mEntReMarks.get(position).getRemark());
                inten.putExtras(bundle);
                getActivity().setResult(Activity.RESULT_OK,inten);
                getActivity().finish();
            }
        });
        // A span count of 1 makes the grid a single-column list.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mQuickAdapter);
        // Visibility is decided once, from the count at load time; for example, zero bookmarks
        // hides the list and shows the hint.
        if (mEntReMarks.size() == 0) {
            mRecyclerView.setVisibility(View.GONE);
            mTextView_hint.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            mTextView_hint.setVisibility(View.GONE);
        }
    }

    private void showDialog(){
        // The left button (是) clears the remark table and the backing list, and the right button
        // (否) only closes; touching outside does not cancel, so one of the two must be pressed.
        mDialogDefault= new DialogDefault(getActivity(), "确定要清空书签吗？", "是", "否",
                new DialogDefault.OnClickLeft() {
                    @Override
                    public void clickLeft() {
                        DataStaticHistory.cleanTable("remark",
                                StaticData.DBHELPER.getSqLiteDatabase());
                        mEntReMarks.clear();
                        mQuickAdapter.notifyDataSetChanged();
                        mDialogDefault.dismiss();
                    }
                },
                new DialogDefault.OnClickRight() {
                    @Override
                    public void clickRight() {
                        mDialogDefault.dismiss();
                    }
                });
        mDialogDefault.setCanceledOnTouchOutside(false);
        mDialogDefault.show();
    }


}
