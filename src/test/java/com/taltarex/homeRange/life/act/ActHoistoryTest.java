/*
 * Robolectric tests of ActHoistory, the history and bookmark screen, run against a fresh SQLite
 * database that setUp fills. Three visits spread over two days and one bookmark are seeded, so the
 * history list shows two day groups and the bookmark list one row. openedInBrowser reaches the
 * screen the way the browser does: HomeActivity's menu starts it for a result, the given action
 * picks an entry and must finish the screen, then the result is passed back and the URL the
 * browser's WebView loaded is returned. The second test covers clearing history through the
 * dialog, the pager buttons, deleting a bookmark and opening ActNewBookMark.
 */
package com.taltarex.homeRange.life.act;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import com.galveza.data.StaticData;
import com.galveza.database.DbHelper;
import com.taltarex.homeRange.R;
import com.taltarex.homeRange.Screens;
import com.taltarex.homeRange.browser.ui.activities.HomeActivity;
import com.taltarex.homeRange.life.data.DataStaticBookMark;
import com.taltarex.homeRange.life.data.DataStaticHistory;
import com.taltarex.homeRange.life.entity.EntHoistory;
import com.taltarex.homeRange.life.entity.EntReMark;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.Consumer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActHoistoryTest {

    @Before
    public void setUp() {
        // Replaces the shared helper so each test starts from its own database; the tables must
        // exist before rows are added.
        StaticData.DBHELPER = new DbHelper(RuntimeEnvironment.getApplication(), "LIFEDATABASE");
        StaticData.DBHELPER.createTable("history", DataStaticHistory.CreateTable_DBHistory);
        StaticData.DBHELPER.createTable("remark", DataStaticBookMark.CreateTable_DBBOOKMARK);
        // Two visits share a day and the third falls on the next, which gives two groups with two
        // children in the first.
        add("http://a.com", "2024年01月02日 上午9:00");
        add("http://c.com", "2024年01月02日 下午3:30");
        add("http://b.com", "2024年01月03日 下午2:10");
        DataStaticBookMark.addRemarkToDb(new EntReMark("Example", "http://example.com"), "remark",
                StaticData.DBHELPER.getSqLiteDatabase());
    }

    private static void add(String url, String time) {
        DataStaticHistory.addHoistoryItme(new EntHoistory(url, time), "history", StaticData.DBHELPER.getSqLiteDatabase());
    }

    private static RecyclerView marks(Activity a) {
        RecyclerView r = (RecyclerView) a.findViewById(R.id.re_remark);
        // Measures with an unspecified spec and lays out at 480×800 by hand so that the children
        // exist; otherwise getChildAt(0) would return null.
        r.measure(0, 0);
        r.layout(0, 0, 480, 800);
        return r;
    }

    /** The browser opens the history screen from its menu and loads the URL that screen returns. */
    private static String openedInBrowser(Consumer<ActHoistory> pick) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowActivity sh = shadowOf(home);
        // A tab must be open so that a WebView exists to load the returned URL.
        home.addTab(false);
        home.findViewById(R.id.ToolMenuBtn).performClick();
        ShadowLooper.idleMainLooper();
        // second item of the menu: 历史/书签
        GridView g = (GridView) ((ViewPager) shadowOf(RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView().findViewById(R.id.pop_menu_pager)).getChildAt(0);
        // The item at position 1 of the first menu page starts ActHoistory for a result.
        g.performItemClick(g.getChildAt(1), 1, 1);
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult req = sh.getNextStartedActivityForResult();
        // Built from the request intent, so it answers the same request.
        ActHoistory h = Robolectric.buildActivity(ActHoistory.class, req.intent).setup().get();
        ShadowLooper.idleMainLooper();
        pick.accept(h);
        assertTrue(h.isFinishing());
        // Feeds the result code and intent back to HomeActivity, which then loads the URL.
        sh.receiveResult(req.intent, shadowOf(h).getResultCode(), shadowOf(h).getResultIntent());
        return shadowOf((WebView) home.mCurrentWebView).getLastLoadedUrl();
    }

    @Test
    public void historyByDayAndBookmarksOpenInBrowser() {
        assertEquals("http://c.com", openedInBrowser(h -> {
            ExpandableListView list = (ExpandableListView) h.findViewById(R.id.expandlistview);
            assertEquals(2, list.getExpandableListAdapter().getGroupCount());
            assertEquals("2024年01月02日", list.getExpandableListAdapter().getGroup(0));
            assertEquals(2, list.getExpandableListAdapter().getChildrenCount(0));
            list.expandGroup(0);
            // Flat position 0 is the first day's header, 1 its first child and 2 its second, which
            // the expected result shows is the c.com visit.
            list.performItemClick(null, 2, 0);
        }));
        assertEquals("http://example.com", openedInBrowser(h -> {
            RecyclerView r = marks(h);
            // A bookmark row shows its URL, its title and a delete button.
            assertEquals("[http://example.com, Example, 删除]", Screens.texts(r).toString());
            r.getChildAt(0).performClick();
        }));
    }

    @Test
    public void clearHistoryByDialog_deleteBookmark_buttonsFollowPager_newBookmarkBack() {
        ActHoistory a = Robolectric.buildActivity(ActHoistory.class).setup().get();
        TextView clear = (TextView) a.findViewById(R.id.tv_edit);
        ExpandableListView list = (ExpandableListView) a.findViewById(R.id.expandlistview);
        clear.performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(Screens.texts(d.getWindow().getDecorView()).contains("确定要清空历史吗？"));
        // The right button cancels and keeps both groups; the left button, used next, clears both
        // the list and the table.
        d.findViewById(R.id.dialog_default_right).performClick();
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        clear.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_default_left).performClick();
        assertEquals(0, list.getExpandableListAdapter().getGroupCount());
        assertTrue(DataStaticHistory.queryAllHistory("history", StaticData.DBHELPER.getSqLiteDatabase()).isEmpty());

        ViewPager pager = (ViewPager) a.findViewById(R.id.hoistoryviewPager);
        // bt_history turns the pager to page 1 and hides the clear button, which returns once page
        // 0 is shown.
        a.findViewById(R.id.bt_history).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.GONE, clear.getVisibility());
        pager.setCurrentItem(0);
        assertEquals(View.VISIBLE, clear.getVisibility());
        assertEquals(0xFFFFFFFF, ((TextView) a.findViewById(R.id.bt_bookmark)).getCurrentTextColor());
        a.findViewById(R.id.bt_history).performClick();
        a.findViewById(R.id.bt_bookmark).performClick();
        assertEquals(0, pager.getCurrentItem());

        RecyclerView r = marks(a);
        // Deleting removes the bookmark from both the table and the adapter.
        r.getChildAt(0).findViewById(R.id.Remove_label_page).performClick();
        assertTrue(DataStaticBookMark.queryAllRemark("remark", StaticData.DBHELPER.getSqLiteDatabase()).isEmpty());
        assertEquals(0, r.getAdapter().getItemCount());

        a.findViewById(R.id.bt_newbookmark).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        ActNewBookMark n = Robolectric.buildActivity(ActNewBookMark.class, i).setup().get();
        // textView2 closes the new-bookmark screen.
        n.findViewById(R.id.textView2).performClick();
        assertTrue(n.isFinishing());
    }
}
