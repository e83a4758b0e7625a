/*
 * First-launch guide that reads an int preference to decide whether to show a three-page ViewPager
 * or go straight to FlashActivity. On a first launch, onCreate records the launch at once, builds
 * a row of indicator dots and inflates the three pages. It also wires a start button on the last
 * page that opens FlashActivity. A page-change listener keeps the dots in step with the current
 * page and reveals the start button on the last one. isFirst() must run before the flag is saved,
 * because it is the only place mSp is created.
 */
package com.taltarex.homeRange.life.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.taltarex.homeRange.R;
import com.taltarex.homeRange.life.utils.SharedPreferencesUtil;
import com.taltarex.homeRange.life.view.guide.GuideAdapter;

import java.util.ArrayList;
import java.util.List;

//导航页面
public class GuideActivity extends Activity {
    private ViewPager mviewpager;
    private List<View> mlist;
    private View mView1;
    private View mView2;
    private View mView3;
    private LayoutInflater mlayoutinflater;
    private LinearLayout mPointGroup;
    private Button mbutton;
    private GuideAdapter mAdapter;
    SharedPreferencesUtil mSp;
    /**
     * Preference key; YES (0) is also the default read, so a missing value counts as a first
     * launch.
     */
    private static final String KEY="isfirst";
    private static final int YES=0;
    private static final int NO=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSystemBar();
        setContentView(R.layout.activity_guide);
        if(isFirst()) {
            // The guide is marked as seen before it is shown, so leaving partway through still
            // skips it next launch.
            mSp.saveIntData(this,KEY, NO);
            mPointGroup = (LinearLayout) findViewById(R.id.PointGroup);
            addGuidePoint();
            mlayoutinflater = LayoutInflater.from(getApplicationContext());
            mView1 = mlayoutinflater.inflate(R.layout.guideview, null);
            mView2 = mlayoutinflater.inflate(R.layout.guide1, null);
            mView3 = mlayoutinflater.inflate(R.layout.guide2, null);
            mbutton = (Button) mView1.findViewById(R.id.start);
            mbutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(GuideActivity.this, FlashActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
            mviewpager = (ViewPager) findViewById(R.id.ViewPager);
            mlist = new ArrayList<View>();
            // Page order is guide1, guide2, then guideview, so the start button inflated from
            // guideview sits on the last page (position 2).
            mlist.add(mView2);
            mlist.add(mView3);
            mlist.add(mView1);
            mAdapter = new GuideAdapter(mlist);
            mviewpager.setAdapter(mAdapter);
            mviewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Positions 0 and 1 each enable their own dot and disable the other; on
                    // position 2 the whole dot row is hidden and the start button is shown.
                    switch (position) {
                        case 0:
                            mPointGroup.setVisibility(View.VISIBLE);
                            mPointGroup.getChildAt(0).setEnabled(true);
                            mPointGroup.getChildAt(1).setEnabled(false);
                            break;
                        case 1:
                            mPointGroup.setVisibility(View.VISIBLE);
                            mPointGroup.getChildAt(0).setEnabled(false);
                            mPointGroup.getChildAt(1).setEnabled(true);
                            break;
                        case 2:
                            mbutton.setVisibility(View.VISIBLE);
                            mPointGroup.setVisibility(View.GONE);
                            break;
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }

            });
        }else{
            Intent intent=new Intent(this,FlashActivity.class);
            startActivity(intent);
            finish();
        }
    }

    public void addGuidePoint() {
        // Builds three dots with a 20 px right margin each; only the first starts enabled,
        // matching page 0.
        for (int i = 0; i < 3; i++) {
            ImageView point = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.rightMargin = 20;
            point.setLayoutParams(params);

            point.setBackgroundResource(R.drawable.point_bg);
            switch (i) {
                case 0:
                    point.setEnabled(true);
                    break;
                default:
                    point.setEnabled(false);
                    break;
            }
            mPointGroup.addView(point);
        }
    }
    /**
     * 是否第一次启动APP
     */
    public Boolean isFirst(){
        // Creating mSp here is a side effect that onCreate depends on when it saves the flag.
        mSp=new SharedPreferencesUtil();
        return mSp.getIntData(this,KEY,YES) == YES;
    }
    private void initSystemBar() {
        // FLAG_TRANSLUCENT_STATUS exists from API 19 (KitKat), so older devices keep the default
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
