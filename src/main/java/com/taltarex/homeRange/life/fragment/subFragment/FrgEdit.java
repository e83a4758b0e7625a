/*
 * Shows a four-column grid of shortcut tiles kept in the EDITPICTURE table, lets the user open,
 * add and delete them, and refreshes the subscribed part from the network. initData registers the
 * add broadcast, creates the trailing add tile and the adapter, then fires request(1). The
 * response travels as message 33 to getMessage, which caches the subscribed list as LOCAL rows
 * before notifiAdaper rebuilds totalData from the table. A long press puts the tiles after the
 * subscribed ones into delete mode, and the finish button or the activity's hide callback leaves
 * it. Added tiles arrive through MyBroadcastReceiver.
 */
package com.taltarex.homeRange.life.fragment.subFragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.galveza.adapter.rcyAdp.BaseAdapterHelper;
import com.galveza.adapter.rcyAdp.BaseQuickAdapter;
import com.galveza.adapter.rcyAdp.QuickAdapter;
import com.galveza.base.BaseFragment;
import com.galveza.data.StaticData;
import com.galveza.http.VolleyErrorHelper;
import com.galveza.util.Tools;
import com.taltarex.homeRange.R;
import com.taltarex.homeRange.browser.ui.activities.HomeActivity;
import com.taltarex.homeRange.life.act.ActEdit;
import com.taltarex.homeRange.life.act.ActHome;
import com.taltarex.homeRange.life.data.DataAction;
import com.taltarex.homeRange.life.data.DataFrgEdit;
import com.taltarex.homeRange.life.data.DataMsg;
import com.taltarex.homeRange.life.data.DataStatic;
import com.taltarex.homeRange.life.data.DataSubsribe;
import com.taltarex.homeRange.life.entity.FragEditBody;
import com.taltarex.homeRange.life.utils.UtilDataBase;
import com.taltarex.homeRange.life.view.CustomViewPage;

import java.util.ArrayList;

/***
 * 编辑
 */

public class FrgEdit extends BaseFragment {
    /**
     * Action that MyBroadcastReceiver is registered for through LocalBroadcastManager in initData.
     */
    public static final String BROADCAST_ACTION = "addEdit";
    private Toast mToast;
    private MyBroadcastReceiver myBroadcastReceiver;
    private IntentFilter mIntentFilter;
    private RecyclerView re_subscribe;
    /**
     * After notifiAdaper this holds the LOCAL rows, which sit first in totalData; its size marks
     * where deletable tiles begin.
     */
    private ArrayList<FragEditBody> mDataNetWork;
    private ArrayList<FragEditBody> mDatanolock;
    private Button mButton;
    private QuickAdapter mAdapter;
    /**
     * The adapter's backing list, in the order LOCAL rows, NETWORK rows, WEBVIEW rows, then the
     * add tile bod. bod must stay last because clicks and inserts treat index size-1 as the add
     * tile.
     */
    private ArrayList<FragEditBody> totalData;
    /**
     * Values of a tile's local field; they pick both the query bucket in notifiAdaper and how
     * convert draws the image.
     */
    public static final int LOCAL = 1;
    public static final int NETWORK = 2;
    public static final int WEBVIEW = 3;
    public static final int ADD = 4;
    /**
     * Extra key under which the broadcast carries the added FragEditBody parcel.
     */
    public static String FLAG="MyBroadcastReceiver";
    private FragEditBody bod;
    private CustomViewPage mMviewPage;
    private OnHideClickListener mListener;
    private ImageView mImageViewClear;


