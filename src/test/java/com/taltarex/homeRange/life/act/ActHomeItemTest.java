/*
 * Robolectric tests of ActHomeItem, the screen for one home section, started with the Home_id and
 * Home_title extras. Every test gets a fresh database and request queue. open() builds the screen
 * and polls until the Volley queue has no request in flight and the grid has laid out one child
 * per adapter item, so assertions see the final state. Server items fill the grid and are cached
 * in homedetails by section id, clicking one starts HomeActivity with the load-URL action, and
 * offline each section shows its own cache or a placeholder.
 */
package com.taltarex.homeRange.life.act;

import android.content.Intent;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;

import com.galveza.data.StaticData;
import com.galveza.database.DbHelper;
import com.galveza.http.HttpHelper;
import com.taltarex.homeRange.R;
import com.taltarex.homeRange.Screens;
import com.taltarex.homeRange.browser.ui.activities.HomeActivity;
import com.taltarex.homeRange.life.data.DataAction;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collection;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActHomeItemTest {

    @Before
    public void db() {
        StaticData.DBHELPER = new DbHelper(RuntimeEnvironment.getApplication(), "LIFEDATABASE");
        // Each test gets its own request queue, so requests from an earlier test cannot linger.
        Screens.newRequestQueue();
    }

    /** Opens a section's screen and waits until its request is answered and its grid laid out. */
    private static ActHomeItem open(int id, String title) {
        Intent intent = new Intent().putExtra("Home_id", id).putExtra("Home_title", title);
        ActHomeItem act = Robolectric.buildActivity(ActHomeItem.class, intent).setup().get();
        // Runs pending main-thread work so the request is queued before the wait starts checking
        // the queue.
        ShadowLooper.idleMainLooper();
        Object queue = ReflectionHelpers.getStaticField(HttpHelper.class, "mRequestQueue");
        RecyclerView grid = (RecyclerView) act.findViewById(R.id.recyclerView);
        // The queue's private mCurrentRequests is read by reflection; an empty set together with a
        // fully laid-out grid means the answer has been handled.
        Screens.waitFor(() -> ((Collection<?>) ReflectionHelpers.getField(queue, "mCurrentRequests")).isEmpty()
                && grid.getChildCount() == grid.getAdapter().getItemCount());
        return act;
    }

    private static RecyclerView grid(ActHomeItem act) {
        return (RecyclerView) act.findViewById(R.id.recyclerView);
    }

    @Test
    public void sectionItemsFillGridAreCachedAndOpenInBrowser() {
        StubServer server = StubServer.start();
        try {
            ActHomeItem act = open(1, "出行");
            assertEquals("出行", ((android.widget.TextView) act.findViewById(R.id.textview_title)).getText().toString());
            assertEquals(List.of("火车票", "机票", "酒店"), Screens.texts(grid(act)));
            // Section 1's three items were cached.
            Cursor c = StaticData.DBHELPER.getSqLiteDatabase().rawQuery("select res_url from homedetails where home_id=1", null);
            assertEquals(3, c.getCount());
            c.close();
            grid(act).getChildAt(0).performClick();
            Intent web = shadowOf(act).getNextStartedActivity();
            assertEquals(HomeActivity.class.getName(), web.getComponent().getClassName());
            assertEquals(DataAction.ACTION_LOAD_URL, web.getAction());
            assertEquals("http://m.train.example/", web.getDataString());
            // a cached row the server no longer lists goes when the answer comes
            StaticData.DBHELPER.getSqLiteDatabase().execSQL("insert into homedetails(res_id,home_id,res_title,res_img_url) values(114,1,'船票','app/ship.png')");
            assertEquals(List.of("火车票", "机票", "酒店"), Screens.texts(grid(open(1, "出行"))));
        } finally {
            server.stop();
        }
    }

    @Test
    public void offlineShowsEachSectionsOwnCacheOrThePlaceholder() {
        StubServer server = StubServer.start();
        try {
            open(1, "出行");
            // Section 2 is opened twice, so its cache comes from the second answer; section 4 is
            // never opened and stays uncached.
            open(2, "美食");
            open(2, "美食");
        } finally {
            server.stop();
        }
        // the section's second answer replaced its cache; a cached item opens its URL
        ActHomeItem food = open(2, "美食");
        assertEquals(List.of("外卖", "菜谱"), Screens.texts(grid(food)));
        grid(food).getChildAt(1).performClick();
        assertEquals("http://m.caipu.example/", shadowOf(food).getNextStartedActivity().getDataString());
        ActHomeItem empty = open(4, "天气");
        // An uncached section shows one placeholder item with no text, and clicking it starts
        // nothing.
        assertEquals(1, grid(empty).getAdapter().getItemCount());
        assertEquals(List.of(), Screens.texts(grid(empty)));
        grid(empty).getChildAt(0).performClick();
        assertNull(shadowOf(empty).getNextStartedActivity());
    }
}
