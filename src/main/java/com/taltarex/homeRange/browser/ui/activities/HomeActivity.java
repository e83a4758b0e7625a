/*
 * Runs the browser screen: each tab is a CustomWebView, and the list of tabs comes from the
 * app-wide controller in BrowserApp. The activity's ViewFlipper holds the tabs this activity is
 * showing. Popup menus are built with the `handler` below and send it numeric message codes, which
 * it turns into actions. The web view clients built in initializeCurrentWebView belong to this
 * activity. onPageStarted and onPageFinished refresh the bars through updateUI. Child activities
 * are started with request codes, and onActivityResult routes each result by its code, usually
 * through addTab followed by navigateToUrl.
 */
package com.taltarex.homeRange.browser.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.taltarex.homeRange.R;
import com.taltarex.homeRange.browser.BrowserApp;
import com.taltarex.homeRange.browser.download.BrilliancyControl;
import com.taltarex.homeRange.browser.download.DownloadActivity;
import com.taltarex.homeRange.browser.preferences.PreferencesActivity;
import com.taltarex.homeRange.browser.ui.components.CustomWebChromeClient;
import com.taltarex.homeRange.browser.ui.components.CustomWebView;
import com.taltarex.homeRange.browser.ui.components.CustomWebViewClient;
import com.taltarex.homeRange.browser.ui.runnables.HistoryUpdater;
import com.taltarex.homeRange.browser.utils.ApplicationUtils;
import com.taltarex.homeRange.browser.utils.HistoryWriteToDB;
import com.taltarex.homeRange.browser.utils.IOUtils;
import com.taltarex.homeRange.browser.utils.UrlUtils;
import com.taltarex.homeRange.browser.utils.UserPreference;
import com.taltarex.homeRange.browser.utils.Utils;
import com.taltarex.homeRange.browser.view.PopMenu;
import com.taltarex.homeRange.browser.view.PopMoreWindow;
import com.taltarex.homeRange.browser.view.PopSelectBookmarkOrEdit;
import com.taltarex.homeRange.browser.view.PopWindowAddNewPage;
import com.taltarex.homeRange.life.act.ActHoistory;
import com.taltarex.homeRange.life.act.AoutUsActivity;
import com.taltarex.homeRange.life.data.DataAction;
import com.taltarex.homeRange.life.entity.EntReMark;
import com.taltarex.homeRange.life.entity.VersionData;
import com.taltarex.homeRange.life.utils.SPUtils;
import com.taltarex.homeRange.life.utils.TagMoreWindows;
import com.taltarex.homeRange.life.utils.VersionUpdataUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Implements PopMoreWindow.popwindowclick, so the tab chooser popup reports the chosen tab through
 * clickItem.
 */