    @Override
    public void getMessage(Message msg) {
        switch (msg.what) {
            // ERROR still rebuilds the grid from whatever rows the table already holds, so a
            // failed request shows the last cached subscription.
            case DataMsg.ERROR:
                notifiAdaper();
                break;
            case DataMsg.SUBSCRIBE:
                // Rebuilds the list and adapter if either is missing, since notifiAdaper writes
                // into both.
                if (totalData == null || mAdapter == null) {
                    totalData = new ArrayList<>();
                    setRecyView();
                }
                if(mDataNetWork!=null){
                    // Replaces the cached subscription: all LOCAL rows are deleted, each fetched
                    // item is relabelled LOCAL, and the list is inserted, so network items are
                    // stored and later read back as LOCAL.
                    UtilDataBase.DeleEditInfo("EDITPICTURE", LOCAL,StaticData.DBHELPER.getSqLiteDatabase());
                    for(int x=0;x<mDataNetWork.size();x++){
                        mDataNetWork.get(x).setLocal(LOCAL);
                    }
                    DataFrgEdit.addEditPictureInfo(mDataNetWork,"EDITPICTURE",
                            StaticData.DBHELPER.getSqLiteDatabase());
                }
                notifiAdaper();
                break;
            // Carries the raw DataSubsribe response posted by request(1); its body becomes the
            // fetched list before SUBSCRIBE is sent on.
            case 33:
                DataSubsribe dataSubsribe= (DataSubsribe) msg.obj;
                mDataNetWork= (ArrayList<FragEditBody>)dataSubsribe.getBody();
                sendMsg(DataMsg.SUBSCRIBE,null);
                break;
        }
    }

    /**
     * Queries each tile kind from the table and appends them to totalData with the add tile last,
     * then sets every tag to 1 so no delete icon shows. It appends to totalData as it stands, so
     * totalData is expected to be empty on entry.
     */
    private void notifiAdaper(){
        mDataNetWork= (ArrayList<FragEditBody>) DataFrgEdit.queryEditInfo("EDITPICTURE",
                LOCAL,StaticData.DBHELPER.getSqLiteDatabase());
        ArrayList<FragEditBody> mDataBrowser= (ArrayList<FragEditBody>) DataFrgEdit.queryEditInfo("EDITPICTURE",
                WEBVIEW,StaticData.DBHELPER.getSqLiteDatabase());
        ArrayList<FragEditBody> mDataAct= (ArrayList<FragEditBody>) DataFrgEdit.queryEditInfo("EDITPICTURE",
                NETWORK,StaticData.DBHELPER.getSqLiteDatabase());
        totalData.addAll(mDataNetWork);
        totalData.addAll(mDataAct);
        totalData.addAll(mDataBrowser);
        totalData.add(bod);
        for(int x=0;x<totalData.size();x++){
            totalData.get(x).setTag(1);
        }
        mAdapter.notifyDataSetChanged();
    }

