/*
 * Drives the home "life" tab: a four-column grid of home entries fetched from the server, and a
 * weather panel fed by device location. initData restores the last weather from a '#'-joined
 * preference string, starts location, registers a connectivity receiver, creates the HomePicture
 * table and calls request(1). Network callbacks only post results through sendMsg, and getMessage
 * applies them to views, the SQLite cache and the shared ReData list. The weather chain is
 * initLocation, then request(2), which resolves weatherCode, then request(3), which posts WEATHER;
 * request(4) refreshes for an already known weatherCode and posts CHANGEWEATHER.
 */
package com.taltarex.homeRange.life.fragment.subFragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.morgoo.droidplugin.pm.PluginManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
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
import com.taltarex.homeRange.browser.ui.activities.SearchActivity;
import com.taltarex.homeRange.browser.utils.FileUtil;
import com.taltarex.homeRange.life.act.ActHomeItem;
import com.taltarex.homeRange.life.act.ActSearch;
import com.taltarex.homeRange.life.act.Act_ColorRing;
import com.taltarex.homeRange.life.baiduLocationandweather.BaiduLocationUtils;
import com.taltarex.homeRange.life.baiduLocationandweather.EntWeather;
import com.taltarex.homeRange.life.baiduLocationandweather.EntWeatherToweatherInfo;
import com.taltarex.homeRange.life.baiduLocationandweather.UtilWeather;
import com.taltarex.homeRange.life.baiduLocationandweather.WeatherInfo;
import com.taltarex.homeRange.life.data.DataAction;
import com.taltarex.homeRange.life.data.DataMsg;
import com.taltarex.homeRange.life.data.DataStatic;
import com.taltarex.homeRange.life.data.HomeData;
import com.taltarex.homeRange.life.utils.SharedPreferencesUtil;
import com.taltarex.homeRange.life.utils.UtilDataBase;

import java.io.File;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks for the search box, the weather panel and the city label. Holds the location,
 * weather and list state that the request callbacks and message cases share.
 */
public class FrgLife extends BaseFragment implements View.OnClickListener {
    /**
     * The full id goes into the string that is signed, while the request URL carries only its
     * first six characters; see request cases 3 and 4.
     */
    private static final String WEATHER_APP_ID = "YOUR_WEATHER_APP_ID";
    private static final String WEATHER_PRIVATE_KEY = "YOUR_WEATHER_PRIVATE_KEY";

    private Toolbar mToolbar;
    private TextView etSearch;
    private RecyclerView mRecyclerView_homtitem;
    /**
     * Built over ReData, so getMessage changes that same list in place and then calls
     * notifyDataSetChanged.
     */
    private QuickAdapter mQuickAdapter_item;
    private List<HomeData.BodyBean> ReData;
    private GridLayoutManager ReGridLaoutManager;
    private TextView tv_city;
    public LocationClient mLocationClient = null;
    private String straddr;
    private LinearLayout mLinearLayout_weather;
    private ImageView img_weather;
    private ImageView mImageView_du;
    private ImageView mImageViewrefresh;
    private View mRefreshWord; // the refresh's word, shown and hidden with it
    private AnimationSet animationSet;  //刷新天气的动画
    private TextView tv_temperature;//温度
    private TextView tv_weather;
    private TextView mTextView_wind;//阴晴天气
    /**
     * Area code used by request(3), request(4) and the weather detail link. It is set from the
     * saved preference string, from the request(2) response or from the placeid returned by the
     * city search.
     */
    private String weatherCode;
    /**
     * Becomes true on the first WEATHER message and is never cleared here. Until then,
     * weathershow() restarts location instead of opening the city search.
     */
    private boolean getweather = false;
    private BroadcastReceiver networkBroadcast;//网络监听的广播
    /**
     * Set only when the home list request fails and the cached table is empty. Once set it stays
     * true, so every later connectivity broadcast that reports an active network calls request(1)
     * again.
     */
    private Boolean brodreciverflag = false;
    private DisplayImageOptions options;
    /**
     * Shared by the download progress dialog and the install spinner. Each show method replaces
     * the reference, so later calls act on the newest dialog.
     */
    private ProgressDialog mDialog;
    private LinearLayout mLaySearchParent;
    /**
     * Handles download and install progress messages. Case 41 must arrive before CHANGEPROGRESS,
     * because that case uses mDialog without a null check.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Swaps the progress dialog for the install spinner only if it is still showing.
                // The install itself always starts on a worker thread, whether or not a dialog was
                // shown.
                case 40:
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                        showInstallDialog();
                    }
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Same directory and file name that file_RingBell_is_exist checks.
                                // Exceptions thrown by StarApk are only printed here.
                                StarApk(FileUtil.DOWNLOAD_FILE_PATH + "/" + "51铃声馆" + ".apk");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                    break;
                case 41:
                    showLoadProgress();
                    break;
                // arg1 is the current amount and arg2 the total; for example, arg1=30 and arg2=120
                // shows the bar at 30 of 120.
                case DataMsg.CHANGEPROGRESS:
                    int max = msg.arg2;
                    int current = msg.arg1;
                    mDialog.setMax(max);
                    mDialog.setProgress(current);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Returns false and starts a new location attempt, spinning the refresh icon, while no weather
     * has arrived. After that it returns true with no side effect, so the caller can open the city
     * search.
     */
    private boolean weathershow() {
        if (!getweather) {
            mImageViewrefresh.startAnimation(animationSet);//启动动画效果
            initLocation();
        }
        return getweather;
    }

