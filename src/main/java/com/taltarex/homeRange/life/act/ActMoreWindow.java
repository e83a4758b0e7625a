/*
 * Shows the browser's open web views as a stack of cards. onCreate gets the view list from the
 * BrowserApp controller, sets up the screen in initOverview, and then calls addStackOverView. That
 * method takes a bitmap snapshot of each view, and each card's model is an index into that bitmap
 * list. initOverview has to run first, because addStackOverView writes into the Overview it finds.
 * Card dismiss callbacks do nothing, so the web view list never changes here.
 */
package com.taltarex.homeRange.life.act;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.taltarex.homeRange.R;
import com.taltarex.homeRange.browser.BrowserApp;
import com.taltarex.homeRange.life.utils.UtilsScreenShot;
import com.wirelesspienetwork.overview.misc.Utilities;
import com.wirelesspienetwork.overview.model.OverviewAdapter;
import com.wirelesspienetwork.overview.model.ViewHolder;
import com.wirelesspienetwork.overview.views.Overview;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

public class ActMoreWindow extends AppCompatActivity implements Overview.RecentsViewCallbacks {
    LinearLayout mBtnAddPopwindow,mBtnBackPopwindow;
    Overview mRecentsView;
    LinearLayout mLayOverview;
    /**
     * Snapshots indexed to match the card models built in addStackOverView.
     */
    List<Bitmap> mImageList = new ArrayList<>();
    private List<View> mViews;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actmorewindow);
        // Views are snapshotted at creation, so the cards show each page as it looked at that
        // moment.
        mViews = BrowserApp.getInstance().getController().getWebViewList();
        initOverview();
        addStackOverView(mViews);
    }

    @Override
    public void onCardDismissed(int position) {

    }

    @Override
    public void onAllCardsDismissed() {

    }

    public void addStackOverView(List<View> list) {
        ArrayList<Integer> models = new ArrayList<>();
        // Clearing first keeps the bitmap indexes aligned with the new models when this method
        // runs more than once.
        mImageList.clear();
        for (int i = 0; i < list.size(); i++) {
            list.get(i).refreshDrawableState();
            // Each model is the view's position in the list, so three views give models 0, 1 and
            // 2, and the card for model 1 shows the second snapshot.
            models.add(i);
            mImageList.add(UtilsScreenShot.getViewBitmap(list.get(i)));
        }
        OverviewAdapter<ViewHolder<View, Integer>, Integer> stack = new OverviewAdapter<ViewHolder<View, Integer>, Integer>(models) {

            @Override
            public ViewHolder onCreateViewHolder(Context context, ViewGroup parent) {
                View v = View.inflate(context, R.layout.recents_dummy_new, null);
                return new ViewHolder<>(v);
            }

            @Override
            public void onBindViewHolder(ViewHolder<View, Integer> viewHolder) {
                ImageView img = (ImageView) viewHolder.itemView.findViewById(R.id.img);
                // Looks up the snapshot by the card's model index; tapping the card only shows a
                // toast.
                img.setImageBitmap(mImageList.get(viewHolder.model));
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Toast.makeText(ActMoreWindow.this, "点击", Toast.LENGTH_LONG).show();
                    }
                });
            }
        };
        mRecentsView.setTaskStack(stack);
    }

    public void initOverview() {
        mLayOverview = (LinearLayout) findViewById(R.id.layOverview);
        mBtnAddPopwindow = (LinearLayout) findViewById(R.id.btnAddPopwindow);
        mBtnBackPopwindow = (LinearLayout) findViewById(R.id.btnBackPopwindow);


        mRecentsView = ((Overview) findViewById(R.id.recents_view));
        mRecentsView.setCallbacks(this);
        // Lets the overview lay out behind the navigation bar and fill the full screen.
        mRecentsView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);


        // Sets the card shadow ratio through the overview library. Both exceptions are only
        // printed, so setup carries on if this fails.
        try {
            Utilities.setShadowProperty("ambientRatio", String.valueOf(1.5f));
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        mBtnAddPopwindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The add button closes this screen. The back button's handler is empty, so
                // tapping it does nothing.
                ActMoreWindow.this.finish();
            }
        });
        mBtnBackPopwindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }


}
