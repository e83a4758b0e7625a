/*
 * Main screen of the app: a two-page ViewPager (FrgLife and FrgEdit) driven by a bottom
 * RadioGroup, a popup opened from the group's third child, the image loader, the local database
 * tables, and a device report sent over HTTP each time the activity is created. onCreate fixes the
 * order of setup. Views are found first, then the status bar and image loader are set up, then
 * initData creates the tables and wires the pager and tabs, and last the HTTP helper is built
 * before initStatist uses it. Two listeners keep the pager and the RadioGroup in step. The back
 * key closes the popup's inner window, asks for a second press before exiting, or calls a
 * registered HideControlListener. clickItem, the PopMoreWindow callback, reopens a browser page.
 */
package com.taltarex.homeRange.life.act;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.galveza.adapter.AdpPager;
import com.galveza.data.StaticData;
import com.galveza.database.DbHelper;
import com.galveza.http.HttpHelper;
import com.galveza.util.SharePreference;
import com.taltarex.homeRange.R;
import com.taltarex.homeRange.browser.BrowserApp;
import com.taltarex.homeRange.browser.ui.activities.HomeActivity;
import com.taltarex.homeRange.browser.utils.UserPreference;
import com.taltarex.homeRange.browser.view.PopMoreWindow;
import com.taltarex.homeRange.life.data.DataAction;
import com.taltarex.homeRange.life.fragment.subFragment.FrgEdit;
import com.taltarex.homeRange.life.fragment.subFragment.FrgLife;
import com.taltarex.homeRange.life.utils.PhoneUtil;
import com.taltarex.homeRange.life.view.popwindows.PopwindowActHome;
import com.taltarex.homeRange.utisstatistics.ent.MsgEnt;

public class ActHome extends AppCompatActivity implements PopMoreWindow.popwindowclick {
    public static final String WEATHERCONFIG = "weather";

    /**
     * 在主页的时候点中间的底部弹出的浮窗
     */
    private PopwindowActHome popwindowActHome;

    private RadioButton mRadioButton_lifecicle;// 生活圈
    private RadioButton mRadioButton_myedit;// 我的
    private RadioButton mRadioButton_more;// 更多
    private LinearLayout mLinearLayout_rootview;// 根布局
    private RadioGroup mRadioGroup;
    private ViewPager mViewPager;// 切换生活圈主页与编辑页页
    private AdpPager mPagerAdapter;
    /**
     * Taken from adapter position 1 in initData, which holds the FrgEdit tab.
     */
    private FrgEdit frgEdit = null;
    /**
     * 接口回调
     */
    private ActHome.HideControlListener mListener;
    private SharePreference spUtil = null;

    private HttpHelper httpHelper;
    /**
     * Keeps the last report URL built by initStatist.
     */
    private String mStatistUrl;

    private void initSystemBar() {
        // FLAG_TRANSLUCENT_STATUS exists from API 19 (KitKat). Older versions keep the default
        // status bar.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserPreference.ensureIntializePreference(this);
        setContentView(R.layout.activity_main);
        // initView must come first, because initData uses mViewPager, mRadioGroup and the radio
        // buttons that it looks up.
        initView();
        initSystemBar();
        initImageLoader();
        initData();
        // Must be created before initStatist, because sendPhoneInfo sends its request through
        // httpHelper.
        httpHelper = new HttpHelper(this);
        initStatist();
    }