public class HomeActivity extends Activity implements OnClickListener,
		PopMoreWindow.popwindowclick {
	// 触发标签
	public static final int OPEN_CHANGE_POPVIEW = 7;
	/**
	 * Request code for the history screen. Its result carries the address to open under the
	 * LOADURL key.
	 */
	public static final int LOAD_URL_HISTORY = 8;
	public static final int UPDA_TEXTSIZE = 8;

	/**
	 * The settings and about screens both start with request code 5. onActivityResult has no
	 * branch for 5, so nothing is done when they return.
	 */
	private static final int OPEN_PENPREENCE = 5;
	private static final int OPEN_ABOUT_ACTIVIYT = 5;
	private static final int OPEN_ADD_BOOKMARKDIALOG = 5;
	private static final int OPEN_EDIT_BOOKMARKDIALOG = 6;
	private static final int OPEN_SEARCH_ACTIVITY = 3;
	private static final int OPEN_SEARCHS_ACTIVITY = 4;
	/**
	 * Request code whose result may carry EXTRA_ID_NEW_TAB and EXTRA_ID_URL extras.
	 */
	private static final int OPEN_BOOKMARKS_HISTORY_ACTIVITY = 0;
	private static final int OPEN_DOWNLOADS_ACTIVITY = 1;
	/**
	 * Request code for the file chooser. Its result completes the pending mUploadMessage callback.
	 */
	public static final int OPEN_FILE_CHOOSER_ACTIVITY = 2;

	/**
	 * Extra key for the serialized EntReMark returned with the OPEN_CHANGE_POPVIEW request code.
	 */
	public static final String BOOKMARCKT = "mEntReMark";
	/**
	 * Static flag. It is set true on back and forward navigation and when the forward button
	 * becomes enabled, and false in onCreate and when forward is disabled.
	 */
	public static boolean isNeedLoadHide = false;

	/**
	 * Flipper index of the tab that addTab last displayed. It stays -1 until the first addTab, and
	 * the back button passes it to removWebView when closing a tab.
	 */
	public static int selectePosition=-1;
	private BrilliancyControl brilliancyControl;
	/**
	 * Extra key under which the history and search screens return the address to load.
	 */
	public static String LOADURL = "loadurl";
	/**
	 * onNewIntent saves the value true under this key.
	 */
	public static String gohome;

	public static String lasturl;
	public static String defalutUrl = "http://www.baidu.com";

	protected LayoutInflater mInflater = null;
	/**
	 * Set true once the components are built.
	 */
	private boolean mUrlBarVisible;
	private RelativeLayout mTopBar;
	private LinearLayout mBottomBar;
	public ProgressBar mProgressBar;
	/**
	 * Holds only the tabs this activity is showing. mViews holds every tab, so an index into one
	 * list is not an index into the other.
	 */
	public ViewFlipper mViewFlipper;

	// WebView 集合
	private List<View> mViews;
	/**
	 * The tab that most methods act on. It is null until addTab or returnToWebPage assigns it,
	 * which is why the lifecycle methods check it first.
	 */
	public CustomWebView mCurrentWebView;

	private WebChromeClient.CustomViewCallback mCustomViewCallback;
	private FrameLayout mFullscreenContainer;
	private FrameLayout mContentView;

	private ImageView mBubbleLeftView;

	private ImageView mBubbleRightView;

	public TextView mUrlEditText;
	/**
	 * Pending file-upload callback. setUploadMessage stores it, and onActivityResult delivers it
	 * once and then clears it.
	 */
	private ValueCallback<Uri> mUploadMessage;

	private ImageButton mPreviousButton;
	private ImageButton mNextButton;
	private ImageButton mNewTabButton;
	/**
	 * Shows the tab count, computed from the shared tab list.
	 */
	private TextView mNewTabButtonNumber;
	private ImageButton mToolMenuBtn;
	private ImageButton returnHomeTabBtn;
	private BrowserApp mBrowserApp;
	private TextView mTextView;
	private TextView mTextView_url;
	private TextView mTextViewadd;

	/**
	 * Kept in a field so that onDestroy can unregister the same listener instance that was
	 * registered.
	 */
	private SharedPreferences.OnSharedPreferenceChangeListener mPreferenceChangeListener;
	private EntReMark mEntReMark;

	private Random random;

	private ImageView showimg;

	// 添加新标签
	private PopWindowAddNewPage mPopWindowAddNewPage = null;
	private ImageView delectView;
	private PopMenu popMenu;
	private PopMoreWindow popMoreWindow;

	private boolean mIsWindowCount;
	private VersionData mVersionData;
	private VersionUpdataUtils mVersionUpdataUtils;
	private PopSelectBookmarkOrEdit popSelectBookmarkOrEdit;
	/**
	 * Preference key for the current tab's last address. addTab builds it from "webview" plus the
	 * counter below.
	 */
	private String webview = "webview";
	/**
	 * Tab counter used for the key: the first addTab gives "webview0", the second "webview1", and
	 * so on.
	 */
	private int num=0;
	private List<String>listurls = new ArrayList<String>();

	/**
	 * 菜单点击处理
	 */
	private Handler handler = new Handler() {
		// Handles the codes sent by PopMenu and PopMoreWindow. Codes with no case here fall
		// through to default and do nothing.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// The count is read from the controller's list of all tabs, not from the flipper.
			case 8:// 更新窗口数量
				mNewTabButtonNumber.setText(""
						+ BrowserApp.getInstance().getController()
								.getWebViewList().size());
				break;
			case 14:// 分享
				ApplicationUtils.sharePage(HomeActivity.this,
						mCurrentWebView.getTitle(), mCurrentWebView.getUrl());
				break;
			case 16:// 收藏
				// Both URL and title are trimmed; a page without a title yet gives an empty one.
				popSelectBookmarkOrEdit = new PopSelectBookmarkOrEdit(
						HomeActivity.this, mCurrentWebView.getUrl().trim(),
						mCurrentWebView.getTitle() == null ? "" : mCurrentWebView.getTitle().trim(),
						mNewTabButton);
				// Shows the popup that lets the user add or edit a bookmark for the current page.
				popSelectBookmarkOrEdit.openPopToSelect();
				break;
			case 17:// 下载
				openDownloadsList();
				break;
			// The menu is dismissed before the settings screen opens, so it is not left over the
			// new screen.
			case 18:// 设置
				popMenu.dismiss();
				openPreferences();
				break;
			case 11:// 关于
				popMenu.dismiss();
				Intent intent = new Intent(HomeActivity.this,
						AoutUsActivity.class);
				// Starts with code 5, the same code used for settings.
				HomeActivity.this.startActivityForResult(intent,
						OPEN_ABOUT_ACTIVIYT);
				HomeActivity.this.overridePendingTransition(R.anim.fade,
						R.anim.hold);
				break;
			case 19:// 退出
				// The application's onTerminate is called directly and the activity finishes. The
				// shared tab list is then emptied, so a later addTab finds it empty and appends a
				// new tab.
				mBrowserApp.onTerminate();// 彻底销毁
				finish();
				BrowserApp.getInstance().getController().getWebViewList()
						.clear();
				break;
			case 20:
				popMenu.dismiss();
				// One menu entry toggles between stop and reload: it stops a page that is still
				// loading and reloads a page that has finished.
				if (mCurrentWebView.isLoading()) {
					mCurrentWebView.stopLoading();
				} else {
					mCurrentWebView.reload();
				}
				break;
			case 22:// 亮度调节
				// The brightness controller is created on first use and reused after that.
				if (brilliancyControl == null) {
					brilliancyControl = new BrilliancyControl(HomeActivity.this);
				}
				brilliancyControl.setSereenLuminance();
				break;
			case 23:
				// 截屏
				View view = getWindow().getDecorView();
				view.setDrawingCacheEnabled(true);
				view.buildDrawingCache();
				Bitmap screenshot = view.getDrawingCache();
				// The image is saved only when external storage is mounted. Otherwise the user
				// sees a message that no sdcard is present.
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					IOUtils.SaveImage(screenshot);
					Toast.makeText(HomeActivity.this, "保存成功", Toast.LENGTH_LONG)
							.show();
				} else {
					Toast.makeText(HomeActivity.this, "没有sdcard",
							Toast.LENGTH_LONG).show();
				}
				break;

			case 50:// 历史记录

				Intent intent3 = new Intent();
				intent3.setClass(HomeActivity.this, ActHoistory.class);
				// The history screen returns under LOAD_URL_HISTORY, and onActivityResult then
				// opens the chosen address.
				HomeActivity.this.startActivityForResult(intent3,
						LOAD_URL_HISTORY);
				popMenu.dismiss();
				break;
			case 51:// 更新

				// Builds a new version-update helper on every request, then starts the update
				// check.
				VersionUpdataUtils versionUpdataUtils = new VersionUpdataUtils(
						HomeActivity.this);
				versionUpdataUtils.updataVersion();
				break;
			case 38:// 默认不开启多窗口
				// Only clears the multi-window flag. Nothing else changes.
				if (mIsWindowCount) {
					mIsWindowCount = false;
				}
				break;
			case 37:
				setSelecteLabelPage();
				break;
			case 26:// 改变标签
				setSelecteLabelPage();
				break;
			case 27:
				// Shows a message and nothing more.
				Toast.makeText(HomeActivity.this, "选择了某一页",
						Toast.LENGTH_LONG).show();
				break;
			default:
				break;
			}

		};
	};

	public void onClick(View v) {

	}

	/**
	 * Makes the status bar translucent on API 19 (KitKat) and above. On older versions it does
	 * nothing.
	 */
	private void initSystemBar() {
		// 4.4版本及以上才有效
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// 透明状态栏
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}

	/**
	 * Stores the callback that onActivityResult completes when OPEN_FILE_CHOOSER_ACTIVITY returns.
	 */
	public void setUploadMessage(ValueCallback<Uri> mUploadMessage) {
		this.mUploadMessage = mUploadMessage;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mViews keeps the list the controller returns, not a copy made here, so tabs added or
		// removed through mViews are changed in that list.
		mViews = BrowserApp.getInstance().getController().getWebViewList();
		random = new Random();
		mBrowserApp = (BrowserApp) getApplication();
		// 初始化Controller类中的sharedPreferences
		BrowserApp
				.getInstance()
				.getController()
				.setPreferences(
						PreferenceManager.getDefaultSharedPreferences(this));

		// Makes sure UserPreference is set up before the fullScreen value is read on the next
		// line.
		UserPreference.ensureIntializePreference(this);

		boolean isFullScreen = UserPreference.read(
				"fullScreen", false);

		if (isFullScreen) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			// setFlags changes only the bits in the mask, so this call clears FLAG_FULLSCREEN. The
			// FORCE_NOT_FULLSCREEN bit lies outside the mask and is not set.
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		isNeedLoadHide = false;
		// The layout must be set before buildComponents looks up its views.
		setContentView(R.layout.above_slidingmenu); // 设置首页布局

		initSystemBar();

		mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		buildComponents(); // 初始化组件

		// The flipper starts empty, so it shows only the tabs that this create step adds or
		// returns to.
		mViewFlipper.removeAllViews();// 放置webview的ViewFlipper
		registerPreferenceChangeListener();

		Intent i = getIntent();
		String action = i.getAction();

		if (DataAction.ACTION_LOAD_URL.equals(action)) {// 让webview加载Url
			// addTab(false) either appends a tab or replaces the last one, as described in addTab.
			// The intent's data string is then loaded into the tab it made current.
			addTab(false);
			navigateToUrl(i.getDataString());
		}

		if (DataAction.ACTION_RETURN_WEBPAGE.equals(action)) {// 展示webview
			// -1 is the default returned when the extra is absent, so -1 means no tab was named.
			if (i.getIntExtra(DataAction.Whichwebviewtoload, -1) != -1) {// 指定了要展示的webview
				returnToWebPage(i
						.getIntExtra(DataAction.Whichwebviewtoload, -1));
			} else {
				// With no tabs the index is -1. The lookup then fails, returnToWebPage's catch
				// absorbs the failure, and no tab is shown.
				returnToWebPage(mViews.size() - 1);// mViews为webview的集合，展示最后一个
			}

		}

		// Refreshes the tab count shown on the button.
		setAddNewPageSize();
	}

	/**
	 * 显示点击的第几个WebView
	 */
	private void returnToWebPage(int location) {
		// Any failure, such as a bad index or a failed cast, ends the method silently. Steps
		// already done stay done.
		try {
			View view = BrowserApp.getInstance().getController()
					.getWebViewList().get(location);
			ViewGroup viewGroup = (ViewGroup) view.getParent();
			// A view can have only one parent, so the tab is detached from its old container
			// before it joins the flipper. This removes every child of that container.
			if (viewGroup != null && viewGroup.getChildCount() != 0) {
				viewGroup.removeAllViews();
			}
			mViewFlipper.addView(view);
			// Child 0 is the tab just added only when the flipper was empty beforehand, as
			// clickItem ensures by emptying it first.
			mViewFlipper.setDisplayedChild(0);
			mCurrentWebView = (CustomWebView) mViews.get(location);// 找到mCurrentWebView
			mUrlEditText.setText(mCurrentWebView.getLoadedUrl());

			// Moves the tab to the end of the list. For example [A,B,C] with location 0 becomes
			// [B,C,A], so later "last tab" logic in addTab and onCreate targets the tab now on
			// screen.
			mViews.remove(view);// 移动view到最后
			mViews.add(view);
		} catch (Exception e) {
		}
	}

	protected void onDestroy() {
		// 消亡
		super.onDestroy();
		// The tab is hidden, not destroyed, and it stays in the shared list.
		if (mCurrentWebView != null) {
			mCurrentWebView.setVisibility(View.GONE);
		}
		// When the PrivacyClearCacheOnExit preference is on, the cache is cleared, with true also
		// removing files on disk.
		if (mCurrentWebView != null
				&& PreferenceManager.getDefaultSharedPreferences(this).getBoolean(
				"PrivacyClearCacheOnExit", false)) {
			mCurrentWebView.clearCache(true);
		}

		PreferenceManager.getDefaultSharedPreferences(this)
				.unregisterOnSharedPreferenceChangeListener(
						mPreferenceChangeListener);
		mPopWindowAddNewPage = null;
	}

	protected void onResume() {

		// The current tab is resumed before the superclass call.
		if (mCurrentWebView != null) {
			mCurrentWebView.onResume();
		}
		super.onResume();
	}

	public void finish() {
		// 消亡

		super.finish();

		// References are dropped after super.finish, so this runs on every path that closes the
		// activity, including the back and home buttons.
		popMoreWindow = null;

		mContentView = null;
	}

	public void onPageFinished(String url) {
		// Page加载完毕 更新ui
		updateUI();
		mCurrentWebView.loadAdSweep();

	}

	public void onPageStarted(String url) {

		// The forward button is disabled first, then updateUI sets it again from the tab's
		// history.
		mNextButton.setEnabled(false);
		updateUI();
		// The local start page loads without a progress bar. Every other address shows one, but
		// only when a network is available.
		if (url.equals("file:///android_asset/startpage/")
				|| url.equals("file:///android_asset/startpage/start.html")) {
			mProgressBar.setVisibility(View.GONE);
		} else {
			showProgressBar();
		}

	}

	public void setHttpAuthUsernamePassword(String host, String realm,
			String username, String password) {
		// Passes the credentials on to the current tab.
		mCurrentWebView.setHttpAuthUsernamePassword(host, realm, username,
				password);
	}

	public void onSaveInstanceState(Bundle outState) {

		if (mCurrentWebView != null) {
			// Appending "" turns a null URL into the text "null" rather than omitting the entry.
			outState.putString("EXTRA_SAVED_URL", mCurrentWebView.getUrl() + "");
		}

		super.onSaveInstanceState(outState);
	}

	protected void onNewIntent(Intent intent) {
		// Each new intent saves true under the gohome key before the intent is handled.
		UserPreference.save(gohome, true);
		// When TagMoreWindows asks for a new window and the intent has data, a tab is added and
		// its count shown. The flag is reset before the address loads. With data but no such
		// request, the address loads in the current tab.
		if (TagMoreWindows.getInstance().isNewWindow()
				&& intent.getData() != null) {
			addTab(false);
			setAddNewPageSize();
			TagMoreWindows.getInstance().setNewWindow(false);
			navigateToUrl(intent.getDataString());
		} else if (intent.getData() != null) {
			navigateToUrl(intent.getDataString());
		}
		// Replaces the stored intent, so getIntent returns this newer intent from now on.
		setIntent(intent);
		super.onNewIntent(intent);
	}

	private void buildComponents() {
		// 初始化所有组件
		popMenu = new PopMenu(this, handler);

		mUrlBarVisible = true;// 地址栏可见

		mBubbleRightView = (ImageView) findViewById(R.id.BubbleRightView);
		mBubbleRightView.setVisibility(View.GONE);
		mBubbleRightView.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

			}

		});

		// 装饰view
		mViewFlipper = (ViewFlipper) findViewById(R.id.ViewFlipper);

		// 顶部栏和底部栏
		mTopBar = (RelativeLayout) findViewById(R.id.BarLayout);
		mBottomBar = (LinearLayout) findViewById(R.id.BottomBarLayout);

		delectView = (ImageView) findViewById(R.id.delectid);
		delectView.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// This button reloads the current page.
				mCurrentWebView.reload();

			}
		});
		mUrlEditText = (TextView) findViewById(R.id.UrlText);

		mUrlEditText.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				Intent intent = new Intent(HomeActivity.this,
						SearchActivity.class);

				// The tag holds the current page address, set in updateUI. The search screen
				// receives it along with a marker for which screen opened it.
				String url = (String) mUrlEditText.getTag();
				intent.putExtra("url", url);

				intent.putExtra(
						SearchActivity.WhertToSearchActivity,
						SearchActivity.HomeActivityToSearchActivity); // 设置从哪一个activity转到的

				startActivityForResult(intent, OPEN_SEARCH_ACTIVITY);
			}
		});
		mToolMenuBtn = (ImageButton) findViewById(R.id.ToolMenuBtn);
		mToolMenuBtn.setOnClickListener(new OnClickListener() {

			public void onClick(View view) {
				// The menu button first closes an open tab popup. Only when no tab popup is
				// showing does it open the menu.
				if (popMoreWindow != null && popMoreWindow.popisShowing()) {
					popMoreWindow.popdismiss();
				} else {
					popMenu.show(mToolMenuBtn);
				}
			}
		});

		// 进度条
		mProgressBar = (ProgressBar) findViewById(R.id.WebViewProgress);

		mPreviousButton = (ImageButton) findViewById(R.id.PreviousBtn);// 返回上一页
		mPreviousButton.setOnClickListener(new OnClickListener() {

			public void onClick(View view) {
				// With a loaded page, back goes through the tab's history and closes the activity
				// once the history is used up.
				if (null != mCurrentWebView && null != mCurrentWebView.getUrl()) {
					if (!mCurrentWebView.canGoBack()) {
						finish();
					} else {
						navigatePrevious();
					}
				} else {
					// With no page address and empty address text, the current tab is closed when
					// more than one tab exists. Otherwise navigateToHome runs.
					if (mUrlEditText.getText().equals("")
							|| mUrlEditText.getText() == null) {
						if (null != mCurrentWebView && !mCurrentWebView.canGoBack() && mViews.size() > 1) {// 如果窗口多于一个，则关闭当前view
							removWebView(selectePosition,
									mCurrentWebView);
							setSelecteLabelPage();
						} else {
							navigateToHome();
						}
					}
				}
			}
		});

		mNextButton = (ImageButton) findViewById(R.id.NextBtn);// 前进到下一页
		mNextButton.setOnClickListener(new OnClickListener() {

			public void onClick(View view) {
				navigateNext();
			}
		});

		mNewTabButton = (ImageButton) findViewById(R.id.NewTabBtn);// 1按钮新标签
		mNewTabButton.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				// When the menu is open, a press only closes it. Otherwise a new tab popup is
				// built for each press, and it reports back through clickItem and the handler.
				if (popMenu.isShow()) {
					popMenu.dismiss();
				} else {
					popMoreWindow = new PopMoreWindow(HomeActivity.this, false,
							handler);
					popMoreWindow.popshow(mNewTabButton);
				}
			}
		});

		// 返回主页按钮
		returnHomeTabBtn = (ImageButton) findViewById(R.id.returnHomeTabBtn);
		returnHomeTabBtn.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// The home button closes this activity.
				finish();
			}
		});

		mNewTabButtonNumber = (TextView) findViewById(R.id.number);

	}

	public void showProgressBar() {
		// The bar appears only while a network is available.
		if (mProgressBar != null && Utils.hasNetwork(this)) {
			mProgressBar.setVisibility(View.VISIBLE);
		} else {
			mProgressBar.setVisibility(View.GONE);
		}

	}

	public void cancelProgressBar() {

		mProgressBar.setVisibility(View.GONE);
	}

	public void setNextBtnBackground(boolean canNextBtn) {
		// Also sets isNeedLoadHide to match the button state and switches the forward icon between
		// its enabled and disabled images.
		mNextButton.setEnabled(canNextBtn);
		if (canNextBtn) {
			isNeedLoadHide = true;
			mNextButton.setImageResource(R.drawable.menubar_forward_d); // 有效
		} else {
			mNextButton.setImageResource(R.drawable.menubar_forward_dis); // 无效
			isNeedLoadHide = false;
		}
	}

	// 设置窗口数量显示

	public void setAddNewPageSize() {

		if (mViews != null) {
			int number = mViews.size();
			// An empty list still shows 1. For example, no tabs displays "1" and three tabs
			// displays "3".
			if (number == 0) {
				number = 1;
			}
			mNewTabButtonNumber.setText("" + number);
		}
	}

	/**
	 * 移除指定WebView
	 */
	public void removWebView(int position, CustomWebView currentWebView) {
		// position indexes the flipper, which holds only this activity's tabs; the shared mViews
		// loses the web view itself. The web view is paused before it is destroyed.
		if (mViews != null && mViews.size() > position) {
			currentWebView.doOnPause();
			currentWebView.destroy();
			mViews.remove(currentWebView);
			mViewFlipper.removeViewAt(position);
		}
	}

	private void setSelecteLabelPage() {
	}

	private void registerPreferenceChangeListener() {

		// Registered on the default shared preferences, the same store given to the controller in
		// onCreate. It is unregistered in onDestroy.
		mPreferenceChangeListener = new SharedPreferences.OnSharedPreferenceChangeListener() {

			public void onSharedPreferenceChanged(
					SharedPreferences sharedPreferences, String key) {

				if (key.equals("PREFERENCE_BOOKMARKS_DATABASE")) {
				}
			}
		};
		PreferenceManager.getDefaultSharedPreferences(this)
				.registerOnSharedPreferenceChangeListener(
						mPreferenceChangeListener);
	}

	@Override
	public boolean onKeyMultiple(int keyCode, int repeatCount,
			KeyEvent event) {
		return super.onKeyMultiple(keyCode, repeatCount,
				event);
	}

	@SuppressWarnings("deprecation")
	private void setStatusBarVisibility(boolean visible) {
		// The mask limits the change to the fullscreen bit. Visible clears it, and hidden sets it.
		int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN; // 全屏状态
		getWindow().setFlags(flag,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	/**
	 * 为当前WebView设置客户端和下载监听
	 */
	public void initializeCurrentWebView() {
		// Each tab gets its own client and chrome client, both built with this activity.
		mCurrentWebView.setWebViewClient(new CustomWebViewClient(this));
		mCurrentWebView.setWebChromeClient(new CustomWebChromeClient(this));
		mCurrentWebView.setDownloadListener(new DownloadListener() {
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype,
					long contentLength) {

				// Downloads go to the app's download manager, which shows its own download dialog.
				BrowserApp
						.getInstance()
						.getDownloadManager()
						.showDialogToDownLoad(url, userAgent,
								contentDisposition, mimetype, contentLength,
								HomeActivity.this);
			}
		});
	}

	public void addTab(boolean navigateToHome) {
		// Delegates with -1 as the parent index.
		addTab(navigateToHome, -1);
	}

	public void addTab(boolean navigateToHome, int parentIndex) {
		// Builds the preference key for this tab and advances the counter. With num at 2, the key
		// becomes "webview2" and num becomes 3.
		webview="webview"+num;
		num++;

		Log.i("webviewww", "webview------" +webview);
		// Inflated with the flipper's layout parameters but not attached. Only the web view inside
		// is added to the flipper below.
		RelativeLayout view = (RelativeLayout) mInflater.inflate(
				R.layout.webview, mViewFlipper, false);

		mFullscreenContainer = (FrameLayout) view
				.findViewById(R.id.fullscreen_custom_content);
		mContentView = (FrameLayout) view.findViewById(R.id.main_content);

		// The new web view becomes current before it joins any list, so initializeCurrentWebView
		// sets it up.
		mCurrentWebView = (CustomWebView) view.findViewById(R.id.webview);
		mFullscreenContainer.setFocusable(true);

		// 3.监听

		initializeCurrentWebView();

		// 5.加入list
		// 6.加入flipper
		synchronized (mViewFlipper) {
			// When the app flag asks for a new window, or the list is empty, the tab is appended
			// and the flag is reset, so the next call replaces instead. Otherwise the last entry is
			// replaced by the new web view, and the replaced one is destroyed.
			if (BrowserApp.getInstance().isAddWindowornot() || mViews.isEmpty()) {
				// 新增窗口
				mViews.add(mCurrentWebView);
				BrowserApp.getInstance().setAddWindowornot(false);

			} else if (!BrowserApp.getInstance().isAddWindowornot()
					&& mViews.size() > 0) {
				// 替换窗口
				View old = mViews.remove(mViews.size() - 1);
				mViewFlipper.removeView(old);
				((CustomWebView) old).destroy();
				mViews.add(mCurrentWebView);
			}

			// The web view is taken out of its inflated parent so it can be added to the flipper
			// directly, since a view can have only one parent.
			ViewGroup viewGroup = (ViewGroup) mCurrentWebView
					.getParent();
			viewGroup.removeAllViews();
			// After either branch the last list entry is the new web view.
			mViewFlipper.addView(mViews.get(mViews.size() - 1));

			// The index of the new tab in the flipper. For example, with two tabs already shown it
			// is 2, and it becomes the displayed child.
			selectePosition = mViewFlipper.indexOfChild(mCurrentWebView);
			mViewFlipper.setDisplayedChild(selectePosition);
		}

		// The address text and buttons are refreshed for the new tab.
		updateUI();
		mUrlEditText.clearFocus();
	}

	protected void onPause() {

		if (mCurrentWebView != null) {
			// The current tab is paused before the superclass call.
			mCurrentWebView.doOnPause();
		}
		super.onPause();
	}

	private void hideKeyboard(boolean delayedHideToolbars) {

		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the soft keyboard using the address text's window token.
		imm.hideSoftInputFromWindow(mUrlEditText.getWindowToken(), 0);
	}

	public void startHistoryUpdaterRunnable(String title, String url,
			String originalUrl) {

		// Starts a new thread with a HistoryUpdater for each non-empty url. A null or empty url
		// starts nothing.
		if (null != url && 0 < url.length()) {
			new Thread(new HistoryUpdater(this, title, url, originalUrl))
					.start();
		}
	}

	private void navigateToUrl(String url) {

		mUrlEditText.clearFocus();
		// Valid addresses are normalized by UrlUtils.checkUrl and recorded through
		// HistoryWriteToDB. Any other text becomes a search query, for example "hello world" gives
		// the search prefix followed by "hello%20world".
		if (null != url && 0 < url.length()) {
			String pageUrl = "";
			if (UrlUtils.isUrl(url)) {
				pageUrl = UrlUtils.checkUrl(url);
				HistoryWriteToDB.getInstance().keyUrlTo(pageUrl);
			} else {
				pageUrl = "http://m.baidu.com/s?&word=" +Uri.encode(url);
			}

			// Addresses on the mobile-view list are also sent as search queries. In this case the
			// address is appended without encoding.
			if (!pageUrl.startsWith("http://m.baidu.com/s?&word="))
				if (UrlUtils.checkInMobileViewUrlList(this, pageUrl))
					pageUrl = String.format("http://m.baidu.com/s?&word=%s", pageUrl);
			mCurrentWebView.loadUrl(pageUrl);
			// The loaded address is stored under the current tab's key.
			SPUtils.put(getApplicationContext(), webview, pageUrl);

		}

	}

	private void navigateToHome() {

		// Only sets the flag. No page is loaded.
		isNeedLoadHide = true;


	}

	private void navigatePrevious() {

		mUrlEditText.clearFocus();
		hideKeyboard(true);
		// Goes back only when the history allows it. The UI is refreshed either way.
		if (mCurrentWebView.canGoBack()) {
			isNeedLoadHide = true;
			mCurrentWebView.goBack();
			mCurrentWebView.onResume();
		}
		updateUI();
	}

	private void navigateNext() {

		mUrlEditText.clearFocus();
		hideKeyboard(true);
		mCurrentWebView.goForward();
		mCurrentWebView.onResume();
		// After moving forward, the forward button reflects whether more forward history remains.
		setNextBtnBackground(mCurrentWebView.canGoForward());

	}

	// 长按返回键将任务移到后台
	@Override
	public boolean onKeyLongPress(int keyCode, KeyEvent event) {

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// A long press of back moves the whole task to the background and consumes the key.
			// Other keys get the default handling.
			moveTaskToBack(true);
			break;
		default:
			return super.onKeyLongPress(keyCode, event);
		}
		return true;
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// Back first closes an open tab popup. Next it walks back through the tab's history,
			// and with the history used up it finishes. With no loaded page it falls through to
			// the default handling.
			if (popMoreWindow != null && popMoreWindow.popisShowing()) {
				popMoreWindow.popdismiss();
				return true;
			} else if (null != mCurrentWebView
					&& null != mCurrentWebView.getUrl()) {

				if (mCurrentWebView.canGoBack()) {
					isNeedLoadHide = true;
					mCurrentWebView.goBack();
					mCurrentWebView.onResume();
				} else {
					finish();
				}
				return true;
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	public void updateUI() {
		// 更新ui
		setAddNewPageSize();
		mCurrentWebView.onResume();

		// The address text shows the page title, or the URL when no title exists yet.
		if (mCurrentWebView.getTitle() == null) {
			mUrlEditText.setText(mCurrentWebView.getUrl());
		} else {
			mUrlEditText.setText(mCurrentWebView.getTitle());
		}

		mUrlEditText.setTag(mCurrentWebView.getUrl()); // Tag 用于保存url

		// The progress bar and forward button are taken from the tab's current state.
		mProgressBar.setProgress(mCurrentWebView.getProgress());
		setNextBtnBackground(mCurrentWebView.canGoForward());

	}

	private void openDownloadsList() {// 打开downloads
		Intent i = new Intent(this, DownloadActivity.class);
		startActivityForResult(i, OPEN_DOWNLOADS_ACTIVITY);
	}

	/**
	 * 打开setting
	 */
	private void openPreferences() {
		Intent preferencesActivity = new Intent(this, PreferencesActivity.class);
		startActivityForResult(preferencesActivity, OPEN_PENPREENCE);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		// A bookmark result updates the bookmark popup only while that popup is still open.
		if (requestCode == OPEN_CHANGE_POPVIEW) {// 为添加回调，在切换点界面中的刷新

			if (popSelectBookmarkOrEdit != null
					&& popSelectBookmarkOrEdit.popIsShowing() && intent != null) {
				EntReMark entReMark = (EntReMark) intent.getExtras()
						.getSerializable(BOOKMARCKT);
				popSelectBookmarkOrEdit.changeTextView(entReMark);
			}
		} else if (requestCode == LOAD_URL_HISTORY && intent != null) {
			// For a history result, addTab(false) appends a tab only when the app flag is set or
			// no tab exists. Otherwise it replaces the last tab, and the returned address loads
			// there.
			Bundle bundle = intent.getExtras(); // 打开历史记录回调

			if (null != bundle) {

				String url = bundle.getString(LOADURL);
				addTab(false);

				navigateToUrl(url);
			}
		} else if (requestCode == OPEN_SEARCH_ACTIVITY && intent != null) {

			// A search result is handled the same way as a history result, using the LOADURL
			// extra.
			Bundle b = intent.getExtras();

			if (null != b) {

				String url = b.getString(LOADURL);
				addTab(false);

				navigateToUrl(url);

			}
		} else {
			if (requestCode == OPEN_BOOKMARKS_HISTORY_ACTIVITY && intent != null) {

				Bundle b = intent.getExtras();

				if (null != b) {

					// A new tab is opened only when EXTRA_ID_NEW_TAB is true. Otherwise the
					// address loads in the current tab.
					if (b.getBoolean("EXTRA_ID_NEW_TAB")) {
						addTab(false);
					}

					navigateToUrl(b.getString("EXTRA_ID_URL"));
				}
			}

			if (requestCode == OPEN_FILE_CHOOSER_ACTIVITY) {
				if (mUploadMessage == null) {
					return;
				}

				// A cancelled chooser or a missing intent delivers null. The callback is then
				// cleared, so it is completed only once.
				Uri uri = ((intent == null) || (resultCode != Activity.RESULT_OK))
						? null
						: intent.getData();
				mUploadMessage.onReceiveValue(uri);
				mUploadMessage = null;
			}

			if (requestCode == OPEN_EDIT_BOOKMARKDIALOG) {

				if (intent != null) {

					Bundle b = intent.getExtras();

					if (null != b) {
						// Replaces the shown title and URL with those of the returned bookmark.
						mEntReMark = (EntReMark) intent.getExtras()
								.getSerializable("entReMark");
						String title = mEntReMark.getRemark();
						mTextViewadd.setText(title);// 改变标题
						mTextView_url.setText(mEntReMark.getUrl());// 改变url
					}
				}

			}
		}
	}

	/**
	 * Empties the flipper, then shows the chosen tab, which returnToWebPage also moves to the end
	 * of the shared list. The count is then refreshed.
	 */
	@Override
	public void clickItem(int item) {

		mViewFlipper.removeAllViews();// 所有view移除
		returnToWebPage(item);
		mNewTabButtonNumber.setText(""
				+ BrowserApp.getInstance().getController().getWebViewList()
						.size()); // size设置

	}

}
