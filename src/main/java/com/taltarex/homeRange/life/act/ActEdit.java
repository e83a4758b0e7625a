/*
 * Shows a two-pane picker: categories on the left, and on the right the entries of the selected
 * category. Each entry can be opened in HomeActivity or handed on through a local broadcast.
 * Category and entry lists come from the network and are mirrored in the EditLIFT and EditRIGHT
 * tables, which also fill the panes when no answer arrives. Network callbacks only post messages,
 * and getMessage then updates lists, adapters and tables on the handler's thread. Each left
 * position keeps its own adapter, entry list and page index, and mPosition picks which of them the
 * right pane, refresh and load-more use.
 */
package com.taltarex.homeRange.life.act;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.galveza.adapter.rcyAdp.BaseAdapterHelper;
import com.galveza.adapter.rcyAdp.BaseQuickAdapter;
import com.galveza.adapter.rcyAdp.QuickAdapter;
import com.galveza.data.StaticData;
import com.galveza.http.VolleyErrorHelper;
import com.galveza.util.PauseOnScrollListenerForRecyclerView;
import com.galveza.util.Tools;
import com.galveza.view.swipeRefreshLayout.SwipeRefreshLayout;
import com.taltarex.homeRange.R;
import com.taltarex.homeRange.browser.ui.activities.HomeActivity;
import com.taltarex.homeRange.life.base.BaseActivity;
import com.taltarex.homeRange.life.data.DataAction;
import com.taltarex.homeRange.life.data.DataFrgEdit;
import com.taltarex.homeRange.life.data.DataMsg;
import com.taltarex.homeRange.life.data.DataStatic;
import com.taltarex.homeRange.life.entity.EntDefailt;
import com.taltarex.homeRange.life.entity.EntEditChilid;
import com.taltarex.homeRange.life.entity.EntFragmentLift;
import com.taltarex.homeRange.life.entity.FragEditBody;
import com.taltarex.homeRange.life.fragment.subFragment.FrgEdit;
import com.taltarex.homeRange.life.utils.UtilDataBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Pull-to-refresh reloads the first page of the selected category, and pull-up loads its next
 * page; both go through request(int, int).
 */
public class ActEdit extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, SwipeRefreshLayout.OnLoadListener {
    private RecyclerView re_lift;
    private List<FragEditBody> mreturnData;
    /**
     * Adapter of the left list, bound to mDataEidtLift; the bg flags of its rows mark which
     * category is selected.
     */
    private QuickAdapter mAdapterLift;
    private ArrayList<EntFragmentLift.Body> mDataEidtLift;
    /**
     * One right-pane adapter per left position, created the first time that position is picked;
     * only the one under mPosition is attached to re_right at a time.
     */
    private HashMap<Integer, QuickAdapter> mQuickAdapterList = new HashMap<>();
    private DisplayImageOptions options;
    /**
     * Selected left position, used as the key into mQuickAdapterList, mDataRightLists and mPages.
     */
    private int mPosition = 0;
    /**
     * Row whose bg flag is set, so the next click knows which highlight to clear.
     */
    private int mOldPos = 0;
    private RecyclerView re_right;
    private LinearLayout mLinearLayout_back;
    /**
     * Backing lists of the adapters in mQuickAdapterList, under the same keys; initRightAdapter
     * puts a new empty list here each time it builds an adapter.
     */
    private HashMap<Integer, List<EntEditChilid>> mDataRightLists = new HashMap<>();
    private ArrayList<EntEditChilid> mDataEditDateils;
    /**
     * Last page index requested for the selected category; it is saved to mPages and restored from
     * it when the selection changes.
     */
    private int mPage = 0;
    /**
     * Category id that pull-to-refresh and load-more request.
     */
    private int mId = 0;
    /**
     * Page index of each left position's right list, kept while another category is selected.
     */
    private SparseIntArray mPages = new SparseIntArray();
    private ImageView mImageView_search;
    private SwipeRefreshLayout mSwipeRefreshLayoutRight;

