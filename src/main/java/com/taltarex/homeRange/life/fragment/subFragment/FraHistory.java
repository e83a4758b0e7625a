/*
 * Shows browsing history from the "history" table in an ExpandableListView, grouped by the first
 * 11 characters of each entry's time. initData builds the group keys from the time query, then
 * buckets every history entry under its key. This gives the parallel lists mtimes (group labels)
 * and mListList (children), which are passed to ExpandAdapter. Tapping a child returns its URL to
 * the calling activity as LOADURL and finishes. The activity's tv_edit view is relabelled so that
 * a tap opens a dialog that clears the table and both lists.
 */
package com.taltarex.homeRange.life.fragment.subFragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.galveza.base.BaseFragment;
import com.galveza.data.StaticData;
import com.galveza.view.DialogDefault;
import com.taltarex.homeRange.R;
import com.taltarex.homeRange.browser.ui.activities.HomeActivity;
import com.taltarex.homeRange.life.adapter.ExpandAdapter;
import com.taltarex.homeRange.life.data.DataStaticHistory;
import com.taltarex.homeRange.life.entity.EntHoistory;

import java.util.ArrayList;
import java.util.List;

/***
 * 历史
 */

public class FraHistory extends BaseFragment{

    private List<EntHoistory> mEntHoistories;
    private ExpandableListView mExpandableListView;
    private TextView tv_clear;
    /**
     * Distinct 11-character time prefixes in the order first seen; index i here labels group i in
     * mListList.
     */
    private List<String> mtimes;
    private DialogDefault mDialogDefault;
    private ExpandAdapter mExpandAdapter;
    private List<List<EntHoistory>> mListList;


    @Override
    protected void getMessage(Message msg) {

    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_history;
    }

    @Override
    protected void initView(View view) {
        mExpandableListView = (ExpandableListView) view.findViewById(R.id.expandlistview);
        // tv_edit lives in the activity's layout, not this fragment's, so the text and click
        // listener set here replace whatever the activity had on it.
        tv_clear= (TextView) getActivity().findViewById(R.id.tv_edit);
        tv_clear.setText("清空历史");
        tv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // The dialog opens only while the shared view still carries this label; if the
               // label is changed elsewhere, the tap does nothing.
               if(tv_clear.getText().toString().trim().equals("清空历史")){
                   showDialog();
               }
            }
        });
        mExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                Intent inten=new Intent(getActivity(),HomeActivity.class);
                // Group and child positions index straight into mListList, the same nesting handed
                // to the adapter.
                inten.putExtra(HomeActivity.LOADURL,mListList.get(groupPosition).get(childPosition).getUrl());
                getActivity().setResult(Activity.RESULT_OK,inten);
                getActivity().finish();
                return true;
            }
        });

    }

    @Override
    protected void initData() {
        mtimes=new ArrayList<>();
        List<String> times= DataStaticHistory.queryAllHistoryTime("history",
                StaticData.DBHELPER.getSqLiteDatabase());
        for(int x=0;x<times.size();x++){
            // Every time string must have at least 11 characters or substring throws. The contains
            // check keeps prefixes unique: for example, three times where two share their first 11
            // characters give two groups, ordered by first appearance.
            if(!mtimes.contains(times.get(x).substring(0,11))){
                mtimes.add(times.get(x).substring(0,11));
            }
        }
        mEntHoistories=new ArrayList<>();
        List<EntHoistory> list= DataStaticHistory.queryAllHistory("history",
                StaticData.DBHELPER.getSqLiteDatabase());
        mEntHoistories.addAll(list);
        mListList=new ArrayList<>();
        // For each prefix, scans all entries and collects those whose first 11 characters equal
        // it, so the work is groups × entries and each entry lands in at most one group.
        for(int y=0;y<mtimes.size();y++) {
            List<EntHoistory> dayEntries = new ArrayList<>();
            for (int x = 0; x < mEntHoistories.size(); x++) {
                if (mtimes.get(y).equals(mEntHoistories.get(x).getTime().substring(0, 11))) {
                    dayEntries.add(mEntHoistories.get(x));
                }
            }
            mListList.add(dayEntries);
        }

        mExpandAdapter=new ExpandAdapter(getActivity(),mtimes,mListList);
        mExpandableListView.setAdapter(mExpandAdapter);



    }

    private void showDialog(){
        mDialogDefault= new DialogDefault(getActivity(), "确定要清空历史吗？", "是", "否",
                new DialogDefault.OnClickLeft() {
                    @Override
                    public void clickLeft() {
                        DataStaticHistory.cleanTable("history",
                                StaticData.DBHELPER.getSqLiteDatabase());
                        // Only the two adapter lists are emptied; mEntHoistories keeps its loaded
                        // entries until the next initData.
                        mtimes.clear();
                        mListList.clear();
                        mExpandAdapter.notifyDataSetChanged();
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