    private void setRecyView() {
       mAdapter=new QuickAdapter(getActivity(),R.layout.item_actedit,totalData) {
            // Shared image options for every tile: cached in memory and on disk, EXIF orientation
            // respected, and corners rounded with radius 8.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .displayer(new RoundedBitmapDisplayer(8))
                    .build();

            @Override
            protected void convert(BaseAdapterHelper helper, final Object item) {
                final FragEditBody body= (FragEditBody) item;
                // Tag 1 hides the delete icon and its label; any other tag shows them and wires
                // the icon to remove this tile.
                if(body.getTag()==1){
                    helper.getImageView(R.id.image1).setVisibility(View.GONE);
                    helper.getView(R.id.image1_word).setVisibility(View.GONE);
                }else{
                     mImageViewClear= helper.getImageView(R.id.image1);
                    mImageViewClear.setVisibility(View.VISIBLE);
                    helper.getView(R.id.image1_word).setVisibility(View.VISIBLE);
                    helper.getImageView(R.id.image1).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public synchronized void onClick(View v) {
                            // Looks the tile up by object at click time instead of using the bound
                            // position, since earlier removals shift indexes; -1 means it is
                            // already gone. The row is then deleted from the table by title.
                            int current=totalData.indexOf(item);
                            if(current>=0){
                                mAdapter.notifyItemRemoved(current);
                                totalData.remove(current);
                                UtilDataBase.deleByResTitle("EDITPICTURE",((FragEditBody) item).getTitle(),
                                        StaticData.DBHELPER.getSqLiteDatabase());
                            }
                        }
                    });
                }
                helper.getTextView(R.id.text).setText(body.getTitle());
                // LOCAL and NETWORK load a remote image built from imgUrl, and LOCAL skips it when
                // imgUrl is null. WEBVIEW picks one of eight bundled drawables by imgtag 0 to 7,
                // with a fallback image for other values. ADD shows the add image.
                switch (body.getLocal()){
                    case LOCAL:
                        if(body.getImgUrl()!=null){
                            String imgurl= "http://res.lifestyle.example/"+body.getImgUrl()+"@180,180.png";
                            ImageLoader.getInstance().displayImage(imgurl,helper.getImageView(R.id.image),options);
                        }
                        break;
                    case NETWORK:
                        String imgurl= "http://res.lifestyle.example/"+body.getImgUrl()+"@180,180.png";
                        ImageLoader.getInstance().displayImage(imgurl,helper.getImageView(R.id.image),options);
                        break;
                    case WEBVIEW:
                        switch (body.getImgtag()) {
                            case 0:
                                helper.getImageView(R.id.image).setImageResource(R.drawable.default0);
                                break;
                            case 1:
                                helper.getImageView(R.id.image).setImageResource(R.drawable.default1);
                                break;
                            case 2:
                                helper.getImageView(R.id.image).setImageResource(R.drawable.default2);
                                break;
                            case 3:
                                helper.getImageView(R.id.image).setImageResource(R.drawable.default3);
                                break;
                            case 4:
                                helper.getImageView(R.id.image).setImageResource(R.drawable.default4);
                                break;
                            case 5:
                                helper.getImageView(R.id.image).setImageResource(R.drawable.default5);
                                break;
                            case 6:
                                helper.getImageView(R.id.image).setImageResource(R.drawable.default6);
                                break;
                            case 7:
                                helper.getImageView(R.id.image).setImageResource(R.drawable.default7);
                                break;
                            default:
                                helper.getImageView(R.id.image).setImageResource(R.mipmap.defaltimg);
                                break;
                        }
                        break;
                    case ADD:
                        helper.getImageView(R.id.image).setImageResource(R.drawable.imagbos);
                        break;
                }
            }
        };
      re_subscribe.setAdapter(mAdapter);
      re_subscribe.addItemDecoration(new SpaceItemDecoration(0));
      // Four columns; SpaceItemDecoration assumes this when it treats child positions 0 to 3 as
      // the first row.
      re_subscribe.setLayoutManager(new GridLayoutManager(getActivity(), 4));
      mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
          @Override
          public void onItemClick(View view, int position) {
              // Taps act only while the finish button is hidden, that is, outside delete mode. The
              // last position is the add tile and opens ActEdit; any other tile opens HomeActivity
              // with the tile's resUrl as its data.
              if(mButton.getVisibility()==View.GONE){
                  Intent intent=new Intent();
                  if(position==totalData.size()-1){
                      intent.setClass(getActivity(), ActEdit.class);
                      startActivity(intent);
                  }else{
                      DataStatic.setWhereToClass("FrgEdit");
                      Intent intent1 = new Intent(getActivity(),HomeActivity.class);
                      intent1.setAction(DataAction.ACTION_LOAD_URL);
                      intent1.setData(Uri.parse(totalData.get(position).getResUrl()));
                      startActivity(intent1);
                  }
              }
          }
      });
      mAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
          @Override
          public void onItemLongClick(View view, int position) {
              // Only tiles after the LOCAL block and before the add tile enter delete mode.
              // Example: 3 LOCAL rows and 7 tiles in total allow positions 3 to 5, and indexes 3
              // to 5 get tag 0 before all items redraw.
              if(position>mDataNetWork.size()-1&&position<totalData.size()-1){
                  for(int x=mDataNetWork.size();x<totalData.size()-1;x++){
                      totalData.get(x).setTag(0);
                  }
                  mAdapter.notifyItemRangeChanged(0,mAdapter.getItemCount());
                  show_mButton_control(true);
              }
          }
      });
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fm_edit;
    }

    @Override
    protected void initView(View view) {
        re_subscribe = (RecyclerView) view.findViewById(R.id.re_fragmengtwo);
        re_subscribe.setNestedScrollingEnabled(false);
        mButton = (Button) view.findViewById(R.id.button_finish);
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideFinishButtonAndDeleteButton();
                show_mButton_control(false);
            }
        });
        ((ActHome)getActivity()).setListener(new ActHome.HideControlListener() {
            @Override
            public void hideButton() {
                hideFinishButtonAndDeleteButton();
                show_mButton_control(false);
            }
        });
        mMviewPage= (CustomViewPage) getActivity().findViewById(R.id.viewPage);
    }
    private void hideFinishButtonAndDeleteButton(){
        // Resets the same index range the long press set to 0; mDataNetWork must already be loaded
        // to give the range start.
        for(int x=mDataNetWork.size();x<totalData.size()-1;x++){
            totalData.get(x).setTag(1);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initData() {
        mToast=Toast.makeText(getActivity(),"添加成功",Toast.LENGTH_SHORT);
        mDatanolock = new ArrayList<>();
        myBroadcastReceiver = new MyBroadcastReceiver();
        mIntentFilter = new IntentFilter();
        mIntentFilter.addAction(BROADCAST_ACTION);
        // Registered here and unregistered in onDestroy, so adds are received from initData until
        // the fragment is destroyed.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(myBroadcastReceiver, mIntentFilter);
        // The add tile, with no resUrl and local ADD, which notifiAdaper appends last.
        bod = new FragEditBody();
        bod.setTitle("添加");
        bod.setResUrl(null);
        bod.setLocal(ADD);
        totalData = new ArrayList<>();
        setRecyView();
        request(1);
    }

    protected void request(int flag) {
        switch (flag) {
            case 1:
                String url = "http://api.lifestyle.example/assist/ass/subscribe.do";
                // Success and failure are both posted through sendMsg, so the result is handled in
                // getMessage rather than in the network callback.
                httpHelper.NetObject(Request.Method.GET, url, null,
                        DataSubsribe.class, new Response.Listener() {
                            @Override
                            public void onResponse(Object response) {
                                sendMsg(33, response);
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                sendMsg(DataMsg.ERROR, VolleyErrorHelper.getMessage(volleyError));
                            }
                        });
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(myBroadcastReceiver);
    }

    public class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            show(getActivity(), "添加成功");
            // Requires extras holding a FragEditBody under FLAG. The tile is stored, then inserted
            // before the add tile: for example, with 5 tiles it goes in at index 4 and the add
            // tile moves to 5.
            FragEditBody body = bundle.getParcelable(FLAG);
            DataFrgEdit.addEditPictureInfo(body,"EDITPICTURE",StaticData.DBHELPER.getSqLiteDatabase());
            body.setTag(1);
            totalData.add(totalData.size()-1,body);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }
    /**
     * true shows the finish button and hides the activity's tab bar for delete mode; false
     * reverses both.
     */
    public void show_mButton_control(boolean showmButton) {
        if (showmButton) {
            mButton.setVisibility(View.VISIBLE);
            getActivity().findViewById(R.id.radiogroup_tabbar).setVisibility(View.GONE);
        } else {
            getView().findViewById(R.id.button_finish).setVisibility(View.GONE);
            getActivity().findViewById(R.id.radiogroup_tabbar).setVisibility(View.VISIBLE);
        }
    }
    private void show(Context context,String text){
        // One Toast is reused and only its text changes, so quick repeated adds update the same
        // message.
        if(mToast==null){
            mToast=Toast.makeText(context,text,Toast.LENGTH_SHORT);
        }else{
            mToast.setText(text);
        }
        mToast.show();
    }
    /*
        item边界处理
         */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Child positions 0 to 3, the first row of the four-column grid, get the smaller top
            // offset from Tools.dip2px with 5.0; every other tile gets the larger one with 27.0.
            if (parent.getChildPosition(view) == 0
                    || parent.getChildPosition(view) == 1
                    || parent.getChildPosition(view) == 2
                    || parent.getChildPosition(view) == 3) {
                outRect.top =Tools.dip2px(getActivity(),5.0F);
            } else
                outRect.top = Tools.dip2px(getActivity(),27.0F);

        }
    }
    /*
     * 回调接口
     */
    public interface OnHideClickListener {
         void show();
    }

}
