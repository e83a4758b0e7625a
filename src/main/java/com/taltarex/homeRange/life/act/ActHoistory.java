/*
 * Shows visit history and bookmarks as two pages of a ViewPager, switched by two tab buttons, with
 * a back image, an add-bookmark button and a header text action. The activity itself is the click
 * listener for its buttons and header text, so all of their clicks arrive in onClick and are told
 * apart by view id. Swiping restyles the tab buttons and shows or hides the header text through
 * the page-change listener. Clicking a tab button restyles the buttons and moves the pager. The
 * views from initView must exist before initData registers that listener, because the listener
 * changes them.
 */
package com.taltarex.homeRange.life.act;

import android.content.Intent;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galveza.adapter.AdpPager;
import com.galveza.base.BaseActivity;
import com.taltarex.homeRange.R;
import com.taltarex.homeRange.life.fragment.subFragment.FraBookMark;
import com.taltarex.homeRange.life.fragment.subFragment.FraHistory;

/***
 * 显示历史/书签
 */
public class ActHoistory extends BaseActivity {
    private AdpPager mAdpPager;
    private ViewPager mViewPager;
    private Button mButton_newBookMark;// 添加书签按钮
    private Button mButton_BookHistory;// 从历史中添加书签
    /**
     * 滑动切换
     */
    private Button bt_history, bt_bookmark;
    private ImageView mImageView_back;
    private TextView tv_edit;

    @Override
    protected void getMessage(Message pMessage) {

    }

    @Override
    protected int getLayoutId() {
        // The layout must contain every id looked up in initView, because each lookup result is
        // used at once with no null check.
        return R.layout.act_hoistory;
    }

    @Override
    protected void initView() {
        mImageView_back = (ImageView) findViewById(R.id.gobaclimg);
        // The back image only finishes this activity and returns to whatever started it.
        mImageView_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mViewPager = (ViewPager) findViewById(R.id.hoistoryviewPager);
        mButton_newBookMark = (Button) findViewById(R.id.bt_newbookmark);
        mButton_newBookMark.setOnClickListener(this);
        mButton_BookHistory = (Button) findViewById(R.id.bt_bookhistory);
        mButton_BookHistory.setOnClickListener(this);

        bt_history = (Button) findViewById(R.id.bt_history);
        bt_history.setOnClickListener(this);
        bt_bookmark = (Button) findViewById(R.id.bt_bookmark);
        bt_bookmark.setOnClickListener(this);

        tv_edit = (TextView) findViewById(R.id.tv_edit);
        // The header starts with the clear-history label because page 0 is the first page shown,
        // and no page-change callback sets it for that first page.
        tv_edit.setText("清空历史");
        tv_edit.setOnClickListener(this);

    }

    /**
     * Returns the public field key, which nothing in this class assigns, so it is null unless code
     * outside this class sets it.
     */
    public String getKey() {
        return key;
    }

    @Override
    protected void initData() {
        mAdpPager = new AdpPager(this);
        // The order of the tabs fixes the page positions: 0 is FraHistory and 1 is FraBookMark.
        // Both switch statements in this class depend on these positions.
        mAdpPager.addTab(FraHistory.class, null);// 访问历史
        mAdpPager.addTab(FraBookMark.class, null);// 我的书签
        mViewPager.setAdapter(mAdpPager);
        // The listener is added after this call, so selecting page 0 here does not reach
        // onPageSelected.
        mViewPager.setCurrentItem(0);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Page 0 shows the header text with the clear-history label. Page 1 sets it to
                // GONE, so it is hidden and takes no layout space.
                switch (position) {
                    case 0:
                        bt_bookmark.setBackgroundResource(R.drawable.butborselect);
                        bt_bookmark.setTextColor(0xFFFFFFFF);
                        bt_history
                                .setBackgroundResource(R.drawable.butborunselect);
                        bt_history.setTextColor(0xFF49CDFF);
                        tv_edit.setVisibility(View.VISIBLE);
                        tv_edit.setText("清空历史");
                        break;
                    case 1:
                        bt_bookmark
                                .setBackgroundResource(R.drawable.butborunselectlitf);
                        bt_bookmark.setTextColor(0xFF49CDFF);
                        bt_history.setBackgroundResource(R.drawable.butborselectright);
                        bt_history.setTextColor(0xFFFFFFFF);
                        tv_edit.setVisibility(View.GONE);
                        break;

                    default:
                        break;
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    /**
     * Public and never assigned here, so it stays null unless set from outside.
     */
    public String key;

    @Override
    protected void request() {

    }

    @Override
    public void onClick(View v) {
        // Each tab case gives one button a selected drawable with white text (0xFFFFFFFF) and
        // gives the other an unselected drawable with 0xFF49CDFF text. It then calls
        // setCurrentItem. If the page actually changes, onPageSelected runs after this styling and
        // applies its own styling for the new position.
        switch (v.getId()) {
            case R.id.bt_bookmark:
                bt_bookmark.setBackgroundResource(R.drawable.butborselect);
                bt_bookmark.setTextColor(0xFFFFFFFF);
                bt_history.setBackgroundResource(R.drawable.butborunselect);
                bt_history.setTextColor(0xFF49CDFF);
                mViewPager.setCurrentItem(0);
                break;
            case R.id.bt_history:
                bt_bookmark
                        .setBackgroundResource(R.drawable.butborunselectlitf);
                bt_bookmark.setTextColor(0xFF49CDFF);
                bt_history.setBackgroundResource(R.drawable.butborselectright);
                bt_history.setTextColor(0xFFFFFFFF);
                mViewPager.setCurrentItem(1);
                break;
            // Opens ActNewBookMark through an explicit intent that carries no extras.
            case R.id.bt_newbookmark: {// 新建书签
                Intent intent = new Intent();
                intent.setClass(ActHoistory.this,
                        com.taltarex.homeRange.life.act.ActNewBookMark.class);
                startActivity(intent);
                break;
            }
            default:
                break;
        }
    }

}