    /**
     * Sets up the Universal Image Loader: decoded images in the memory cache are capped at
     * 480x800, three loader threads run at Thread.NORM_PRIORITY - 2 (5 - 2 = 3), the disk cache
     * holds up to 50 * 1024 * 1024 = 52,428,800 bytes and at most 100 files, and LIFO order loads
     * the most recently requested image first.
     */
    private void initImageLoader() {
        //Universal Image Loader
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this.getApplicationContext())
                .memoryCacheExtraOptions(480, 800).threadPoolSize(3).threadPriority(Thread.NORM_PRIORITY - 2)
                .diskCacheSize(50 * 1024 * 1024)
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO).diskCacheFileCount(100).writeDebugLogs().build();
        // The ImageLoader singleton must be initialized with a configuration before it is used to
        // load images.
        ImageLoader.getInstance().init(config);
    }

    protected void initData() {
        // The database helper is stored in the static StaticData.DBHELPER, so it is reachable from
        // other classes after this runs.
        StaticData.DBHELPER = new DbHelper(this, "LIFEDATABASE");
        // Each createTable call passes a table name and its full CREATE statement. The three edit
        // tables use the names EDITPICTURE, EditLIFT and EditRIGHT.
        StaticData.DBHELPER
                .createTable(
                        "EDITPICTURE",
                        "create table EDITPICTURE(_id integer primary key autoincrement,"
                                + "cat_id INTEGER  NOT NULL,"
                                + "res_add_num INTEGER," + "res_id INTEGER,"
                                + "imgtag INTEGER," + "cat_title varchar(50),"
                                + "res_img_url varchar(150),"
                                + "res_tags varchar(50),"
                                + "res_title varchar(50),"
                                + "Local INTEGER NOT NULL,"
                                + "res_url varchar(150))");

        StaticData.DBHELPER
                .createTable("EditLIFT",
                        "create table EditLIFT(_id integer primary key autoincrement,"
                                + "id INTEGER  NOT NULL,"
                                + "sort INTEGER,"
                                + "tag INTEGER  NOT NULL,"
                                + "title varchar(50))");
        StaticData.DBHELPER.createTable("EditRIGHT",
                "create table EditRIGHT(_id integer primary key autoincrement,"
                        + "cat_id INTEGER  NOT NULL,"
                        + "res_add_num INTEGER," + "res_id INTEGER,"
                        + "cat_title varchar(50)," + "res_img_url varchar(150),"
                        + "res_tags varchar(50)," + "res_title varchar(50),"
                        + "tag INTEGER  NOT NULL,"
                        + "res_url varchar(150))");
        // The history table has url and time columns. Time is declared varchar, so it is stored as
        // text.
        StaticData.DBHELPER.createTable("history",
                "create table history(_id integer primary key autoincrement,"
                        + "url varchar(200)," + "time varchar(100))");
        // 书签
        StaticData.DBHELPER.createTable("remark",
                "create table remark(_id integer primary key autoincrement,"
                        + "url varchar(300)," + "remark varchar(300))");

        // The order of the tabs fixes the positions: 0 is FrgLife and 1 is FrgEdit. Both the page
        // listener and the radio listener below depend on these positions.
        mPagerAdapter = new AdpPager(this);
        mPagerAdapter.addTab(FrgLife.class, null);
        mPagerAdapter.addTab(FrgEdit.class, null);
        frgEdit = (FrgEdit) mPagerAdapter.getItem(1);
        mViewPager.setAdapter(mPagerAdapter);
        // Pager to tabs: selecting a page checks the matching radio button. That fires
        // onCheckedChanged, which calls setCurrentItem with the page already shown, so the two
        // listeners stop calling each other after one round.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        mRadioButton_lifecicle.setChecked(true);
                        break;
                    case 1:
                        mRadioButton_myedit.setChecked(true);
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

        // The third child of the RadioGroup opens a new PopwindowActHome that holds the pager. It
        // is shown at the bottom right with a y offset equal to the RadioGroup's height, so it
        // sits above the tab bar.
        mRadioGroup.getChildAt(2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popwindowActHome = new PopwindowActHome(
                        ActHome.this, mViewPager);
                if (popwindowActHome.isShowing()) {
                    popwindowActHome.dismiss();
                } else {
                    popwindowActHome.showAtLocation(mRadioButton_more,
                            Gravity.BOTTOM | Gravity.RIGHT, 0,
                            mRadioGroup.getHeight());

                }

            }
        });
        // Tabs to pager: the life-circle button selects page 0 and the my-edit button selects page
        // 1.
        mRadioGroup
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        switch (checkedId) {
                            case R.id.ra_lifecircle:// 生活圈
                                mViewPager.setCurrentItem(0);
                                break;
                            case R.id.ra_myedit:// 我的
                                mViewPager.setCurrentItem(1);
                                break;
                            // Checking the more button lands here, so the pager stays on its
                            // current page.
                            default:
                                break;
                        }
                    }
                });
        // The checked-change listener is already attached, so this check also moves the pager to
        // page 0.
        mRadioGroup.check(mRadioButton_lifecicle.getId());
    }

    protected void initView() {
        mLinearLayout_rootview = (LinearLayout) this
                .findViewById(R.id.layContent);
        mRadioGroup = (RadioGroup) findViewById(R.id.radiogroup_tabbar);
        mRadioButton_lifecicle = (RadioButton) findViewById(R.id.ra_lifecircle);
        mRadioButton_more = (RadioButton) findViewById(R.id.ra_more);
        mRadioButton_myedit = (RadioButton) findViewById(R.id.ra_myedit);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);

    }

    /** 用户信息收集功能 */
    private void initStatist() {
        // Both values start unset. If the channel lookup fails or its name matches no case, the
        // report is sent with cid 0.
        String cidStr = "";
        int cid = 0;
        try {
            ApplicationInfo appInfo = this.getPackageManager()
                    .getApplicationInfo(getPackageName(),
                            PackageManager.GET_META_DATA);
            // The GET_META_DATA flag is needed for metaData to be filled in. TD_CHANNEL_ID is read
            // from the application's manifest meta-data.
            cidStr = appInfo.metaData.getString("TD_CHANNEL_ID");
            // Maps each known channel name to a fixed numeric code, for example the name mapped in
            // the first case gives adevice.cid=15. A name with no case leaves cid at 0.
            switch (cidStr) {
                case "应用宝":
                    cid = 15;
                    break;
                case "百度":
                    cid = 12;
                    break;
                case "华为":
                    cid = 19;
                    break;
                case "小米":
                    cid = 20;
                    break;
                case "_360":
                    cid = 11;
                    break;
                case "_91助手":
                    cid = 13;
                    break;
                case "安卓市场":
                    cid = 14;
                    break;
                case "安智市场":
                    cid = 17;
                    break;
                case "魅族":
                    cid = 22;
                    break;
                case "豌豆荚":
                    cid = 16;
                    break;
                case "联想":
                    cid = 21;
                    break;
                case "pp助手":
                    cid = 23;
                    break;
                case "_51":
                    cid = 18;
                    break;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // The lookup is for this app's own package. If it fails, the stack trace is printed
            // and the report is still built with cid 0.
            e.printStackTrace();
        }

        // The query string carries the IMEI, the channel code, the device model, the Android
        // version, the app versionName and the fixed value adevice.type=5. The values are joined
        // as they are, without URL encoding.
        mStatistUrl = "http://stats.example/log_deviceAndroid.action?adevice.imei=" + PhoneUtil.getInstance(this).getIMEI() + "&adevice.cid=" + cid
                + "&adevice.model=" + PhoneUtil.getModel() + "&adevice.android=" + PhoneUtil.getVersion() + "&adevice.version=" + getVersion() + "&adevice.type=5";
        sendPhoneInfo(mStatistUrl);
    }

    /**
     * Returns the app's versionName, or an empty string if the lookup throws, which leaves
     * adevice.version empty in the report.
     */
    public String getVersion() {
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Removes every space from the URL before sending, so a model value such as "Pixel 3" goes out
     * as "Pixel3". The request is a GET with no body, the response is parsed as MsgEnt, and both
     * the success and error callbacks ignore their result.
     */
    public void sendPhoneInfo(String url) {
        httpHelper.NetObject(Request.Method.GET,
                url.replace(" ", ""), null,
                MsgEnt.class,
                new Response.Listener<MsgEnt>() {

                    @Override
                    public void onResponse(MsgEnt response) {
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });

    }

    /**
     * Time in milliseconds of the last back press that showed the exit prompt. Starting at 0 means
     * the first press always shows the prompt, because the current time is far more than 2000
     * above it.
     */
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every back key-down branch leaves result true, which consumes the event, so the default
        // back handling does not finish the activity.
        boolean result = true;
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {

            // Checked in order: an open inner popup window is closed first. Next, if the tab bar
            // is shown, the double-press exit applies. Otherwise the listener is called.
            if (popwindowActHome != null
                    && popwindowActHome.getPopMoreWindow() != null
                    && popwindowActHome.getPopMoreWindow().popisShowing()) {
                // 弹出窗口显示时先关闭弹窗
                popwindowActHome.getPopMoreWindow().popdismiss();
            } else if (mRadioGroup.isShown()) {
                // With exitTime 10000, a press at 13000 is 3000 after it, so the toast shows and
                // exitTime becomes 13000. A second press at 14500 is 1500 after it, so the
                // activity finishes.
                if ((System.currentTimeMillis() - exitTime) > 2000) {
                    Toast.makeText(getApplicationContext(), "再按一次退出程序",
                            Toast.LENGTH_SHORT).show();
                    exitTime = System.currentTimeMillis();
                } else {
                    finish();
                }
            } else if (mListener != null) {
                // Back is passed to the registered listener. If none is set, this back press does
                // nothing.
                mListener.hideButton();
            }
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    public interface HideControlListener {
        void hideButton();
    }

    /**
     * Replaces any previous listener. Passing null stops onKeyDown from calling one.
     */
    public void setListener(HideControlListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public void clickItem(int item) {
        // A page can be reopened only when the browser controller holds at least one WebView.
        // Otherwise a toast is shown and nothing else happens.
        if (BrowserApp.getInstance().getController().getWebViewList().size() < 1) {
            // 如果没有打开网页不能打开页面
            Toast.makeText(this, "尚未打开任何网页", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(this, HomeActivity.class);
            intent.setAction(DataAction.ACTION_RETURN_WEBPAGE);
            // The chosen item index is passed on under the Whichwebviewtoload key, together with
            // the return-webpage action, for HomeActivity to read.
            intent.putExtra(DataAction.Whichwebviewtoload, item);
            startActivity(intent);
        }
    }
}
