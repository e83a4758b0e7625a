/*
 * Runs a search screen. Typing sends a suggestion request, and a keyboard search, a suggestion row
 * or a chip sends a result search. Results appear in a RecyclerView whose add buttons broadcast
 * the chosen item. Each network callback posts a message code to the handler, and getMessage swaps
 * the shared adapter, fills the lists or shows a snackbar. Paging uses mPage and the isLoadingMore
 * gate shared by the scroll listener and getMessage. With no text, the screen shows hot-search
 * chips from the server and history chips from a space-separated string in shared preferences.
 * initView must run before initData, because initData uses the views that initView looks up.
 */
package com.taltarex.homeRange.life.act;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galveza.adapter.rcyAdp.BaseAdapterHelper;
import com.galveza.adapter.rcyAdp.BaseQuickAdapter;
import com.galveza.adapter.rcyAdp.QuickAdapter;
import com.galveza.data.StaticData;
import com.galveza.http.VolleyErrorHelper;
import com.galveza.util.PauseOnScrollListenerForRecyclerView;
import com.galveza.util.Tools;
import com.galveza.view.AutoLineLayout;
import com.galveza.view.DialogDefault;
import com.taltarex.homeRange.R;
import com.taltarex.homeRange.browser.ui.activities.HomeActivity;
import com.taltarex.homeRange.life.base.BaseActivity;
import com.taltarex.homeRange.life.data.DataAction;
import com.taltarex.homeRange.life.data.DataFrgEdit;
import com.taltarex.homeRange.life.data.DataMsg;
import com.taltarex.homeRange.life.data.DataStatic;
import com.taltarex.homeRange.life.entity.EntApp;
import com.taltarex.homeRange.life.entity.EntHot;
import com.taltarex.homeRange.life.entity.EntSuggest;
import com.taltarex.homeRange.life.entity.FragEditBody;
import com.taltarex.homeRange.life.fragment.subFragment.FrgEdit;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class ActEditSearch extends BaseActivity {
    private static final String TAG = "FmFive";

    /**
     * Result and suggestion modes share this one list; its adapter is replaced whenever a code 3
     * or SEARCH message arrives.
     */
    private RecyclerView mRecyclerView;


    // 监听 EditText
    private EditText mEtSearch;
    private ScrollView mScSearch;
    private AutoLineLayout mLaySearch;
    private AutoLineLayout mLayHistory;
    private ImageView mImgClean;

    // 历史
    private TextView mTvCleanHistory;
    private TextView mTvHotSearch;
    private LinearLayout mLayHistorySearch;
    private LinearLayout mLayHotSearch;
    private LinearLayout mLinearLayout_back;
    /**
     * History terms as split by the last showUserHistory call. The keyboard-search handler checks
     * them for duplicates, so the check sees history only as of the last time it was drawn.
     */
    private String[] mUserHis;


    // Recyclerview 的adapter
    private QuickAdapter mAdapter;

    // Recyclerview 实体类
    private List<EntApp.Body> mDatas_;
    /**
     * Suggestion rows; item clicks read titles from the response object rather than from this
     * field.
     */
    private List<EntSuggest.Body> mDatas;

    private RecyclerView.LayoutManager mLayoutManager;

    // 进行翻页监听，设置page参数
    private int mPage = 0;
    // 上拉翻页对控制
    private boolean isLoadingMore = true;
    // dialog
    private DialogDefault mDialogDefault;

    // 判断是否有网
    public static boolean isNetworkAvailable(Context context) {
        // Returns true only when the connectivity service exists and reports an active network
        // that is connected and in state CONNECTED; in every other case it returns false.
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()
                    && networkInfo.getState() == NetworkInfo.State.CONNECTED)
                return true;
        }
        return false;
    }

    // 判断是显示热搜和历史还是显示数据
    private void isVisHotAndHistory(Boolean bool) {
        // Passing true brings back the hot/history panel, hides the results and redraws history.
        // Passing false hides only the panel, so callers make the result list visible themselves.
        if (bool) {
            mScSearch.setVisibility(View.VISIBLE);
            mLayHistorySearch.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            showUserHistory();
        } else {
            mScSearch.setVisibility(View.GONE);
        }
    }


    // 显示用户搜索记录
    private void showUserHistory() {
        // Old chips are removed first, so each call rebuilds the history section from storage.
        mLayHistory.removeAllViews();
        int dp8 = Tools.dip2px(this, 8);
        String userInfo = getSpUtil("searchHistory").getString("history")
                .trim();

        // When the stored history is blank after trimming, the whole history section is hidden
        // instead.
        if (!userInfo.equalsIgnoreCase("")) {
            mUserHis = userInfo.split(" ");
            // Runs from the last stored term to the first, so the newest entry shows first. For
            // "cat dog fish" the chips read fish, dog, cat.
            for (int i = mUserHis.length; i > 0; i--) {
                String color = getRandColorCode();
                final CardView cardView = new CardView(this);
                final TextView tv = new TextView(this);
                tv.setText(mUserHis[i - 1]);
                tv.setTextSize(12);
                tv.setPadding(dp8, dp8, dp8, dp8);
                cardView.addView(tv);
                cardView.setCardBackgroundColor(Color.parseColor(color));
                cardView.setCardElevation(3);
                cardView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Setting the text also runs the text watcher before the result search
                        // below starts.
                        mEtSearch.setText(tv.getText().toString());
                        request(1);
                    }
                });
                mLayHistory.setPadding(dp8, dp8, dp8, dp8);
                mLayHistory.setClipToPadding(true);
                mLayHistory.addView(cardView);
            }
            mLayHistory.invalidate();
        } else {
            mLayHistorySearch.setVisibility(View.GONE);
        }
    }


    /**
     * Each channel is drawn from 230 to 255, which gives a light color. For example, 230 becomes
     * hex "E6", so a result looks like "#E6F0FF".
     */
    public static String getRandColorCode() {
        String r, g, b;
        Random random = new Random();
        r = Integer.toHexString(random.nextInt(26) + 230).toUpperCase();
        g = Integer.toHexString(random.nextInt(26) + 230).toUpperCase();
        b = Integer.toHexString(random.nextInt(26) + 230).toUpperCase();

        // A single hex digit gets a leading zero so the string keeps the #RRGGBB form that
        // Color.parseColor expects.
        r = r.length() == 1 ? "0" + r : r;
        g = g.length() == 1 ? "0" + g : g;
        b = b.length() == 1 ? "0" + b : b;

        return "#" + r + g + b;

    }


    @Override
    protected void getMessage(Message msg) {
        // Each case matches a code sent from a request callback or from the delay threads below.
        switch (msg.what) {
            case DataMsg.ERROR:
                Tools.SnackBarShow(mRecyclerView,
                        msg.obj.toString(), "忽略", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                // Paging stays blocked for 1500 ms after the message is shown. Message SLEEP then sets
                // isLoadingMore back to true.
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            Thread.sleep(1500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        Message msg = handler.obtainMessage();
                        msg.what = DataMsg.SLEEP;
                        handler.sendMessage(msg);
                    }
                }).start();
                break;
            case 3:
                // Handles the first result page from request(1). The page replaces mDatas_ and
                // gets a freshly built adapter.
                final EntApp entApp_ = (EntApp) msg.obj;
                mDatas_ = entApp_.getBody();
                if (mDatas_ != null && mDatas_.size() > 0) {
                    mAdapter = new QuickAdapter(ActEditSearch.this,
                            R.layout.item_app, mDatas_) {

                        @Override
                        protected void convert(final BaseAdapterHelper helper,
                                               Object item) {
                            final EntApp.Body entity = (EntApp.Body) item;
                            helper.getTextView(R.id.tv_title).setText(
                                    entity.getRes_title());
                            // Looks up whether this item's URL is already stored under
                            // "EDITPICTURE". The answer picks the button color, so already-added
                            // items look different.
                            boolean mboolean = DataFrgEdit.checkByName(
                                    entity.getRes_url(), "EDITPICTURE",
                                    StaticData.DBHELPER.getSqLiteDatabase());

                            if (mboolean) {
                                helper.getButton(R.id.bt_add).setTextColor(0xffBBBBBB);
                            } else {
                                helper.getButton(R.id.bt_add).setTextColor(0xff0CCEF5);
                            }
                            helper.getButton(R.id.bt_add).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                        // The check is repeated at click time, because the item
                                        // may have been added since this row was bound.
                                        boolean b = DataFrgEdit.checkByName(
                                                entity.getRes_url(), "EDITPICTURE",
                                                StaticData.DBHELPER.getSqLiteDatabase());
                                        if (b) {
                                            showToast("已存在该数据");
                                        } else {
                                            // Packs the item into a FragEditBody and sends it as a
                                            // local "addEdit" broadcast; whatever receives that
                                            // broadcast does the storing.
                                            FragEditBody body1 = new FragEditBody();
                                            body1.setImgUrl(entity.getRes_img_url());
                                            body1.setLocal(2);
                                            body1.setTitle(entity.getRes_title());
                                            body1.setResUrl(entity.getRes_url());
                                            body1.setArId(entity.getRes_id());
                                            body1.setTag(1);
                                            Intent intent = new Intent();
                                            Bundle bundle = new Bundle();
                                            bundle.putParcelable(FrgEdit.FLAG, body1);
                                            intent.putExtras(bundle);
                                            intent.setAction("addEdit");
                                            LocalBroadcastManager.getInstance(ActEditSearch.this).sendBroadcast(intent);
                                            // Recolors the button to the already-added color right
                                            // away, without waiting for the database to change.
                                            helper.getButton(R.id.bt_add).setTextColor(0xffBBBBBB);
                                        }

                                }

                            });
                            helper.getTextView(R.id.tv_number).setText(
                                    entity.getRes_add_num() + "人添加");
                            // The icon address is the base path plus the item's image path and a
                            // fixed size suffix.
                            ImageLoader.getInstance().displayImage(
                                    "http://res.search.example/" + entity.getRes_img_url() + "@180,180.png",
                                    helper.getImageView(R.id.img_icon));
                        }
                    };
                    mRecyclerView.setAdapter(mAdapter);
                    // 使得RecyclerView滑到顶部
                    mRecyclerView.scrollToPosition(0);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    // 隐藏热搜和历史记录并显示数据
                    isVisHotAndHistory(false);
                    mAdapter.setOnItemClickListener(
                            new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    Intent intent = new Intent(ActEditSearch.this,
                                            HomeActivity.class);
                                    intent.setAction(DataAction.ACTION_LOAD_URL);
                                    // Records the source screen before HomeActivity starts, so it
                                    // can tell where the URL came from.
                                    DataStatic.setWhereToClass("ActEditSearch");
                                    // The position indexes mDatas_, so mDatas_ must still be the
                                    // list this adapter was built from. Case LOAD appends to that
                                    // same list.
                                    intent.setData(Uri.parse(mDatas_.get(position)
                                            .getRes_url()));
                                    startActivity(intent);
                                }
                            });
                } else {
                    // An empty or missing body keeps the current list and shows only a toast.
                    Toast.makeText(getApplicationContext(), "暂时没有该数据", Toast.LENGTH_LONG)
                            .show();
                }
                break;
            case DataMsg.SEARCH:
                // Handles suggestions from request(0). The new adapter replaces whatever the list
                // showed, even a result page.
                final EntSuggest entSuggest = (EntSuggest) msg.obj;
                mDatas = entSuggest.getBody();
                mAdapter = new QuickAdapter(
                        ActEditSearch.this, R.layout.item_text, mDatas) {

                    @Override
                    protected void convert(BaseAdapterHelper helper, Object item) {
                        EntSuggest.Body entity = (EntSuggest.Body) item;
                        helper.getTextView(R.id.tvTitle).setText(
                                entity.getTitle());
                        helper.getTextView(R.id.tvCount).setText(
                                entity.getCount());
                    }
                };
                mRecyclerView.setAdapter(mAdapter);
                // 使得RecyclerView滑到顶部
                mRecyclerView.scrollToPosition(0);
                mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Putting the title into the field also runs the text watcher, so this tap
                        // can start a suggestion request as well as the search below.
                        mEtSearch.setText(entSuggest.getBody().get(position)
                                .getTitle());
                        // 让光标跟着文字移动
                        mEtSearch.setSelection(mEtSearch.length());
                        // The trimmed title is saved to history before the search, so history
                        // holds the same text the search sends.
                        keepHistory(mEtSearch.getText().toString().trim());
                        request(1);
                        hideKeyboard(ActEditSearch.this, mEtSearch);
                    }
                });
                mRecyclerView.setVisibility(View.VISIBLE);
                // 隐藏热搜和历史记录并显示数据
                isVisHotAndHistory(false);
                break;
            case DataMsg.LOAD:
                try {
                    // Appends the next page to mDatas_ and announces each insert at the adapter's
                    // current last index. A ClassCastException or null body is caught here, and
                    // paging is allowed again anyway.
                    EntApp entApp1 = (EntApp) msg.obj;
                    for (int i = 0; i < entApp1.getBody().size(); i++) {
                        mDatas_.add(entApp1.getBody().get(i));
                        mAdapter.notifyItemInserted(mAdapter.getItemCount() - 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                isLoadingMore = true;
                break;
            case DataMsg.SLEEP:
                // Posted by the delay threads after 1500 ms; it reopens paging.
                isLoadingMore = true;
                break;
            case DataMsg.LOADERROR:
                Tools.SnackBarShow(mRecyclerView,
                        "刷到头了(*´ω｀*)", "忽略", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                break;
            case DataMsg.HOT:
                // Hot-search response from request(2); only the chip section changes.
                final EntHot entHot = ((EntHot) msg.obj);
                // 显示热搜
                showUserHot(entHot.getBody());
                break;
            case 39: // request（1）走这里
                // The snackbar text is chosen by connectivity, not by the error message, which is
                // ignored here. With a live network it says the data does not exist; without one
                // it asks the user to check the connection.
                if (isNetworkAvailable(getApplicationContext()))
                    Tools.SnackBarShow(mRecyclerView,
                            "该数据不存在", "忽略", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            });
                else {
                    Tools.SnackBarShow(mRecyclerView,
                            "请检查是否连接到网络", "忽略", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            });
                }
                // The same 1500 ms pause as case ERROR applies here before message SLEEP allows paging
                // again.
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            Thread.sleep(1500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        Message msg = handler.obtainMessage();
                        msg.what = DataMsg.SLEEP;
                        handler.sendMessage(msg);
                    }
                }).start();
                break;
        }
    }


    @Override
    protected int getLayoutId() {
        // Layout the base class inflates for this screen; it must contain every id looked up in
        // initView.
        return R.layout.act_edit_search;
    }

    @Override
    protected void initView() {
        mLinearLayout_back = (LinearLayout) findViewById(R.id.lin_back);
        mLinearLayout_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back area simply closes the activity.
                finish();
            }
        });
        mTvHotSearch = (TextView) findViewById(R.id.tvHotSearch);
        mScSearch = (ScrollView) findViewById(R.id.scSearch);
        mTvCleanHistory = (TextView) findViewById(R.id.tvCleanHistory);
        mLayHistorySearch = (LinearLayout) findViewById(R.id.layHistorySearch);
        mLayHotSearch = (LinearLayout) findViewById(R.id.layHotSearch);
        // 删除内容的X
        mImgClean = (ImageView) findViewById(R.id.imgClean);
        mImgClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the field runs the watcher's empty branch, then the panel with hot
                // searches and history is shown.
                mEtSearch.setText("");
                isVisHotAndHistory(true);
            }
        });
        mTvCleanHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 清空历史dialog
                showDialog();
            }
        });

        mLaySearch = (AutoLineLayout) findViewById(R.id.syHot);
        mLayHistory = (AutoLineLayout) findViewById(R.id.syHistory);
        mEtSearch = (EditText) findViewById(R.id.etSearch);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // 默认是一行
        mLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        // The scroll listener casts this manager to LinearLayoutManager, so it must stay a
        // LinearLayoutManager or a subclass.
        mRecyclerView.setLayoutManager(mLayoutManager);
        setRecyclerViewOnScrollChangeListeren();

        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Any non-empty text hides the hot/history panel and shows both clear icons.
                    // Emptying the field brings the panel back and hides them.
                    if (s.toString().length() > 0) {
                        // Setting the text from code runs this watcher too. A history chip, a hot
                        // chip or a suggestion row therefore sends a suggestion request (code SEARCH)
                        // as well as request(1) (code 3). Whichever response is handled last
                        // decides which adapter the list shows.
                        if (mEtSearch.getSelectionEnd() >= 1)
                            request(0);
                        mImgClean.setVisibility(View.VISIBLE);
                        findViewById(R.id.imgCleanWord).setVisibility(View.VISIBLE);
                        isVisHotAndHistory(false);
                    } else {
                        mImgClean.setVisibility(View.GONE);
                        findViewById(R.id.imgCleanWord).setVisibility(View.GONE);
                        isVisHotAndHistory(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // 监听键盘搜索
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // Only the keyboard's search action is handled and consumed. Other actions return
                // false so the default handling runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mEtSearch.clearFocus();
                    try {
                        if (mEtSearch.getText().toString().length() > 0) {
                            // The result search is sent first; saving the term to history does not
                            // wait for its response.
                            request(1);
                            // 去掉重复的搜索条件
                            boolean bool = true;
                            if (mUserHis != null) {
                                for (int i = 0; i < mUserHis.length; i++) {
                                    // The comparison ignores case. If history holds "cat dog",
                                    // searching "Dog" is not saved again.
                                    if (mEtSearch.getText().toString()
                                            .equalsIgnoreCase(mUserHis[i])) {
                                        bool = false;
                                    }
                                }
                            }

                            if (bool) {
                                // The untrimmed text is stored here. A term with inner spaces is
                                // split into separate chips the next time history is drawn.
                                keepHistory(mEtSearch.getText().toString());
                            }
                            // 收起键盘
                            hideKeyboard(ActEditSearch.this, v);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                return false;
            }
        });

        mTvHotSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the hot-search title reloads the hot chips.
                request(2);
            }
        });
    }

    private void showDialog() {
        // The left button ("是的") clears the stored history and hides the section. The right button
        // ("算了") only closes the dialog.
        mDialogDefault = new DialogDefault(this, "确定要清空历史吗？", "是的", "算了", new DialogDefault.OnClickLeft() {
            @Override
            public void clickLeft() {
                getSpUtil("searchHistory").putString("history", "");
                mLayHistorySearch.setVisibility(View.GONE);
                mDialogDefault.dismiss();
            }
        }, new DialogDefault.OnClickRight() {
            @Override
            public void clickRight() {
                mDialogDefault.dismiss();
            }
        });
        // Touching outside does not dismiss the dialog, so it closes only through its two buttons.
        mDialogDefault.setCanceledOnTouchOutside(false);
        mDialogDefault.show();
    }


    private void hideKeyboard(Activity activity, View v) {
        // Uses the window token of the given view, so that view must be attached to the window.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    @Override
    protected void initData() {
        // The result list starts hidden. Hot searches arrive later through message HOT, while
        // history is read from storage at once.
        mRecyclerView.setVisibility(View.GONE);
        // 显示热搜
        request(2);
        // 显示历史记录
        showUserHistory();
    }


    /**
     * Empty implementation of the base class hook; all requests on this screen go through
     * request(int).
     */
    @Override
    protected void request() {
    }

    /**
     * Flag 0 fetches suggestions (handler code SEARCH). Flag 1 fetches the first result page (code 3,
     * errors 39). Flag 2 fetches the hot searches (code HOT). Flag 3 fetches the next result page
     * (code LOAD, errors LOADERROR). Errors from flags 0 and 2 are sent as code SEARCHERROR.
     */
    private void request(int flag) {
        String url;
        Map<String, String> map;
        // Any flag other than 0 to 3 sends nothing.
        switch (flag) {
            case 0:
                url = "http://api.search.example/assist/ass/suggest.do";
                map = new HashMap<String, String>();
                // Suggestions send the trimmed text, while flags 1 and 3 send it untrimmed.
                map.put("key", mEtSearch.getText().toString().trim());
                httpHelper.NetObject(Request.Method.POST, url,
                        map, EntSuggest.class,
                        new Response.Listener<EntSuggest>() {
                            @Override
                            public void onResponse(EntSuggest response) {
                                sendMsg(handler, DataMsg.SEARCH, response);
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                sendMsg(handler, DataMsg.SEARCHERROR, VolleyErrorHelper.getMessage(error));
                            }
                        });
                break;
            case 1:
                // A new search always starts paging again from page 0, and lets paging run again.
                mPage = 0;
                isLoadingMore = true;
                url = "http://api.search.example/assist/ass/search.do";
                map = new HashMap<String, String>();
                map.put("key", mEtSearch.getText().toString());
                map.put("p", mPage + "");
                httpHelper.NetObject(Request.Method.POST, url, map, EntApp.class, new Response.Listener<EntApp>() {
                    @Override
                    public void onResponse(EntApp response) {
                        sendMsg(handler, 3, response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        sendMsg(handler, 39, VolleyErrorHelper.getMessage(error));
                    }
                });
                break;
            case 2:
                url = "http://api.search.example/assist/ass/searchShow.do";
                // The hot list is a GET request with no parameters.
                httpHelper.NetObject(Request.Method.GET, url, null, EntHot.class, new Response.Listener<EntHot>() {
                    @Override
                    public void onResponse(EntHot response) {
                        sendMsg(handler, DataMsg.HOT, response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        sendMsg(handler, DataMsg.SEARCHERROR, VolleyErrorHelper.getMessage(error));
                    }
                });
                break;
            case 3: // 上拉
                // The page number goes up before the request is sent, whether or not it succeeds.
                // After a search at p=0, three load-mores ask for p=1, 2 and 3.
                mPage++;
                url = "http://api.search.example/assist/ass/search.do";
                map = new HashMap<String, String>();
                map.put("key", mEtSearch.getText().toString());
                map.put("p", mPage + "");
                httpHelper.NetObject(Request.Method.POST, url, map, EntApp.class,
                        new Response.Listener<EntApp>() {
                            @Override
                            public void onResponse(EntApp response) {
                                sendMsg(handler, DataMsg.LOAD, response);
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                sendMsg(handler, DataMsg.LOADERROR, VolleyErrorHelper.getMessage(error));
                            }
                        });
                break;
        }

    }


    /**
     * 设置上拉到底部
     */
    private void setRecyclerViewOnScrollChangeListeren() {
        // Wraps the image loader's pause-on-scroll behavior, and adds the load-more check on each
        // scroll event.
        mRecyclerView.addOnScrollListener(new PauseOnScrollListenerForRecyclerView(
                ImageLoader.getInstance(), false, true) {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // Example: with 20 rows the threshold is 18, so a request fires once row 18 or
                // later becomes the last visible row.
                int lastVisibleItem = ((LinearLayoutManager) mLayoutManager)
                        .findLastVisibleItemPosition();
                int totalItemCount = mLayoutManager.getItemCount();

                // Loading triggers when the last visible row is within two rows of the end and the
                // list is being dragged or is settling (scroll state above 0). isLoadingMore then
                // stays false until case LOAD or case SLEEP in getMessage sets it back, so one scroll
                // burst sends at most one page request. Case LOADERROR does not set it back; a new search
                // does.
                if (lastVisibleItem >= totalItemCount - 2
                        && mRecyclerView.getScrollState() > RecyclerView.SCROLL_STATE_IDLE && isLoadingMore) {
                    request(3);
                    isLoadingMore = false;
                }
            }
        });
    }


    // 保存搜索记录到SP
    private void keepHistory(String result) {
        // Terms are appended with one space between them: an empty store becomes "cat", then "cat
        // dog". Later entries go at the end, which is why showUserHistory reads the list
        // backwards.
        String history = getSpUtil("searchHistory").getString("history");
        if (history.length() > 0)
            getSpUtil("searchHistory").putString(
                    "history",
                    getSpUtil("searchHistory").getString("history") + " "
                            + result);
        else
            getSpUtil("searchHistory").putString("history", result);
    }


    private void showUserHot(List<EntHot.Body> mHotSearch) {
        // 重新加载热搜时先清掉旧的标签
        mLaySearch.removeAllViews();
        int dp8 = Tools.dip2px(ActEditSearch.this, 8);
        for (int i = 0; i < mHotSearch.size(); i++) {
            // Each entry's color is expected as three comma-separated decimal channels. A value
            // that is missing or not a number throws here.
            String[] color = mHotSearch.get(i).getColor().split(",");
            final CardView cardView = new CardView(ActEditSearch.this);
            final TextView tv = new TextView(ActEditSearch.this);
            tv.setText(mHotSearch.get(i).getContent());
            tv.setTextSize(12);
            tv.setPadding(dp8, dp8, dp8, dp8);
            cardView.addView(tv);
            // Alpha is fixed at 255, so "255,200,0" gives an opaque argb(255, 255, 200, 0).
            cardView.setCardBackgroundColor(Color.argb(255,
                    Integer.parseInt(color[0]), Integer.parseInt(color[1]),
                    Integer.parseInt(color[2])));
            cardView.setCardElevation(3);
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mEtSearch.setText(tv.getText().toString());
                    // Puts the cursor at the end of the trimmed text, which matches the text
                    // length when the content has no trailing spaces.
                    mEtSearch.setSelection(mEtSearch.getText().toString().trim()
                            .length());
                    // Hot chips start a search directly and, unlike keyboard searches and
                    // suggestion taps, do not add the term to history.
                    request(1);
                }
            });
            mLaySearch.setPadding(dp8, dp8, dp8, dp8);
            mLaySearch.setClipToPadding(true);
            mLaySearch.addView(cardView);
        }
        mLaySearch.invalidate();
    }

}
