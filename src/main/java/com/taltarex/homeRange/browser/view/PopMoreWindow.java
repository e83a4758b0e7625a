/*
 * Shows a full-screen popup with a swipeable card stack of snapshots of the controller's web
 * views, from which the user picks, closes or adds a window. The constructor inflates the layout,
 * wires the Overview view and buttons in initOverview, then builds the adapter from the web view
 * list in addStackOverView. Each card's model is its original position. Each dismissal removes
 * that view from the controller list and records its position in moveList, so binding and clicking
 * shift a model down by the count of earlier removed positions to get the current index. The
 * finishorndissmiss flag picks the host activity type and what closing does.
 */
package com.taltarex.homeRange.browser.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.taltarex.homeRange.R;
import com.taltarex.homeRange.browser.BrowserApp;
import com.taltarex.homeRange.browser.ui.activities.HomeActivity;
import com.taltarex.homeRange.life.act.ActHome;
import com.taltarex.homeRange.life.utils.Anima;
import com.wirelesspienetwork.overview.misc.Utilities;
import com.wirelesspienetwork.overview.model.OverviewAdapter;
import com.wirelesspienetwork.overview.model.ViewHolder;
import com.wirelesspienetwork.overview.views.Overview;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

public class PopMoreWindow implements Overview.RecentsViewCallbacks {

    private Activity mActivity;
    private PopupWindow mPopupWindow;
    /**
     * When true the host is cast to ActHome and closing only dismisses the popup; when false it is
     * cast to HomeActivity and closing finishes it.
     */
    private boolean finishorndissmiss;
    LinearLayout mBtnBackPopwindow, mBtnAddPopwindow, mLayOverview;
    Overview mRecentsView;
    private List<View> mViews;
    private OverviewAdapter mStack;
    private Handler mHandler;

    public PopMoreWindow(Activity activity, boolean finishorndissmiss, Handler mhandler) {
        this.mHandler = mhandler;
        this.finishorndissmiss = finishorndissmiss;
        mActivity = activity;
        View view = mActivity.getLayoutInflater().inflate(R.layout.actmorewindow, null);
        // MATCH_PARENT for width and height, so the popup fills the window.
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(false);
        // Read once here; addStackOverView numbers its entries 0 to size-1 as card models.
        mViews = BrowserApp.getInstance().getController().getWebViewList();
        initOverview(view);
        addStackOverView(mViews);

    }

    private int Item = -1;

    public int getItem() {
        return Item;
    }

    public void popshow(View mPop) {
        Anima.Zoom_Transparent(mLayOverview);
        // The y offset is the status bar height, or 0 when the platform defines no such dimension.
        mPopupWindow.showAtLocation(mPop, Gravity.CENTER, 0, getStatusBarHeight());
    }

