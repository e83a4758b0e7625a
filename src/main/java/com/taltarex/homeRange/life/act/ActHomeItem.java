/*
 * Shows the resources of one home entry in a four-column grid, using a local SQLite cache as a
 * fallback. initData reads the entry id and title from the launching intent and makes sure the
 * homedetails table exists. It then builds the grid from cached rows, or a single placeholder row,
 * and calls request(). The network reply comes back through sendMsg to getMessage, which replaces
 * the cached rows and refreshes the grid; on failure the rows are read back from the database.
 * Tapping a cell that has a URL opens HomeActivity to load that URL.
 */
package com.taltarex.homeRange.life.act;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.galveza.adapter.rcyAdp.BaseAdapterHelper;
import com.galveza.adapter.rcyAdp.BaseQuickAdapter;
import com.galveza.adapter.rcyAdp.QuickAdapter;
import com.galveza.base.BaseActivity;
import com.galveza.data.StaticData;
import com.galveza.http.VolleyErrorHelper;
import com.galveza.util.Tools;
import com.taltarex.homeRange.R;
import com.taltarex.homeRange.browser.ui.activities.HomeActivity;
import com.taltarex.homeRange.life.data.DataAction;
import com.taltarex.homeRange.life.data.DataMsg;
import com.taltarex.homeRange.life.data.DataStatic;
import com.taltarex.homeRange.life.entity.EntHomtItemBody;
import com.taltarex.homeRange.life.utils.UtilDataBase;

import java.util.ArrayList;
import java.util.List;

public class ActHomeItem extends BaseActivity {
    private static String TAG = "Home_item";

    private TextView mTextView_title;
    private LinearLayout mLinearLayout, mLinearLayout_back;
    /**
     * Built once in initData and used by convert for every cell: images are cached in memory and
     * on disk, corners are rounded with radius 20, and a default image is shown for an empty URI.
     */
    private DisplayImageOptions options;
    private RecyclerView recyclerView;
    private QuickAdapter mAdapter;
    /**
     * Backing list handed to the adapter; it is cleared and refilled in place so the adapter keeps
     * the same reference.
     */
    private List<EntHomtItemBody.Body> mDatas;
    private int layoutid;
    /**
     * Home_id keys both the request URL and the cached rows. itemgap is the spacing derived from
     * the screen width in initData.
     */
    private int Home_id, itemgap;
    private String title;

    private GridLayoutManager gridLayoutManager;

    @Override
    protected void getMessage(Message msg) {
        // HOME carries the parsed EntHomtItemBody from request(). ERROR is sent on network
        // failure and reloads rows from the database; it ignores msg.obj.
        switch (msg.what) {
            case DataMsg.HOME:
                EntHomtItemBody home_item_ent = (EntHomtItemBody) msg.obj;
                List<EntHomtItemBody.Body> list = home_item_ent.getBody();
                // Every row is tagged with this entry's id so the database rows can be found and
                // deleted by id later.
                for (int x = 0; x < list.size(); x++) {
                    list.get(x).setHomeid(Home_id);
                }
//                缓存到数据库
                if (StaticData.DBHELPER != null) {
                    // Deleting before adding replaces the cache instead of appending duplicates.
                    // This runs even when the list is empty, so an empty reply clears the cache.
                    UtilDataBase.DeleHomeItemDatails("homedetails", Home_id, StaticData.DBHELPER.getSqLiteDatabase());
                    UtilDataBase.addHomeItemDatateis(list, "homedetails", StaticData.DBHELPER.getSqLiteDatabase());
                }

                // An empty reply leaves the grid showing whatever it already had, such as cached
                // rows or the placeholder.
                if (list.size() > 0) {
                    mDatas.clear();
                    mDatas.addAll(list);
                    mAdapter.notifyDataSetChanged();
                }
                break;
            case DataMsg.ERROR:
                List<EntHomtItemBody.Body> listSQL = UtilDataBase.queryHomeitemDetails("homedetails", Home_id, StaticData.DBHELPER.getSqLiteDatabase());
                // If the database has no rows either, the grid keeps its current content.
                if (listSQL.size() > 0) {
                    mDatas.clear();
                    mDatas.addAll(listSQL);
                    mAdapter.notifyItemRangeChanged(0, mAdapter.getItemCount());
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_homeitem;
    }

    @Override
    protected void initView() {
        mTextView_title = (TextView) findViewById(R.id.textview_title);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        mLinearLayout = (LinearLayout) findViewById(R.id.linearlayout_back);

        mLinearLayout.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        float windowswidthpx = Tools.getWindowsWidth(this);// 获取屏幕宽度
        int windowswidthdp = Tools.dip2px(this, windowswidthpx);
        // Subtracts 220 and splits the rest into five gaps, which matches four columns with a gap
        // on each side; for example, 1000 gives 780, and 780 / 5 gives 156.
        int totalgap = windowswidthdp - 220;
        itemgap = totalgap / 5;
        options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.mipmap.defaltimg).cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true).displayer(new RoundedBitmapDisplayer(20)).imageScaleType(ImageScaleType.EXACTLY).build();

//Sqlite 数据库
        if (StaticData.DBHELPER != null) {
            StaticData.DBHELPER.createTable("homedetails",
                    "create table homedetails(_id integer primary key autoincrement,res_id INTEGER  NOT NULL,home_id INTEGER  NOT NULL,res_title varchar(50),res_tags varchar(50),res_url varchar(150),res_img_url varchar(100))");
        }
//网络请求 数据
        Intent intent = getIntent();
        // Defaults to 0 when the extra is missing. It has to be set before initRecyclerView runs,
        // because that query and the adapter depend on it.
        Home_id = intent.getIntExtra("Home_id", 0);
        title = intent.getStringExtra("Home_title");
        mTextView_title.setText(title);

        // The grid is filled from the cache first, so something shows before the network reply
        // arrives.
        initRecyclerView();
        request();
    }