    @Override
    protected void getMessage(Message msg) {
        // Every message stops both the refresh spinner and the load-more spinner, whichever one
        // started the request.
        mSwipeRefreshLayoutRight.setRefreshing(false);
        mSwipeRefreshLayoutRight.setLoading(false);
        switch (msg.what) {
            case DataMsg.ERROR:
                Tools.SnackBarShow(re_right, "请链接网络(*′ω｀*)", "忽略", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                // Stored categories show the selected one's stored rows; placeholders have none.
                if (!mDataEidtLift.get(mPosition).title.equals(getString(R.string.defaultstr))) {
                    // The spinner was stopped above, so request(1, ...) shows the table's stored
                    // rows for this category when there are any, and asks the network again only
                    // when there are none.
                    request(1, mDataEidtLift.get(mPosition).id);
                }
                break;
            case DataMsg.LOAD://成功
                EntDefailt entDefailt = (EntDefailt) msg.obj;
                // The page is stored even when the check below keeps it out of the pane.
                UtilDataBase.addEidtRight(entDefailt.body, "EditRIGHT", StaticData.DBHELPER.getSqLiteDatabase());
                // As in case EDITDIFAILT, the page goes to the row that asked for it (msg.arg1).
                if (mQuickAdapterList.get(msg.arg1) == null || mDataEidtLift.get(msg.arg1).id != msg.arg2) {
                    break;
                }
                for (int i = 0; i < entDefailt.body.size(); i++) {
                    // Appends one page of rows to the list of the requesting category and announces
                    // each row at the current last index, so the adapter count stays in step with
                    // the list.
                    mDataRightLists.get(msg.arg1).add(entDefailt.body.get(i));
                    mQuickAdapterList.get(msg.arg1).notifyItemInserted(mQuickAdapterList.get(msg.arg1).getItemCount() - 1);
                    if (entDefailt.body.size() > 0 && i < 1) {
                        // This runs only at the first appended row of a page. It scrolls the shown
                        // list to its end, which is that row when the requesting category is the
                        // one on screen, so the new page starts in view.
                        re_right.scrollToPosition(mQuickAdapterList.get(mPosition).getItemCount() - 1);
                    }
                }
                break;
            case DataMsg.LOADERROR://加载失败
                Tools.SnackBarShow(re_right, "刷到头了(*′ω｀*)", "忽略", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                break;
            case DataMsg.SUBSCRIBE:
                EntFragmentLift entFragmentLift = (EntFragmentLift) msg.obj;
                // Refresh and load-more now target the first category; get(0) requires the answer
                // to carry at least one category.
                mId = entFragmentLift.body.get(0).id;
                List<EntFragmentLift.Body> listlift = entFragmentLift.body;
                mDataEidtLift.clear();
                mDataEidtLift.addAll(listlift);
                // Row 0 takes the highlight; its flag is set on the new objects, so the old flags
                // leave with the cleared rows.
                mDataEidtLift.get(0).bg = true;
                mAdapterLift.notifyDataSetChanged();
                // Row 0 is selected again, whichever row was picked while the list loaded; the
                // lists of such rows are dropped, so each loads afresh when picked.
                mPosition = 0;
                mOldPos = 0;
                // Only the adapter under key 0 is kept; it and its list were created in
                // initRecyRight and stay bound to each other.
                mQuickAdapterList.keySet().retainAll(Collections.singleton(0));
                re_right.setAdapter(mQuickAdapterList.get(mPosition));
                // The first category arrives with its entries inline, so its right list is filled
                // without a second request.
                List<EntEditChilid> listright = listlift.get(0).list;
                mDataRightLists.get(mPosition).clear();
                mDataRightLists.get(mPosition).addAll(listright);
                mQuickAdapterList.get(mPosition).notifyDataSetChanged();
                // The category table is rewritten whole, but only the first category's stored
                // entries are replaced; other categories keep their stored rows until their own
                // first page arrives.
                UtilDataBase.cleanTable("EditLIFT", StaticData.DBHELPER.getSqLiteDatabase());//清空数据
                UtilDataBase.deleRightData("EditRIGHT", listlift.get(0).id, StaticData.DBHELPER.getSqLiteDatabase());
                UtilDataBase.addEidtLift(listlift, "EditLIFT", StaticData.DBHELPER.getSqLiteDatabase());
                UtilDataBase.addEidtRight(listright, "EditRIGHT", StaticData.DBHELPER.getSqLiteDatabase());
                break;
            case DataMsg.EDITDIFAILT:
                EntDefailt defailt = (EntDefailt) msg.obj;
                mDataEditDateils = (ArrayList<EntEditChilid>) defailt.body;
                // Stored rows are replaced by the requested category id (msg.arg2), so an empty
                // body empties that category.
                UtilDataBase.deleRightData("EditRIGHT", msg.arg2, StaticData.DBHELPER.getSqLiteDatabase());
                UtilDataBase.addEidtRight(mDataEditDateils, "EditRIGHT", StaticData.DBHELPER.getSqLiteDatabase());
                // The rows go to the row that asked for them (msg.arg1), unless the category list
                // has since dropped that row's list or put another category there.
                if (mQuickAdapterList.get(msg.arg1) == null || mDataEidtLift.get(msg.arg1).id != msg.arg2) {
                    break;
                }
                mDataRightLists.get(msg.arg1).clear();
                mDataRightLists.get(msg.arg1).addAll(mDataEditDateils);
                mQuickAdapterList.get(msg.arg1).notifyDataSetChanged();
                break;
            case DataMsg.ADDERRORNONET:
                Tools.SnackBarShow(re_right, "没有网络(*′ω｀*)", "忽略", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                break;
            case DataMsg.RightRefresh:
                // Switching parks the current page index under the old position and restores the
                // new one's; SparseIntArray.get gives 0 for a position never saved. For example,
                // at position 0 on page 2, picking 3 stores {0:2} and starts 3 at 0; picking 0
                // again restores 2, so its next load-more asks for page 3.
                mPages.put(mPosition, mPage);
                mPosition = (int) msg.obj;
                mPage = mPages.get(mPosition);
                mId = mDataEidtLift.get(mPosition).id;
                // A position picked for the first time gets a new adapter and a first-page
                // request; a revisited one only gets its adapter reattached, keeping its rows and
                // the pages already loaded.
                if (mQuickAdapterList.get(mPosition) == null) {
                    // mPosition must already be updated here, since initRightAdapter binds the
                    // adapter to mDataRightLists.get(mPosition).
                    mQuickAdapterList.put(mPosition, initRightAdapter(mPosition));
                    re_right.setAdapter(mQuickAdapterList.get(mPosition));
                    request(1, mDataEidtLift.get(mPosition).id);
                } else {
                    re_right.setAdapter(mQuickAdapterList.get(mPosition));
                }
                break;
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.act_edit;
    }

    @Override
    protected void initView() {
        // The search icon and the back layout both go to onClick, which tells them apart by view
        // id.
        mImageView_search = (ImageView) findViewById(R.id.textView);
        mImageView_search.setOnClickListener(this);
        mLinearLayout_back = (LinearLayout) findViewById(R.id.lin_back);
        mLinearLayout_back.setOnClickListener(this);
        re_lift = (RecyclerView) findViewById(R.id.re_lift);
        re_right = (RecyclerView) findViewById(R.id.re_right);
        mSwipeRefreshLayoutRight = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayoutright);
    }

    @Override
    protected void initData() {
        mreturnData = new ArrayList<>();
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.defaltimg)        //设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.mipmap.defaltimg)  //设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.mipmap.defaltimg)       //设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true)                        //设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)                         //设置下载的图片是否缓存在SD卡中
                .considerExifParams(true)                 //是否考虑JPEG图像EXIF参数（旋转，翻转）
                .displayer(new FadeInBitmapDisplayer(1500))   //是否图片加载好后渐入的动画时间
                .displayer(new RoundedBitmapDisplayer(8))     //圆角
                .build();
        // The left list and the adapter for position 0 must exist before request() runs, as the
        // category answer writes into both.
        initRecylift();
        initRecyRight();
        mSwipeRefreshLayoutRight.setOnRefreshListener(this);
        mSwipeRefreshLayoutRight.setOnLoadListener(this);
        mSwipeRefreshLayoutRight.setColor(R.color.progress1, R.color.progress2, R.color.progress3, R.color.progress4);

        // Image loading for the right list is tied to its scrolling through the shared ImageLoader
        // instance.
        re_right.addOnScrollListener(new PauseOnScrollListenerForRecyclerView(ImageLoader.getInstance(), false, true));
        request();
    }

    /**
     * Builds the adapter for the current position, which is 0 at this point, and shows it in a
     * one-column grid.
     */
    private void initRecyRight() {
        re_right.setLayoutManager(new GridLayoutManager(this, 1));
        mQuickAdapterList.put(mPosition, initRightAdapter(mPosition));
        re_right.setAdapter(mQuickAdapterList.get(mPosition));
    }

    private void initRecylift() {
        mDataEidtLift = new ArrayList<>();
        // Categories stored from an earlier answer fill the left list at once. When none are
        // stored, ten placeholder rows titled with the defaultstr string stand in until the
        // network answers.
        List<EntFragmentLift.Body> mlistliftdatabase = UtilDataBase.queryPicLift("EditLIFT", StaticData.DBHELPER.getSqLiteDatabase());
        if (mlistliftdatabase.size() > 0) {
            mDataEidtLift.addAll(mlistliftdatabase);
        } else {
            for (int i = 0; i < 10; i++) {
                EntFragmentLift body = new EntFragmentLift();
                EntFragmentLift.Body defaultBody = body.new Body();
                defaultBody.title = getString(R.string.defaultstr);
                mDataEidtLift.add(defaultBody);
            }
        }
        Log.d("name", "-------假数据长度   " + mDataEidtLift.size());
        // Row 0 starts selected, matching the initial mPosition and mOldPos.
        mDataEidtLift.get(0).bg = true;
        mAdapterLift = new QuickAdapter(this, R.layout.item_fraglift, mDataEidtLift) {
            @Override
            protected void convert(BaseAdapterHelper helper, Object item) {
                EntFragmentLift.Body body = (EntFragmentLift.Body) item;
                // The selected row is drawn white and the others grey.
                if (body.bg) {
                    helper.getView(R.id.layBg).setBackgroundColor(Color.WHITE);
                } else {
                    helper.getView(R.id.layBg).setBackgroundColor(Color.parseColor("#e7e7e7"));
                }
                // Placeholder rows get no title of their own.
                if (!body.title.equals(getString(R.string.defaultstr))) {
                    helper.getTextView(R.id.tv_fraglift).setText(body.title);
                }
            }
        };
        re_lift.setAdapter(mAdapterLift);
        re_lift.setLayoutManager(new GridLayoutManager(this, 1));
        mAdapterLift.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Exactly one row has bg set; the old one is cleared and the whole list rebound,
                // then message RightRefresh switches the right list.
                if (position != mOldPos) {//切换颜色
                    ((EntFragmentLift.Body) mAdapterLift.getItem(position)).bg = true;
                    ((EntFragmentLift.Body) mAdapterLift.getItem(mOldPos)).bg = false;
                    mAdapterLift.notifyItemRangeChanged(0, mAdapterLift.getItemCount());
                    mOldPos = position;
                    sendMsg(DataMsg.RightRefresh, position);
                }
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * 初始化数据
     */
    @Override
    protected void request() {
        String url = "http://api.app-host.example/assist/ass/orderHome.do";
        // The category list answers with SUBSCRIBE on success and ERROR on failure.
        httpHelper.NetObject(Request.Method.GET, url, null, EntFragmentLift.class, new Response.Listener() {
            @Override
            public void onResponse(Object o) {
                sendMsg(DataMsg.SUBSCRIBE, o);
                Log.d("name", "-------获取到数据");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                sendMsg(DataMsg.ERROR, VolleyErrorHelper.getMessage(volleyError));
                Log.d("name", "-------获取失败");
            }
        });
    }


    /**
     * Loads the right list of the selected category. Type 1 loads its first page, taken from the
     * table when stored rows exist; type 2 loads its next page; any other type does nothing.
     */
    protected void request(int type, int id) {
        // The row is captured now, so a response that arrives after another row was picked still
        // goes to the list that asked; getMessage drops it if that row now holds a different
        // category.
        final int position = mPosition;
        switch (type) {
            case 1:
                mPage = 0;
                mId = id;
                // During a pull-to-refresh the stored rows are skipped and the network is always
                // asked; otherwise stored rows are shown and no request is sent.
                if (!mSwipeRefreshLayoutRight.isRefreshing()) {
                    List<EntEditChilid> listrightnonet = UtilDataBase.queryEditRight("EditRIGHT", mDataEidtLift.get(mPosition).id, StaticData.DBHELPER.getSqLiteDatabase());
                    if (listrightnonet.size() > 0) {
                        mDataRightLists.get(mPosition).clear();
                        mDataRightLists.get(mPosition).addAll(listrightnonet);
                        mQuickAdapterList.get(mPosition).notifyDataSetChanged();
                        break;
                    }
                }
                String url = "http://api.app-host.example/assist/ass/orderList/" + id + "/" + mPage + ".do";
                Log.i("url", url);
                // The first page answers with EDITDIFAILT (arg1 the row, arg2 the category), and a
                // failure with ADDERRORNONET.
                httpHelper.NetObject(Request.Method.GET, url, null, EntDefailt.class, new Response.Listener() {
                    @Override
                    public void onResponse(Object o) {
                        handler.obtainMessage(DataMsg.EDITDIFAILT, position, id, o).sendToTarget();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        sendMsg(DataMsg.ADDERRORNONET, VolleyErrorHelper.getMessage(volleyError));
                    }
                });
                break;
            case 2:
                // The page number advances before the request is sent and goes back when it fails;
                // case 1 resets it to 0, so with id 7 the first load fetches orderList/7/0.do and
                // the next load-more orderList/7/1.do.
                mPage++;
                String url1 = "http://api.app-host.example/assist/ass/orderList/" + id + "/" + mPage + ".do";
                // Further pages answer with LOAD (arg1 and arg2 as for EDITDIFAILT), and a failure with LOADERROR.
                httpHelper.NetObject(Request.Method.GET, url1, null, EntDefailt.class, new Response.Listener() {
                    @Override
                    public void onResponse(Object o) {
                        handler.obtainMessage(DataMsg.LOAD, position, id, o).sendToTarget();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        mPage--;
                        sendMsg(DataMsg.LOADERROR, VolleyErrorHelper.getMessage(volleyError));
                    }
                });
                break;
            default:
                break;
        }

    }

    //下载刷新
    @Override
    public void onRefresh() {
        // Sleeps half a second on the calling thread, then asks for the first page of the category
        // in mId.
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        request(1, mId);
    }

    @Override
    public void onLoad() {
        // Same pause, then asks for the page after mPage of the category in mId.
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        request(2, mId);
    }

    /**
     * View的点击事件之类的
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Back closes the screen; the search icon opens ActEditSearch.
        switch (v.getId()) {
            case R.id.lin_back:
                finish();
                break;
            case R.id.textView:
                Intent intent = new Intent();
                intent.setClass(this, ActEditSearch.class);
                startActivity(intent);
                break;
        }
    }


    /**
     * Builds the right-pane adapter for a position and registers a new empty list for it in
     * mDataRightLists. The adapter is bound to the list under mPosition, so callers pass
     * mPosition, as both callers do. Its click handlers also read mDataRightLists.get(mPosition),
     * which matches because only the selected position's adapter is attached.
     */
    private QuickAdapter initRightAdapter(int position) {
        ArrayList<EntEditChilid> datas = new ArrayList<>();
        mDataRightLists.put(position, datas);
        QuickAdapter quickAdapter = new QuickAdapter(this, R.layout.item_frgrightcontent, mDataRightLists.get(mPosition)) {
            @Override
            protected void convert(BaseAdapterHelper helper, Object item) {
                final EntEditChilid body = (EntEditChilid) item;
                // Every bound entry is marked with local value 2, the same value given to the
                // FragEditBody built below.
                body.setLocal(2);
                // Entries whose category title is the defaultstr string are placeholders: their
                // add button only shows the no-network snackbar, and no other view in the row is
                // filled.
                if (body.getCat_title().equals(getString(R.string.defaultstr))) {
                    helper.getButton(R.id.bt_add).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Tools.SnackBarShow(v, "没有网络(*′ω｀*)", "忽略", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            });
                        }
                    });
                } else {
                    helper.getTextView(R.id.tv_title).setText(body.getRes_title());
                    // The add button is grey when the EDITPICTURE table already holds an entry
                    // with this resource URL, and blue otherwise.
                    boolean mboolean = DataFrgEdit.checkByName(body.getRes_url(), "EDITPICTURE", StaticData.DBHELPER.getSqLiteDatabase());
                    if (mboolean) {
                        helper.getButton(R.id.bt_add).setTextColor(0xffbbbbbb);
                    } else {
                        helper.getButton(R.id.bt_add).setTextColor(0xff0ccef5);
                    }
                    helper.getButton(R.id.bt_add).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The table is checked again on click, since it can change after the
                            // row was bound.
                            boolean b = DataFrgEdit.checkByName(body.getRes_url(), "EDITPICTURE", StaticData.DBHELPER.getSqLiteDatabase());
                            if (b) {
                                ActEdit.this.showToast("已存在该数据");
                            } else {
                                // The entry goes out as a local broadcast with action addEdit,
                                // carrying a FragEditBody under FrgEdit.FLAG; the button turns
                                // grey at once, without waiting for any table change.
                                FragEditBody body1 = new FragEditBody();
                                body1.setImgUrl(body.getRes_img_url());
                                body1.setLocal(2);
                                body1.setTitle(body.getRes_title());
                                body1.setResUrl(body.getRes_url());
                                body1.setArId(body.getRes_id());
                                body1.setTag(1);
                                Intent intent = new Intent();
                                Bundle bundle = new Bundle();
                                bundle.putParcelable(FrgEdit.FLAG, body1);
                                intent.putExtras(bundle);
                                intent.setAction("addEdit");
                                LocalBroadcastManager.getInstance(ActEdit.this).sendBroadcast(intent);
                                helper.getButton(R.id.bt_add).setTextColor(0xffbbbbbb);
                            }
                        }
                    });
                    helper.getTextView(R.id.tv_number).setText(body.getRes_add_num() + "人添加");
                    // The stored image path is wrapped in a fixed host prefix and size suffix, and
                    // shown with the shared rounded options.
                    ImageLoader.getInstance().displayImage("http://res.app-host.example/" + body.getRes_img_url() + "@180,180.png", helper.getImageView(R.id.img_icon), options);
                }
            }
        };
        quickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Placeholders only show the snackbar. A real entry opens its resource URL in
                // HomeActivity with ACTION_LOAD_URL, after DataStatic records ActEdit as the
                // caller.
                if (mDataRightLists.get(mPosition).get(position).getCat_title().equals(getString(R.string.defaultstr))) {
                    Tools.SnackBarShow(re_right, "没有网络(*′ω｀*)", "忽略", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                } else {
                    Intent intent = new Intent(ActEdit.this, HomeActivity.class);
                    intent.setAction(DataAction.ACTION_LOAD_URL);
                    DataStatic.setWhereToClass("ActEdit");
                    intent.setData(Uri.parse(mDataRightLists.get(mPosition).get(position).getRes_url()));
                    startActivity(intent);
                }
            }
        });
        return quickAdapter;
    }
}