    public int getStatusBarHeight() {
        int result = 0;
        // getIdentifier yields 0 for a missing resource, which the check below leaves as a result
        // of 0.
        int resourceId = mActivity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = mActivity.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public boolean popisShowing() {
        return mPopupWindow.isShowing();
    }

    public void popdismiss() {
        mPopupWindow.dismiss();
    }

    /**
     * Original positions of dismissed cards, in dismissal order; binding and clicking count the
     * entries below a card's model.
     */
    private List<Integer> moveList = new ArrayList<Integer>();
    private List<Integer> mModels; // 未删除卡片的初始位置
    /**
     * Incremented once per dismissed card and reset only when a card is clicked.
     */
    private int count = 0; // 手动去页面时需要减去的数量
    private int currentMove = -1;

    @Override
    public void onCardDismissed(int index) {
        // The cache is recycled before remove, because after removal index would point at the next
        // view.
        BrowserApp.getInstance().getController().getWebViewList().get(index).getDrawingCache().recycle();
        BrowserApp.getInstance().getController().getWebViewList().remove(index);
        count++;
        // mModels shrinks in step with the web view list, so position index holds the dismissed
        // card's original position; with models [0,1,2,3], dismissing index 1 moves 1 into
        // moveList and leaves [0,2,3].
        moveList.add(mModels.remove(index));
    }

    @Override
    public void onAllCardsDismissed() {
        popdismiss();
        BrowserApp.getInstance().setAddWindowornot(true);
        // With the flag false, emptying the stack also finishes the host activity.
        if (!finishorndissmiss) {
            mActivity.finish();
        }
    }

    public void addStackOverView(final List<View> mAddViews) {
        // Create a new set and add some initial items
        ArrayList<Integer> models = new ArrayList<Integer>();
        for (int a = 0; a < mAddViews.size(); a++) {
            mAddViews.get(a).refreshDrawableState();
            models.add(a);

        }
        // A separate copy, so onCardDismissed can remove from it without changing the list given
        // to the adapter.
        mModels = new ArrayList<Integer>(models);

        // Create a new adapter with the create view callback
        mStack = new OverviewAdapter<ViewHolder<View, Integer>, Integer>(models) {
            @Override
            public ViewHolder onCreateViewHolder(Context context, ViewGroup viewGroup) {
                View v = View.inflate(context, R.layout.recents_dummy_new, null);
                ViewHolder<View, Integer> holder = new ViewHolder<View, Integer>(v);
                return holder;
            }

            @SuppressWarnings({"deprecation", "unchecked"})
            @Override
            public void onBindViewHolder(final ViewHolder<View, Integer> viewHolder) {
                // Get the texts view and change it
                ImageView img = (ImageView) viewHolder.itemView.findViewById(R.id.img);

                Integer index = viewHolder.model;
                int earlier = 0; // 此卡片之前已删除的卡片数
                // With moveList [1], a card whose model is 3 gets earlier 1 and shows
                // mViews.get(2), its position after the removal.
                for (int a = 0; a < moveList.size(); a++) {
                    if (moveList.get(a) < index) {
                        earlier++;
                    }
                }

                // 第二次以后操作需要对删除的进行位移处理 对数组下标进行位移

                if (count == 0) {
                    img.setImageBitmap(mViews.get(viewHolder.model - count).getDrawingCache());

                } else {


                    if (index - count < 0) {
                        img.setImageBitmap(mViews.get(viewHolder.model - earlier).getDrawingCache());

                    } else if (index - count == 0) {
                        img.setImageBitmap(mViews.get(viewHolder.model - earlier).getDrawingCache());

                    } else if (index - count > 0) {
                        img.setImageBitmap(mViews.get(viewHolder.model - earlier).getDrawingCache());

                    }

                }


                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // page is counted the same way as earlier in binding, so with moveList [1]
                        // the card with model 3 calls clickItem(2).
                        int click = viewHolder.model;
                        int page = 0;
                        for (int a = 0; a < moveList.size(); a++) {
                            if (moveList.get(a) < click) {
                                page++;
                            }
                        }
                        Log.d("name", "总长度 :" + BrowserApp.getInstance().getController().getWebViewList().size() + "  当前点击 " + viewHolder.model + " 需要减去  " + count + "  实际减去 " + page);
                        if (finishorndissmiss) {
                            ActHome actHome = (ActHome) mActivity;
                            actHome.clickItem(viewHolder.model - page);

                        } else {
                            HomeActivity homeActivity = (HomeActivity) mActivity;
                            homeActivity.clickItem(viewHolder.model - page);

                        }
                        count = 0;// 点击后清零
                        popdismiss();
                    }
                });

            }

        };

        mRecentsView.setTaskStack(mStack);
    }

    public void initOverview(View view) {

        mLayOverview = (LinearLayout) view.findViewById(R.id.layOverview);
        mBtnAddPopwindow = (LinearLayout) view.findViewById(R.id.btnAddPopwindow);
        mBtnBackPopwindow = (LinearLayout) view.findViewById(R.id.btnBackPopwindow);

        mRecentsView = (Overview) view.findViewById(R.id.recents_view);
        mRecentsView.setCallbacks(this);
        mRecentsView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        try {
            // Failures from this reflective shadow setup are only printed, so the popup is still
            // built.
            Utilities.setShadowProperty("ambientRatio", String.valueOf(1.5f));
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        mBtnAddPopwindow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both branches first flag that a new window should be added.
                BrowserApp.getInstance().setAddWindowornot(true);
                if (finishorndissmiss) {
                    mPopupWindow.dismiss();
                } else {
                    mActivity.finish();
                }
            }
        });

        mBtnBackPopwindow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mHandler != null) {
                    // The handler is optional; message 8 is sent only when one was passed in, and
                    // the popup is dismissed either way.
                    mHandler.sendEmptyMessage(8);
                }
                mPopupWindow.dismiss();
            }
        });

    }




    /**
     * Matches the clickItem(int) call made on ActHome and HomeActivity, where page is the card's
     * current position in the web view list.
     */
    public interface popwindowclick {
        public void clickItem(int page);
    }

}
