/*
 * Robolectric tests of ActEdit, a catalogue with categories on the left (re_lift) and their items
 * on the right (re_right) inside a SwipeRefreshLayout. open() builds ActHome first, then ActEdit,
 * which fetches the categories and each category's order-list pages from StubServer. Tests click
 * rows and send synthetic drags: pulling down asks page 0 again and pulling up asks the next page,
 * and StubServer.lastQuery shows which page URL was requested. Answers are also cached in database
 * tables, which the offline test reads back after the server stops.
 */
package com.taltarex.homeRange.life.act;

import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.RequestQueue;
import com.galveza.data.StaticData;
import com.galveza.http.HttpHelper;
import com.taltarex.homeRange.R;
import com.taltarex.homeRange.Screens;
import com.taltarex.homeRange.life.utils.UtilDataBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActEditTest {
    /**
     * Tests append "<category>/<page>.do": 7/0.do is 生活's first page and 9/0.do is 工具's.
     */
    private static final String LIST = "api.app-host.example/assist/ass/orderList/";
    private ActEdit edit;
    private RecyclerView mine;

    /** ActHome makes the database and holds my edits; then the catalogue opens. */
    private void open() {
        Screens.freshBroadcasts();
        ActHome home = Robolectric.buildActivity(ActHome.class).setup().get();
        mine = (RecyclerView) home.findViewById(R.id.re_fragmengtwo);
        edit = Robolectric.buildActivity(ActEdit.class).setup().get();
    }

    private String shown(int id) {
        return Screens.texts(edit.findViewById(id)).toString();
    }

    private View row(int id, int i) {
        // Returns the row view at adapter position i; fails when that row is not laid out.
        return ((RecyclerView) edit.findViewById(id)).findViewHolderForAdapterPosition(i).itemView;
    }

    private int rows() {
        // Counts adapter items rather than laid-out children, so rows off screen are counted too.
        return ((RecyclerView) edit.findViewById(R.id.re_right)).getAdapter().getItemCount();
    }

    private boolean says(String text) {
        return Screens.texts(edit.getWindow().getDecorView()).contains(text);
    }

    /** A finger drag over the right list's SwipeRefreshLayout. */
    private void drag(float from, float to) {
        View v = edit.findViewById(R.id.swipeRefreshLayoutright);
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= 11; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Twelve events 10 ms apart; y moves in ten equal steps and UP repeats the end point,
            // e.g. drag(10, 400) goes 10, 49, 88 … 400.
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, 100, from + (to - from) * Math.min(i, 10) / 10, 0));
        }
        // Runs a simulated second of main-looper time so posted callbacks and animations settle.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void catalogue() {
        StubServer server = StubServer.start();
        try {
            open();
            // Waits for both ActHome's four rows and 快递查询, the last item of 生活's first page.
            Screens.waitFor(() -> mine.getChildCount() == 4 && shown(R.id.re_right).contains("快递查询"));
            assertEquals("[生活, 娱乐, 工具]", shown(R.id.re_lift));
            assertTrue(shown(R.id.re_right).startsWith("[天气通"));
            assertTrue(shown(R.id.re_right).contains("1520人添加"));
            // Three categories and 生活's four items (category 7) are cached in the EditLIFT and
            // EditRIGHT tables.
            assertEquals(3, UtilDataBase.queryPicLift("EditLIFT", StaticData.DBHELPER.getSqLiteDatabase()).size());
            assertEquals(4, UtilDataBase.queryEditRight("EditRIGHT", 7, StaticData.DBHELPER.getSqLiteDatabase()).size());

            // The first item is already in the edit list, so clicking add only shows the toast.
            row(R.id.re_right, 0).findViewById(R.id.bt_add).performClick();
            assertEquals("已存在该数据", ShadowToast.getTextOfLatestToast());
            Button add = (Button) row(R.id.re_right, 3).findViewById(R.id.bt_add);
            add.performClick();
            Screens.waitFor(() -> mine.getChildCount() == 5);
            assertEquals("[新闻, 天气, 音乐, 快递查询, 添加]", Screens.texts(mine).toString());
            // Once added, the button turns the same grey used for stored items.
            assertEquals(0xffbbbbbb, add.getCurrentTextColor());

            row(R.id.re_right, 1).performClick();
            assertEquals("http://m.train.example/", shadowOf(edit).getNextStartedActivity().getDataString());
            // Picking the second category replaces the right list with its own rows.
            row(R.id.re_lift, 1).performClick();
            Screens.waitFor(() -> shown(R.id.re_right).startsWith("[音乐电台"));
            // textView opens the search screen.
            edit.findViewById(R.id.textView).performClick();
            assertEquals(ActEditSearch.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
        } finally {
            server.stop();
        }
    }

    /** Pull down asks page 0 again, pull up the next pages (none past the end); offline both say so. */
    @Test
    public void paging() {
        StubServer server = StubServer.start();
        SwipeRefreshLayout swipe;
        try {
            open();
            swipe = (SwipeRefreshLayout) edit.findViewById(R.id.swipeRefreshLayoutright);
            Screens.waitFor(() -> rows() == 4);
            // A pull-down from y 10 to 400 starts the spinner.
            drag(10, 400);
            assertTrue(swipe.isRefreshing());
            // Robolectric does not end the spinner's view animation, which is what calls the listener.
            edit.onRefresh();
            Screens.waitFor(() -> !swipe.isRefreshing());
            // The refresh asked page 0 of category 7 again.
            assertNotNull(server.lastQuery(LIST + "7/0.do"));
            drag(400, 10);
            // A pull-up loads page 1, taking the list from four rows to six.
            Screens.waitFor(() -> rows() == 6);
            drag(400, 10);
            // A further page is asked only once the empty page 2 has been handled.
            Screens.waitFor(() -> {
                drag(400, 10);
                return server.lastQuery(LIST + "7/3.do") != null;
            });
            // 娱乐, then 工具, then 生活 again: loading more goes on with 生活's own next page
            row(R.id.re_lift, 1).performClick();
            Screens.waitFor(() -> shown(R.id.re_right).startsWith("[音乐电台"));
            row(R.id.re_lift, 2).performClick();
            // Waits for both the request for 工具's first page and its rows.
            Screens.waitFor(() -> server.lastQuery(LIST + "9/0.do") != null && rows() > 0);
            row(R.id.re_lift, 0).performClick();
            // Lets the switch back to 生活 finish before dragging.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            drag(400, 10);
            Screens.waitFor(() -> server.lastQuery(LIST + "7/4.do") != null);
            // 生活's six earlier rows are back, and paging continues at page 4 instead of
            // restarting.
            assertEquals(6, rows());
        } finally {
            server.stop();
        }
        // Retried while an answer still on its way ends the refresh or the load.
        Screens.waitFor(() -> {
            drag(10, 400);
            edit.onRefresh();
            return says("没有网络(*′ω｀*)");
        });
        Screens.waitFor(() -> {
            drag(400, 10);
            return says("刷到头了(*′ω｀*)");
        });
        // A failed refresh or load keeps the six rows already shown.
        assertEquals(6, rows());
    }

    /** A row picked before the categories or its rows arrive gets its own rows; an empty first page empties the list. */
    @Test
    public void picksBeforeAnswers() {
        StubServer server = StubServer.start();
        try {
            Robolectric.buildActivity(ActHome.class).setup();
            // The private static Volley queue is read by reflection; stopping it holds every
            // request so the next click happens before any answer.
            RequestQueue queue = ReflectionHelpers.getStaticField(HttpHelper.class, "mRequestQueue");
            queue.stop();
            edit = Robolectric.buildActivity(ActEdit.class).setup().get();
            // The left list already has rows before the categories arrive (ten in the offline
            // test), so position 1 can be clicked.
            row(R.id.re_lift, 1).performClick();
            ShadowLooper.idleMainLooper();
            queue.start();
            Screens.waitFor(() -> shown(R.id.re_right).startsWith("[天气通"));
            row(R.id.re_lift, 1).performClick();
            // 娱乐 and then 工具 are picked in quick succession; the right list ends with 工具's rows
            // (计算器), the last pick.
            row(R.id.re_lift, 2).performClick();
            Screens.waitFor(() -> shown(R.id.re_right).startsWith("[计算器"));
            row(R.id.re_lift, 1).performClick();
            Screens.waitFor(() -> shown(R.id.re_right).startsWith("[音乐电台"));
            // Empties 娱乐's items in the stub's data, so the refresh gets an empty first page and
            // the list drops to zero rows.
            ReflectionHelpers.<JSONObject>getField(server, "data").getJSONArray("categories").getJSONObject(1).getJSONArray("items").clear();
            drag(10, 400);
            edit.onRefresh();
            Screens.waitFor(() -> rows() == 0);
        } finally {
            server.stop();
        }
    }

    /** Without network or cache the placeholders say so; with a cache the categories and loaded items return offline. */
    @Test
    public void offline() {
        open();
        // No server and nothing cached yet: the placeholder text shows, and the left list holds
        // ten placeholder rows.
        Screens.waitFor(() -> says("请链接网络(*′ω｀*)"));
        assertEquals(10, ((RecyclerView) edit.findViewById(R.id.re_lift)).getAdapter().getItemCount());
        row(R.id.re_lift, 1).performClick();
        Screens.waitFor(() -> says("没有网络(*′ω｀*)"));

        StubServer server = StubServer.start();
        try {
            // With the server up, a new ActEdit caches the categories, 生活's first page and then
            // 娱乐's rows.
            edit = Robolectric.buildActivity(ActEdit.class).setup().get();
            Screens.waitFor(() -> rows() == 4);
            row(R.id.re_lift, 1).performClick();
            Screens.waitFor(() -> shown(R.id.re_right).startsWith("[音乐电台"));
        } finally {
            server.stop();
        }
        // With the server stopped again, the network text shows, yet the cached categories and the
        // 生活 and 娱乐 items still appear; 工具 was never loaded, so it shows the no-network text.
        edit = Robolectric.buildActivity(ActEdit.class).setup().get();
        Screens.waitFor(() -> says("请链接网络(*′ω｀*)"));
        assertEquals("[生活, 娱乐, 工具]", shown(R.id.re_lift));
        Screens.waitFor(() -> shown(R.id.re_right).startsWith("[天气通"));
        row(R.id.re_lift, 1).performClick();
        Screens.waitFor(() -> shown(R.id.re_right).startsWith("[音乐电台"));
        row(R.id.re_lift, 2).performClick();
        Screens.waitFor(() -> says("没有网络(*′ω｀*)"));
    }
}