    /**
     * The placeholder row stores the nullData string as its image URL; convert treats that value
     * as "no content" and leaves the cell unbound.
     */
    private void initRecyclerView() {
        mDatas = new ArrayList<>();
        EntHomtItemBody ent = new EntHomtItemBody();
        EntHomtItemBody.Body body_null = ent.new Body();
        body_null.setRes_img_url(getString(R.string.nullData));
        mDatas.add(body_null);

        gridLayoutManager = new GridLayoutManager(this, 4);

//数据库
        layoutid = R.layout.item_acthomeitem;
        // Cached rows for this entry, if there are any, replace the placeholder before the adapter
        // is created.
        List<EntHomtItemBody.Body> listSQL = UtilDataBase.queryHomeitemDetails("homedetails", Home_id, StaticData.DBHELPER.getSqLiteDatabase());
        if (listSQL.size() > 0) {
            mDatas.clear();
            mDatas.addAll(listSQL);
        }
        //快捷适配器（Quick adapter）
        mAdapter = new QuickAdapter(this, layoutid, mDatas) {
            @Override
            protected void convert(final BaseAdapterHelper helper, Object item) {
                EntHomtItemBody.Body body = (EntHomtItemBody.Body) item;
                // Only rows that are not the placeholder get their title and image bound. The
                // stored image path is joined to the resource host, and a fixed size suffix is
                // appended.
                if (!body.getRes_img_url().equals(getString(R.string.nullData))) {
                    helper.getTextView(R.id.text).setText(body.getRes_title());
                    ImageLoader.getInstance().displayImage("http://res.app.example/" + body.getRes_img_url()
                            + "@180,180.png", helper.getImageView(R.id.image), options);
                }
            }
        };
        // The decoration gets itemgap, so itemgap has to be computed before this call.
        recyclerView.addItemDecoration(new ActHomeItem.SpaceItemDecoration(itemgap));
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Rows with no URL do nothing. The others open HomeActivity with the URL as the
                // intent data and the load-URL action.
                EntHomtItemBody.Body ent = (EntHomtItemBody.Body) mAdapter.getItem(position);
                if (ent != null) {
                    if (!ent.equals(getString(R.string.nullData))) {
                        if (ent.getRes_url() != null) {
                            Intent intent = new Intent(ActHomeItem.this, HomeActivity.class);
                            Uri uri = Uri.parse(ent.getRes_url());
                            intent.setData(uri);
                            intent.setAction(DataAction.ACTION_LOAD_URL);
                            // Records this screen as the origin before HomeActivity starts.
                            DataStatic.setWhereToClass("ActHomeItem");
                            startActivity(intent);
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void request() {
        String url = "http://api.app.example/assist/ass/detail/" + Home_id + ".do";
        httpHelper.NetObject(Request.Method.GET, url, null, EntHomtItemBody.class, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                sendMsg(DataMsg.HOME, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                sendMsg(DataMsg.ERROR, VolleyErrorHelper.getMessage(volleyError.getMessage()));
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linearlayout_back:
                finish();
                break;
        }
    }


    /**
     * Grid spacing that sets only each cell's top offset. Positions 0 to 3 make up the first row
     * of the four-column grid.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // the first row gets a smaller top offset than the others
            if (parent.getChildPosition(view) == 0 || parent.getChildPosition(view) == 1 || parent.getChildPosition(view) == 2 || parent.getChildPosition(view) == 3) {
                // For example, position 2 gets 28dp converted to px, and position 4, which starts
                // the second row, gets 34dp.
                outRect.top = Tools.dip2px(ActHomeItem.this, 28);
            } else {
                outRect.top = Tools.dip2px(ActHomeItem.this, 34);
            }
        }


    }

}