    private boolean file_RingBell_is_exist() {
        File file = new File(FileUtil.DOWNLOAD_FILE_PATH, "51铃声馆.apk");
        return file.exists();
    }

    /**
     * A horizontal, determinate bar that cannot be cancelled, so only code closes it: handler case
     * 40 or onResume.
     */
    private void showLoadProgress() {
        mDialog = new ProgressDialog(getActivity());
        mDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mDialog.setIndeterminate(false);
        mDialog.setTitle("下载提示");
        mDialog.setMessage("当前下载的进度");
        mDialog.show();
        mDialog.setCancelable(false);
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
            }
        });
    }

    /**
     * Also not cancellable. onResume dismisses whatever mDialog is showing, including this
     * spinner.
     */
    private void showInstallDialog() {
        mDialog = new ProgressDialog(getActivity());
        mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mDialog.setIndeterminate(false);
        mDialog.setCancelable(false);
        mDialog.setTitle("温馨提示");
        mDialog.setMessage("正在安装,请等待");
        mDialog.show();
    }

    /**
     * Runs the results that the request callbacks hand to sendMsg. HOME and ERROR fill the grid;
     * WEATHER and CHANGEWEATHER fill the weather panel.
     */
    @Override
    protected void getMessage(Message msg) {
        switch (msg.what) {
            case DataMsg.HOME:
                HomeData entHome = (HomeData) msg.obj;
                // The table is emptied before the new rows are added, so it holds only the latest
                // server list and serves as the offline fallback in the ERROR case.
                UtilDataBase.cleanTable("HomePicture", StaticData.DBHELPER.getSqLiteDatabase());
                List<HomeData.BodyBean> list = entHome.getBody();
                UtilDataBase.addHomeData(list, "HomePicture", StaticData.DBHELPER.getSqLiteDatabase());
                ReData.clear();
                ReData.addAll(list);
                mQuickAdapter_item.notifyDataSetChanged();
                break;
            case DataMsg.ERROR:
                Tools.SnackBarShow(mRecyclerView_homtitem, msg.obj.toString(), "忽略", null);
                // On failure, the grid falls back to the rows cached by the last successful HOME.
                // With no cached rows, the network receiver is armed to retry.
                List<HomeData.BodyBean> mlist_item_database = UtilDataBase.queryHomeData("HomePicture", StaticData.DBHELPER.getSqLiteDatabase());
                if (mlist_item_database != null && mlist_item_database.size() > 0) {
                    ReData.clear();
                    ReData.addAll(mlist_item_database);
                    mQuickAdapter_item.notifyDataSetChanged();
                } else {
                    brodreciverflag = true;
                }
                break;
            case DataMsg.WEATHER:
                // Any weather result hides the refresh prompt and marks weather as received, even
                // when the city check below leaves the shown values unchanged.
                getweather = true;
                img_weather.setVisibility(View.VISIBLE);
                mImageViewrefresh.setVisibility(View.GONE);
                mRefreshWord.setVisibility(View.GONE);
                EntWeather entweather = (EntWeather) msg.obj;
                WeatherInfo entseatherinfo = EntWeatherToweatherInfo.getweatherInfo(entweather);
                // If the label still shows the error text (no saved weather), the result is
                // applied at once. If the label holds another city, for example label "A" and
                // located "B", the user is asked first. If the cities match, or the address is
                // null, nothing is re-applied.
                if (entseatherinfo.getAddress() != null && tv_city.getText().toString().trim().equals(getString(R.string.weather_error))) {
                    initWeather(entseatherinfo);
                } else if (entseatherinfo.getAddress() != null && !tv_city.getText().toString().trim().equals(entseatherinfo.getAddress())) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("温馨提示");
                    builder.setMessage("当前显示城市和定位到的城市不一致，是否更换地址");
                    builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            initWeather(entseatherinfo);
                        }
                    });
                    builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.setCancelable(false);
                    builder.show();
                }
                break;
            case DataMsg.CHANGEWEATHER:
                // Comes from request(4), after a city was picked or saved weather was restored, so
                // it is applied with no city check.
                EntWeather entweatheritem = (EntWeather) msg.obj;
                if (entweatheritem != null) {
                    WeatherInfo entseatherinfoitem = EntWeatherToweatherInfo.getweatherInfo(entweatheritem);
                    if (entseatherinfoitem != null && entseatherinfoitem.getAddress() != null) {
                        initWeather(entseatherinfoitem);
                    }
                }
                break;
        }
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.frg_life;
    }

    /**
     * Stops any earlier client before making a new one, so repeated calls from weathershow leave
     * only one client running.
     */
    private void initLocation() {
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        mLocationClient = new LocationClient(getActivity()); //声明LocationClient类
        BaiduLocationUtils.initLocation(mLocationClient);
        mLocationClient.registerLocationListener(new BDLocationListener() {

            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                // The location type is only logged. The code goes on only when an address string
                // is present.
                int x = bdLocation.getLocType();
                Log.i("bdLocation", x + "");
                if (bdLocation != null && bdLocation.getAddrStr() != null) {
                    straddr = bdLocation.getAddrStr();
                    if (straddr != null) {
                        // Stops after the first usable address, so one fix leads to exactly one
                        // request(2).
                        mLocationClient.stop();
                        request(2);
                    }
                }
            }
        });
        mLocationClient.start();
    }

    /**
     * Installs the APK through PluginManager, then launches the app by its package name in a new
     * task. Called from a worker thread in handler case 40; only RemoteException is caught here,
     * and any other exception reaches that thread's catch.
     */
    public void StarApk(String apkPath) {
        PackageManager pm = getActivity().getPackageManager();
        try {
            PluginManager.getInstance().installPackage(apkPath, 0);
            Intent intent = pm.getLaunchIntentForPackage("com.weichuangle.thebells");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getActivity().startActivity(intent);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the views, builds the refresh spin and sets up the grid adapter. It must run before
     * initData, which writes to these views.
     */
    @Override
    protected void initView(View view) {
        mImageView_du = (ImageView) view.findViewById(R.id.img_temperature);
        etSearch = (TextView) view.findViewById(R.id.etSearch);
        mToolbar = (Toolbar) view.findViewById(R.id.toolBar);
        // Sets the shared DataStatic.ISKITKATUP flag to true on API 16 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            DataStatic.ISKITKATUP = true;
        } else {
            DataStatic.ISKITKATUP = false;
        }
        mLinearLayout_weather = (LinearLayout) view.findViewById(R.id.relative_weather);
        mLinearLayout_weather.setOnClickListener(this);
        tv_temperature = (TextView) view.findViewById(R.id.tv_temperature);
        tv_temperature.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/Helvetica LT 25 Ultra Light.ttf"));
        tv_weather = (TextView) view.findViewById(R.id.tv_weather);
        mTextView_wind = (TextView) view.findViewById(R.id.text_wind);
        mImageViewrefresh = (ImageView) view.findViewById(R.id.img_refresh);
        mRefreshWord = view.findViewById(R.id.img_refresh_word);
        // 刷新动画效果
        animationSet = new AnimationSet(false);//false 表示集合内的动画各自使用自己的插值器
        // One full turn about the icon's own centre in 500 ms, played by weathershow on each
        // retry.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(500);
        animationSet.addAnimation(rotateAnimation);

        img_weather = (ImageView) view.findViewById(R.id.img_weather);
        tv_city = (TextView) view.findViewById(R.id.tv_city);
        tv_city.setOnClickListener(this);
        etSearch.setOnClickListener(this);
        mRecyclerView_homtitem = (RecyclerView) view.findViewById(R.id.re_homeItem);
        ReGridLaoutManager = new GridLayoutManager(getActivity(), 4);
        mRecyclerView_homtitem.setLayoutManager(ReGridLaoutManager);
        ReData = new ArrayList<>();

        // Each cell's image URL is the server path plus a fixed size suffix. It loads with the
        // options built in initData, which exist before request(1) can deliver any rows.
        mQuickAdapter_item = new QuickAdapter(getActivity(), R.layout.item_home, ReData) {
            @Override
            protected void convert(BaseAdapterHelper helper, Object item) {
                HomeData.BodyBean menu = (HomeData.BodyBean) item;
                String url = "http://res.lifestyle.example/" + menu.getHome_url() + "@210,210.jpg";
                ImageLoader.getInstance().displayImage(url, helper.getImageView(R.id.image), options);
                helper.getTextView(R.id.text).setText(menu.getHome_title());
            }
        };
        mRecyclerView_homtitem.setAdapter(mQuickAdapter_item);
        mQuickAdapter_item.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Entries whose keyCode is "ring" open Act_ColorRing with their recommendUrl. All
                // others open ActHomeItem with the entry's id and title.
                if ("ring".equals(ReData.get(position).getKeyCode())) {
                    Intent intent = new Intent(getActivity(), Act_ColorRing.class);
                    intent.putExtra("ring",ReData.get(position).getRecommendUrl());
                    startActivity(intent);
                }else{
                    Intent intent = new Intent();
                    intent.putExtra("Home_id", ReData.get(position).getHome_id());
                    intent.putExtra("Home_title", ReData.get(position).getHome_title());
                    intent.setClass(getActivity(), ActHomeItem.class);
                    getActivity().startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Closes any download or install dialog left open when the user returns, for example after
        // the launched app is closed.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * Stops location updates and unregisters the receiver that initData registered. This assumes
     * initData ran, so that networkBroadcast is set.
     */
    @Override
    public void onDestroy() {
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        unRegisterNetworkReceiver();
        super.onDestroy();
    }

    @Override
    protected void initData() {
        // The saved value holds seven '#'-separated fields in the order initWeather writes them.
        // For example, "u#20#N#Sunny#3#City#101" gives weatherCode "101". A value with fewer
        // fields throws on indexing, which is caught and ignored, and the icons are left switched.
        if (SharedPreferencesUtil.getStringData(getActivity(), "weather", null) != null) {
            img_weather.setVisibility(View.VISIBLE);
            mImageViewrefresh.setVisibility(View.GONE);
            mRefreshWord.setVisibility(View.GONE);
            String strings[] = SharedPreferencesUtil.getStringData(getActivity(), "weather", null).split("#");
            try {
                WeatherInfo entsairinfo = new WeatherInfo(strings[0], strings[1], strings[2], strings[3],
                        strings[4], strings[5], null, strings[6]);
                initWeather(entsairinfo);
                weatherCode = strings[6];
                // Shows the saved weather at once, then asks for fresh data for the same area
                // code, which arrives as CHANGEWEATHER.
                request(4);
            } catch (Exception e) {

            }

        } else {
            // With no saved weather, shows the refresh prompt and the error text as the city. That
            // text makes the first WEATHER message apply without asking.
            mImageViewrefresh.setVisibility(View.VISIBLE);
            mRefreshWord.setVisibility(View.VISIBLE);
            mImageView_du.setVisibility(View.GONE);
            img_weather.setVisibility(View.GONE);
            tv_city.setText(getString(R.string.weather_error));
            tv_weather.setText("");
            tv_temperature.setText("");
            mTextView_wind.setText("");
        }
        // Location always starts, even when saved weather was shown, so a city change can still be
        // offered.
        initLocation();
        networkBroadcast = new networkBroadcast();
        registerNetworkReceiver();
        // Grid images get rounded corners (radius 20), memory and disk caching, and a default
        // image for an empty or failed URL.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.mipmap.defaltimg)
                .showImageOnFail(R.mipmap.defaltimg)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(20))
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
        // The table is created before onRefresh, so the HOME and ERROR cases can write to and read
        // from it. Its columns match the fields that UtilDataBase stores for each entry.
        StaticData.DBHELPER.createTable("HomePicture",
                "create table HomePicture(_id integer primary key autoincrement,home_id INTEGER  NOT NULL,home_title varchar(50),download_url varchar(250), home_url varchar(100), keyCode varchar(50), recommendUrl varchar(250))");
        onRefresh();
    }

    /**
     * Saves first and then updates the views, so the next initData shows these values. Note that
     * tv_weather gets wind power and direction, while mTextView_wind gets the weather text.
     */
    private void initWeather(WeatherInfo entsairinfo) {
        // 图标+#+温度+#+风向+#+天气+#+风力+#+城市+#+天气代码
        SharedPreferencesUtil.saveStringData(getActivity(), "weather", entsairinfo.getUrl() + "#" +
                entsairinfo.getTemperture() + "#" + entsairinfo.getWinddirection() + "#" + entsairinfo.getWeather() + "#" +
                entsairinfo.getWindpower() + "#" + entsairinfo.getAddress() + "#" + entsairinfo.getPlaceid());
        tv_temperature.setText(entsairinfo.getTemperture());
        mTextView_wind.setText(entsairinfo.getWeather());
        tv_city.setText(entsairinfo.getAddress());
        mImageView_du.setVisibility(View.VISIBLE);
        tv_weather.setText(entsairinfo.getWindpower() + " | " + entsairinfo.getWinddirection());
        ImageLoader.getInstance().displayImage(entsairinfo.getUrl(), img_weather);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                // Stops location so that a late fix cannot start request(2) and replace the city
                // the user just picked.
                if (mLocationClient != null && mLocationClient.isStarted()) {
                    mLocationClient.stop();
                }
                // A missing intent or the literal string "null" keeps the current area code, and
                // no refresh is made.
                if (data != null && !"null".equals(data.getStringExtra("placeid"))) {
                    weatherCode = data.getStringExtra("placeid");
                    // 获取天气
                    request(4);
                }
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Routes clicks from the three views that initView registers with this listener.
        switch (v.getId()) {
            case R.id.etSearch:
                Intent intent = new Intent();
                intent.setClass(getActivity(), SearchActivity.class);
                intent.putExtra(SearchActivity.WhertToSearchActivity, SearchActivity.actHomeToSearchActivity);
                startActivity(intent);
                break;
            case R.id.relative_weather:
                // 跳转到天气详情界面
                Intent weather_intent = new Intent(getActivity(), HomeActivity.class);
                // The detail page URL is built from the current weatherCode, so it follows
                // whichever area was last resolved or picked.
                weather_intent.setData(Uri.parse("http://m.weather.com.cn/mweather/" + weatherCode + ".shtml"));
                weather_intent.setAction(DataAction.ACTION_LOAD_URL);
                startActivity(weather_intent);
                break;

            case R.id.tv_city:
                // The city search opens only after weather has been received. Before that, the
                // click retries location instead.
                if (weathershow()) {
                    Intent intentcity = new Intent();
                    intentcity.setClass(getActivity(), ActSearch.class);
                    startActivityForResult(intentcity, 1);
                }
                break;
        }
    }

    public void onRefresh() {
        request(1);
    }

    /**
     * Flag 1 loads the home list, flag 2 turns the located address into an area code, flag 3
     * fetches the weather for a new location, and flag 4 fetches the weather for a known code.
     * Every result is handed to getMessage through sendMsg.
     */
    protected void request(int flag) {
        switch (flag) {
            case 1:
                String url = "http://api.lifestyle.example/assist/ass/home.do?sys=3";
                httpHelper.NetObject(Request.Method.GET, url, null, HomeData.class, new Response.Listener<Object>() {
                    @Override
                    public void onResponse(Object response) {
                        sendMsg(DataMsg.HOME, response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        sendMsg(DataMsg.ERROR, VolleyErrorHelper.getMessage(error));
                    }
                });
                break;
            case 2:
                // Joins the first three parts of the parsed address with '-' to form the area
                // parameter.
                String[] address = BaiduLocationUtils.getAdderss(straddr);
                if (address != null && address.length > 0) {
                    Map<String, String> map = new HashMap<>();
                    map.put("area", address[0] + "-" + address[1] + "-" + address[2]);
                    httpHelper.NetMap("http://api.lifestyle.example/assist/ass/getWeather.do", map, new Response.Listener<Object>() {
                        @Override
                        public void onResponse(Object response) {
                            // 解析对象
                            try {
                                JSONObject jsonObject = new JSONObject(response.toString());
                                Log.i("jsonObject", response.toString());
                                int msgCode = jsonObject.getInt("msgCode");
                                // Only msgCode 0 stores the area code and moves on to request(3).
                                // Other codes and JSON errors end the chain with no message.
                                if (msgCode == 0) {
                                    JSONObject objBody = jsonObject.getJSONObject("body");
                                    weatherCode = objBody.getString("weatherCode");
                                    request(3);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            sendMsg(DataMsg.WEATHERERROR, VolleyErrorHelper.getMessage(error));
                        }
                    });
                }
                break;
            case 3:
                // The minute-precision timestamp appears in both the signed string and the request
                // URL, so the two always carry the same value.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmm");
                java.sql.Date curDate = new Date(System.currentTimeMillis());//获取当前时间
                String date = formatter.format(curDate);
                String data = "http://open.weather.com.cn/data/?areaid=" + weatherCode + "&type=forecast_v&date=" + date + "&appid=" + WEATHER_APP_ID;
                // The key is computed from the URL that holds the full app id, and then sent
                // alongside the shortened id.
                String key = UtilWeather.standardURLEncoder(data, WEATHER_PRIVATE_KEY);
                // 请求地址中只带 appid 的前六位
                String requestUrl = "http://open.weather.com.cn/data/?areaid=" + weatherCode + "&type=forecast_v&date=" + date +
                        "&appid=" + WEATHER_APP_ID.substring(0, 6) +
                        "&key=" + key;

                httpHelper.NetObject(Request.Method.GET, requestUrl, null, String.class, new Response.Listener<Object>() {
                    @Override
                    public void onResponse(Object response) {
                        try {
                            // Parse failures are swallowed, so no WEATHER message is posted and
                            // getweather stays false.
                            EntWeather entWeather = com.alibaba.fastjson.JSONObject.parseObject(response.toString(), EntWeather.class);
                            sendMsg(DataMsg.WEATHER, entWeather);
                        } catch (Exception e) {
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        sendMsg(DataMsg.WEATHERERROR, VolleyErrorHelper.getMessage(error));
                    }
                });
                break;
            case 4:
                // Same signing and request as case 3. It differs only in posting CHANGEWEATHER,
                // which skips the city comparison.
                SimpleDateFormat formatter2 = new SimpleDateFormat("yyyyMMddHHmm");
                java.sql.Date curDate2 = new Date(System.currentTimeMillis());//获取当前时间
                String date2 = formatter2.format(curDate2);
                String data2 = "http://open.weather.com.cn/data/?areaid=" + weatherCode + "&type=forecast_v&date=" + date2 + "&appid=" + WEATHER_APP_ID;
                String key2 = UtilWeather.standardURLEncoder(data2, WEATHER_PRIVATE_KEY);
                String requestUrl2 = "http://open.weather.com.cn/data/?areaid=" + weatherCode + "&type=forecast_v&date=" + date2 +
                        "&appid=" + WEATHER_APP_ID.substring(0, 6) +
                        "&key=" + key2;

                httpHelper.NetObject(Request.Method.GET, requestUrl2, null, String.class, new Response.Listener<Object>() {
                    @Override
                    public void onResponse(Object response) {
                        try {
                            EntWeather entWeather = com.alibaba.fastjson.JSONObject.parseObject(response.toString(), EntWeather.class);
                            sendMsg(DataMsg.CHANGEWEATHER, entWeather);
                        } catch (Exception e) {
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        sendMsg(DataMsg.WEATHERERROR, VolleyErrorHelper.getMessage(error));
                    }
                });
                break;
        }
    }


    /**
     * Re-requests the home list on a connectivity broadcast only when an active network exists and
     * the retry flag was set by a failed, uncached load.
     */
    public class networkBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo != null && brodreciverflag) {
                request(1);
            }
        }

    }

    /**
     * Registers for connectivity changes on the host activity. The receiver stays active until
     * onDestroy.
     */
    private void registerNetworkReceiver() {
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        getActivity().registerReceiver(networkBroadcast, filter);
    }

    private void unRegisterNetworkReceiver() {
        getActivity().unregisterReceiver(networkBroadcast);
    }
}
