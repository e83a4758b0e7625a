/*
 * Drives the browser screen, HomeActivity, and the screens it opens, under Robolectric. Later
 * screens are built from the Intents earlier screens sent, and results are fed back by hand. setUp
 * clears static state left by earlier tests: the cached preferences, the local broadcast manager,
 * and the history and bookmark database. The helpers open the tool menu popup and click a grid
 * item by page and position, read the popup last shown, and run the bookmark title editor. Most
 * tests check page loads through ShadowWebView, calling the WebView clients' callbacks directly in
 * place of real page events.
 */
package com.taltarex.homeRange.browser.ui.activities;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.PreferenceActivity;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galveza.data.StaticData;
import com.galveza.database.DbHelper;
import com.taltarex.homeRange.R;
import com.taltarex.homeRange.Screens;
import com.taltarex.homeRange.browser.BrowserApp;
import com.taltarex.homeRange.browser.preferences.PreferencesActivity;
import com.taltarex.homeRange.browser.utils.UserPreference;
import com.taltarex.homeRange.life.act.ActHome;
import com.taltarex.homeRange.life.data.DataAction;
import com.taltarex.homeRange.life.data.DataStaticBookMark;
import com.taltarex.homeRange.life.data.DataStaticHistory;
import com.taltarex.homeRange.life.entity.EntHoistory;
import com.taltarex.homeRange.life.entity.EntReMark;
import com.taltarex.homeRange.life.entity.FragEditBody;
import com.taltarex.homeRange.life.fragment.subFragment.FrgEdit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import stubserver.StubServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * The search URL prefix: search words, and addresses on the mobile-view list, are appended to
     * it.
     */
    private static final String BAIDU = "http://m.baidu.com/s?&word=";

    @Before
    public void setUp() throws Exception {
        // UserPreference keeps the first test's preferences in a static field
        Field f = UserPreference.class.getDeclaredField("mPreferences");
        // setAccessible lets the private static field be set to null through reflection.
        f.setAccessible(true);
        f.set(null, null);
        Screens.freshBroadcasts();
        // A new DbHelper is installed in the shared static field and both tables are created
        // before any screen writes history or bookmarks.
        StaticData.DBHELPER = new DbHelper(RuntimeEnvironment.getApplication(), "LIFEDATABASE");
        StaticData.DBHELPER.createTable("history", DataStaticHistory.CreateTable_DBHistory);
        StaticData.DBHELPER.createTable("remark", "create table remark(_id integer primary key autoincrement,url varchar(300),remark varchar(300))");
    }

    private static HomeActivity home(String data) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class);
        i.setAction(DataAction.ACTION_LOAD_URL).setData(Uri.parse(data));
        return Robolectric.buildActivity(HomeActivity.class, i).setup().get();
    }

    private static ShadowWebView web(HomeActivity a) {
        return shadowOf((WebView) a.mCurrentWebView);
    }

    private static PopupWindow pop() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * The menu pager's children are assumed to follow page order, so the grid for a page is the
     * child at that index. Idling after each step lets the popup show and the click's posted work
     * run.
     */
    private static void menu(HomeActivity a, int page, int item) {
        a.findViewById(R.id.ToolMenuBtn).performClick();
        ShadowLooper.idleMainLooper();
        ViewPager p = (ViewPager) pop().getContentView().findViewById(R.id.pop_menu_pager);
        p.setCurrentItem(page);
        ShadowLooper.idleMainLooper();
        // The item's position is passed as both the position and the id of the item click.
        GridView g = (GridView) p.getChildAt(page);
        g.performItemClick(g.getChildAt(item), item, item);
        ShadowLooper.idleMainLooper();
    }

    private static String started(Activity a) {
        // Gives the component's class name relative to the app package, such as
        // ".life.act.ActHoistory".
        return shadowOf(a).getNextStartedActivity().getComponent().getShortClassName();
    }

    /** The popup's 编辑 opens EditBookmarkActivity; its saved title comes back to the popup. */
    private static void editTitle(HomeActivity a, String title) {
        pop().getContentView().findViewById(R.id.textview_edit).performClick();
        ShadowActivity.IntentForResult req = shadowOf(a).getNextStartedActivityForResult();
        // The editor is built from the Intent the browser started for a result. Its result Intent
        // is then fed back with RESULT_OK, as the framework would do when the editor finishes.
        EditBookmarkActivity e = Robolectric.buildActivity(EditBookmarkActivity.class, req.intent).setup().get();
        ((EditText) e.findViewById(R.id.edit_bookmark_title)).setText(title);
        e.findViewById(R.id.edit_bookmark_save).performClick();
        shadowOf(a).receiveResult(req.intent, Activity.RESULT_OK, shadowOf(e).getResultIntent());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void searchFromHomeAndAddressBar() {
        StubServer server = StubServer.start();
        try {
            ActHome act = Robolectric.buildActivity(ActHome.class).setup().get();
            act.findViewById(R.id.etSearch).performClick();
            Intent toSearch = shadowOf(act).getNextStartedActivity();
            assertEquals(SearchActivity.class.getName(), toSearch.getComponent().getClassName());
            SearchActivity search = Robolectric.buildActivity(SearchActivity.class, toSearch).setup().get();
            ((EditText) search.findViewById(R.id.search_edit)).setText("天气");
            search.findViewById(R.id.search_go).performClick();
            Intent toBrowser = shadowOf(search).getNextStartedActivity();
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class, toBrowser).setup().get();
            // The typed word appears percent-encoded as UTF-8 after the search prefix.
            assertEquals(BAIDU + "%E5%A4%A9%E6%B0%94", web(home).getLastLoadedUrl());
            // Reporting a page start makes that URL the tab's current address. The address bar
            // then opens the search screen with it already filled in, which is checked below.
            web(home).getWebViewClient().onPageStarted(home.mCurrentWebView, BAIDU + "%E5%A4%A9%E6%B0%94", null);

            home.findViewById(R.id.UrlText).performClick();
            ShadowActivity.IntentForResult req = shadowOf(home).getNextStartedActivityForResult();
            SearchActivity bar = Robolectric.buildActivity(SearchActivity.class, req.intent).setup().get();
            assertEquals(BAIDU + "%E5%A4%A9%E6%B0%94", text(bar, R.id.search_edit));
            ((EditText) bar.findViewById(R.id.search_edit)).setText("example.com/a");
            bar.findViewById(R.id.search_go).performClick();
            assertTrue(bar.isFinishing());
            shadowOf(home).receiveResult(req.intent, Activity.RESULT_OK, shadowOf(bar).getResultIntent());
            assertEquals("http://example.com/a", web(home).getLastLoadedUrl());
        } finally {
            server.stop();
        }
    }

    /**
     * A bare word such as "news" loads as a search with one tab open. Back, forward and the back
     * key each go through the WebView, and only the return-home button finishes the screen.
     */
    @Test
    public void browserTabsPagesAndNavigation() {
        HomeActivity a = home("news");
        WebView wv = a.mCurrentWebView;
        ShadowWebView s = shadowOf(wv);
        assertEquals(BAIDU + "news", s.getLastLoadedUrl());
        assertEquals("1", text(a, R.id.number));
        String url = "http://example.com/p";
        // The two pushed history entries give the WebView a page to go back to, so the back and
        // forward buttons have work to do.
        s.pushEntryToHistory("http://example.com/");
        s.pushEntryToHistory(url);
        s.getWebViewClient().onPageStarted(wv, url, null);
        assertEquals(View.VISIBLE, a.mProgressBar.getVisibility());
        assertEquals(url, text(a, R.id.UrlText));
        s.getWebChromeClient().onProgressChanged(wv, 100);
        assertEquals(View.GONE, a.mProgressBar.getVisibility());
        s.getWebViewClient().onPageFinished(wv, url);
        // History is written off the main thread, so the test waits until the row exists.
        Screens.waitFor(() -> DataStaticHistory.checkByUrl(url, "history", StaticData.DBHELPER.getSqLiteDatabase()));

        a.findViewById(R.id.PreviousBtn).performClick();
        assertEquals(1, s.getGoBackInvocations());
        assertTrue(a.findViewById(R.id.NextBtn).isEnabled());
        a.findViewById(R.id.NextBtn).performClick();
        assertEquals(1, s.getGoForwardInvocations());
        // After going forward to the newest entry, the forward button is disabled.
        assertFalse(a.findViewById(R.id.NextBtn).isEnabled());
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(2, s.getGoBackInvocations());
        assertFalse(a.isFinishing());
        a.findViewById(R.id.returnHomeTabBtn).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void tabsAddedReplacedAndClosedKeepListAndFlipperInStep() {
        // This is the app-wide tab list. The assertions below check it after tabs are replaced and
        // closed.
        List<View> tabs = BrowserApp.getInstance().getController().getWebViewList();
        // launched with another action there is no tab, and the back button does nothing
        Robolectric.buildActivity(HomeActivity.class).setup().get().findViewById(R.id.PreviousBtn).performClick();
        // With adding windows turned off, addTab(false) replaces the current page: the old WebView
        // is destroyed and the flipper still holds a single view.
        BrowserApp.getInstance().setAddWindowornot(false);
        HomeActivity a = home("a");
        WebView first = a.mCurrentWebView;
        a.addTab(false);
        assertTrue(shadowOf(first).wasDestroyCalled());
        assertEquals(1, a.mViewFlipper.getChildCount());
        // a second window with no page yet: the back button closes that one
        BrowserApp.getInstance().setAddWindowornot(true);
        HomeActivity b = Robolectric.buildActivity(HomeActivity.class, new Intent(DataAction.ACTION_LOAD_URL)).setup().get();
        b.findViewById(R.id.PreviousBtn).performClick();
        assertEquals(1, tabs.size());
        assertSame(a.mCurrentWebView, tabs.get(0));
    }

    /**
     * Walks every tool menu item by page and position. Page 0 item 0 is the bookmark popup, 1
     * history, 2 reload, 3 brightness, 4 share, 5 settings, 6 about, and 7 exit. Page 1 item 0 is
     * the update check and item 1 is downloads.
     */
    @Test
    public void menuItems() {
        StubServer server = StubServer.start();
        try {
            HomeActivity a = home("example.com");
            ShadowWebView s = web(a);
            menu(a, 0, 0);
            assertEquals("http://example.com", ((TextView) pop().getContentView().findViewById(R.id.text_add)).getText());
            menu(a, 0, 1);
            assertEquals(".life.act.ActHoistory", started(a));
            menu(a, 0, 2);
            assertEquals(1, s.getReloadInvocations());
            s.getWebViewClient().onPageStarted(a.mCurrentWebView, "http://example.com", null);
            // Once a page start has been reported, the same item no longer reloads, so the count
            // stays at 1.
            menu(a, 0, 2);
            assertEquals(1, s.getReloadInvocations());
            menu(a, 0, 3);
            // The first press sets the system brightness to 60 of 255 and the window brightness to
            // 60/255 ≈ 0.235. The menu then labels the item 日照模式, and a second press restores 255.
            assertEquals(60, Settings.System.getInt(a.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0));
            assertEquals(60 / 255f, a.getWindow().getAttributes().screenBrightness, 0.001);
            a.findViewById(R.id.ToolMenuBtn).performClick();
            ShadowLooper.idleMainLooper();
            assertTrue(Screens.texts(pop().getContentView()).contains("日照模式"));
            menu(a, 0, 3);
            assertEquals(255, Settings.System.getInt(a.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0));
            menu(a, 0, 4);
            Intent share = shadowOf(a).getNextStartedActivity();
            // Share goes through a chooser, so the page address sits in the wrapped Intent's
            // EXTRA_TEXT.
            assertEquals("http://example.com", ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
            menu(a, 0, 5);
            assertEquals(".browser.preferences.PreferencesActivity", started(a));
            menu(a, 0, 6);
            assertEquals(".life.act.AoutUsActivity", started(a));
            menu(a, 1, 1);
            assertEquals(".browser.download.DownloadActivity", started(a));
            menu(a, 1, 0);
            // The update check only issues a request, so the test waits for the stub server to
            // record it.
            Screens.waitFor(() -> server.lastQuery("api.updates.example/assist/ass/checkUpdateA.do") != null);
            menu(a, 0, 7);
            assertTrue(a.isFinishing());
            // Exit finishes the screen and empties the app-wide tab list.
            assertTrue(BrowserApp.getInstance().getController().getWebViewList().isEmpty());
        } finally {
            server.stop();
        }
    }

    /**
     * Checks each setting before and after it is changed on the settings screen. Full screen and
     * clearing the cache are both off at first. After the change, a new browser screen goes full
     * screen, clears the cache when destroyed, and opens a listed site through the search prefix.
     */
    @Test
    public void settingsTakeEffect_fullScreenClearCacheMobileList() {
        ActivityController<HomeActivity> before = Robolectric.buildActivity(HomeActivity.class).setup();
        assertEquals(0, before.get().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        before.get().addTab(false);
        WebView old = before.get().mCurrentWebView;
        before.destroy();
        assertFalse(shadowOf(old).wasClearCacheCalled());

        PreferenceActivity p = Robolectric.buildActivity(PreferencesActivity.class).setup().get();
        ((CheckBoxPreference) p.findPreference("fullScreen")).setChecked(true);
        ((CheckBoxPreference) p.findPreference("PrivacyClearCacheOnExit")).setChecked(true);
        ((EditTextPreference) p.findPreference("MobileViewUrlList")).setText("example.com; news.org");

        Intent i = new Intent(DataAction.ACTION_LOAD_URL, Uri.parse("news.org/a"));
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class, i).setup();
        HomeActivity a = c.get();
        assertEquals(WindowManager.LayoutParams.FLAG_FULLSCREEN, a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // a listed site opens through Baidu's mobile view, with its address in the query
        assertEquals(BAIDU + "http://news.org/a", web(a).getLastLoadedUrl());
        WebView wv = a.mCurrentWebView;
        c.destroy();
        assertTrue(shadowOf(wv).wasClearCacheCalled());
    }

    @Test
    public void bookmarkPopup() {
        // The popup view is kept so that its fields can be checked after the editor's result comes
        // back.
        HomeActivity a = home("example.com");
        menu(a, 0, 0);
        View v = pop().getContentView();
        editTitle(a, "Example");
        assertEquals("Example", ((TextView) v.findViewById(R.id.text_add)).getText());
        assertEquals("http://example.com", ((TextView) v.findViewById(R.id.textview_url)).getText());
        v.findViewById(R.id.edit_lin).performClick();
        assertEquals("添加书签成功", ShadowToast.getTextOfLatestToast());
        List<EntReMark> marks = DataStaticBookMark.queryAllRemark("remark", StaticData.DBHELPER.getSqLiteDatabase());
        assertEquals(1, marks.size());
        // As stored, getRemark returns the address and getUrl returns the title.
        assertEquals("http://example.com", marks.get(0).getRemark());
        assertEquals("Example", marks.get(0).getUrl());

        List<Intent> sent = new ArrayList<>();
        // This receiver records the Intents that the popup's 编辑 sends on the app-local broadcast.
        LocalBroadcastManager.getInstance(a).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sent.add(intent);
            }
        }, new IntentFilter(FrgEdit.BROADCAST_ACTION));
        menu(a, 0, 0);
        pop().getContentView().findViewById(R.id.myedit).performClick();
        // LocalBroadcastManager delivers through the main looper, so the idle is needed before
        // reading what was sent.
        ShadowLooper.idleMainLooper();
        FragEditBody body = sent.get(0).getParcelableExtra(FrgEdit.FLAG);
        assertEquals("http://example.com", body.getResUrl());

        menu(a, 0, 0);
        // A title of one space is refused with a toast, and the table still holds only the first
        // bookmark.
        editTitle(a, " ");
        pop().getContentView().findViewById(R.id.edit_lin).performClick();
        assertEquals("请填写完整的书签信息", ShadowToast.getTextOfLatestToast());
        assertEquals(1, DataStaticBookMark.queryAllRemark("remark", StaticData.DBHELPER.getSqLiteDatabase()).size());
    }

    @Test
    public void historyKeepsEveryVisitAndRefreshesItsDay_backAtFirstPageLeaves_offlineHidesProgress() {
        // The seeded row is for the same address, with an older day's time.
        DataStaticHistory.addHoistoryItme(new EntHoistory("http://a.com", "2024年01月02日 上午9:00"), "history", StaticData.DBHELPER.getSqLiteDatabase());
        // the visit's time as the history screen shows it, e.g. 2024年05月06日 下午3:07
        SimpleDateFormat clock = new SimpleDateFormat("yyyy年MM月dd日 ah:mm", Locale.CHINA);
        String before = clock.format(new Date());
        HomeActivity a = home("a.com");
        // Opening a.com again leaves a single row, and its time is now the visit's time, not a
        // second row.
        List<EntHoistory> h = DataStaticHistory.queryAllHistory("history", StaticData.DBHELPER.getSqLiteDatabase());
        assertEquals(1, h.size());
        String t = h.get(0).getTime();
        // Either reading is accepted, because the minute may change between taking the reading and
        // the query.
        assertTrue(t, t.equals(before) || t.equals(clock.format(new Date())));
        // pages finishing together each write history on their own thread
        for (int i = 0; i < 20; i++) {
            web(a).getWebViewClient().onPageFinished(a.mCurrentWebView, "http://p.com/" + i);
        }
        // Twenty distinct addresses each add a row, so 1 + 20 = 21 rows are expected once every
        // writer thread has finished.
        Screens.waitFor(() -> DataStaticHistory.queryAllHistory("history", StaticData.DBHELPER.getSqLiteDatabase()).size() == 21);

        // With no active network, a page start leaves the progress bar hidden.
        shadowOf(a.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        web(a).getWebViewClient().onPageStarted(a.mCurrentWebView, "http://a.com", null);
        assertEquals(View.GONE, a.mProgressBar.getVisibility());
        // The back key with no page to go back to is consumed and finishes the screen. The
        // Previous button does the same on a new screen.
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(a.isFinishing());
        HomeActivity b = home("a.com");
        b.findViewById(R.id.PreviousBtn).performClick();
        assertTrue(b.isFinishing());
    }
}
