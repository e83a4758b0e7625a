/*
 * Tests the my-edits grid on the home screen. open builds ActHome, taps the edit tab and waits for
 * n cells. add sends an edit item, marked as a network item, through the app's local broadcast
 * manager. The tests then read the cell labels, a cell's delete mark, and whether a URL is stored
 * in the EDITPICTURE table. In every list checked, the last cell is the add entry, so item
 * positions shift as items are added or removed.
 */
package com.taltarex.homeRange.life.fragment.subFragment;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import com.galveza.data.StaticData;
import com.taltarex.homeRange.R;
import com.taltarex.homeRange.Screens;
import com.taltarex.homeRange.life.act.ActEdit;
import com.taltarex.homeRange.life.act.ActHome;
import com.taltarex.homeRange.life.data.DataFrgEdit;
import com.taltarex.homeRange.life.entity.FragEditBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FrgEditTest {
    private ActHome home;
    private RecyclerView grid;

    private View item(int i) {
        // findViewHolderForAdapterPosition returns null for positions not laid out, so callers
        // wait for the child count first; mark checks for null itself so waitFor can poll it.
        return grid.findViewHolderForAdapterPosition(i).itemView;
    }

    private boolean mark(int i) {
        RecyclerView.ViewHolder h = grid.findViewHolderForAdapterPosition(i);
        return h != null && h.itemView.findViewById(R.id.image1).isShown();
    }

    private List<String> shown() {
        return Screens.texts(grid);
    }

    private boolean stored(String url) {
        return DataFrgEdit.checkByName(url, "EDITPICTURE", StaticData.DBHELPER.getSqLiteDatabase());
    }

    private void open(int n) {
        home = Robolectric.buildActivity(ActHome.class).setup().get();
        home.findViewById(R.id.ra_myedit).performClick();
        grid = (RecyclerView) home.findViewById(R.id.re_fragmengtwo);
        // Counting children waits until the request and the adapter update have finished; n
        // includes the add cell.
        Screens.waitFor(() -> grid.getChildCount() == n);
    }

    private Intent edit(String title, String url) {
        FragEditBody b = new FragEditBody();
        b.setTitle(title);
        b.setResUrl(url);
        b.setLocal(FrgEdit.NETWORK);
        // The item travels as an extra under FLAG, with its local value set to NETWORK.
        return new Intent(FrgEdit.BROADCAST_ACTION).putExtra(FrgEdit.FLAG, b);
    }

    /** Receivers registered by earlier tests' screens, never destroyed, would store each added item again. */
    @Before
    public void freshBroadcasts() {
        Screens.freshBroadcasts();
    }

    private void add(String title, String url) {
        LocalBroadcastManager.getInstance(home).sendBroadcast(edit(title, url));
    }

    @Test
    public void myEdits() {
        StubServer server = StubServer.start();
        try {
            open(4);
            assertEquals("[新闻, 天气, 音乐, 添加]", shown().toString());
            item(0).performClick();
            // The first cell opens its address as the started intent's data.
            assertEquals("http://m.news.example/", shadowOf(home).getNextStartedActivity().getDataString());
            item(3).performClick();
            assertEquals(ActEdit.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

            add("小说", "http://m.novel.example/");
            add("笑话", "http://m.joke.example/");
            // Two broadcasts add two cells: four plus two makes six.
            Screens.waitFor(() -> grid.getChildCount() == 6);
            assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
            assertEquals("[新闻, 天气, 音乐, 小说, 笑话, 添加]", shown().toString());
            assertTrue(stored("http://m.novel.example/"));

            View finish = home.findViewById(R.id.button_finish);
            View tabs = home.findViewById(R.id.radiogroup_tabbar);
            // A long press on a built-in cell must not start edit mode, so the finish button stays
            // gone.
            item(0).performLongClick();
            assertEquals(View.GONE, finish.getVisibility());
            // Position 3 is the first added item; a long press on it shows its delete mark and
            // swaps the tab bar for the finish button.
            item(3).performLongClick();
            Screens.waitFor(() -> mark(3));
            assertTrue(finish.isShown());
            assertFalse(tabs.isShown());
            assertFalse(mark(0));
            finish.performClick();
            // The view holder can be rebound while the marks clear, so the wait also requires it
            // to exist.
            Screens.waitFor(() -> grid.findViewHolderForAdapterPosition(3) != null && !mark(3));
            assertTrue(tabs.isShown());
            assertFalse(finish.isShown());

            item(4).performLongClick();
            Screens.waitFor(() -> mark(4));
            // Tapping the mark at position 4 removes the second added item, leaving five cells and
            // dropping its stored URL.
            item(4).findViewById(R.id.image1).performClick();
            Screens.waitFor(() -> grid.getChildCount() == 5);
            // Five cells give six texts because edit mode continues and the still-marked cell also
            // shows its delete label.
            assertEquals("[新闻, 天气, 音乐, 小说, 删除, 添加]", shown().toString());
            assertFalse(stored("http://m.joke.example/"));
            assertTrue(mark(3));
            // Back first leaves edit mode instead of finishing the activity.
            home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            Screens.waitFor(() -> grid.findViewHolderForAdapterPosition(3) != null && !mark(3));
            assertTrue(tabs.isShown());
            assertFalse(home.isFinishing());
        } finally {
            server.stop();
        }
    }

    /** Offline the request fails, and the subscriptions stored by the last answer come back with the added items. */
    @Test
    public void offlineShowsStored() {
        StubServer server = StubServer.start();
        try {
            open(4);
            add("小说", "http://m.novel.example/");
            Screens.waitFor(() -> grid.getChildCount() == 5);
        } finally {
            server.stop();
        }
        // This second ActHome runs with the server stopped, so its five cells must come from what
        // the first run stored.
        open(5);
        assertEquals("[新闻, 天气, 音乐, 小说, 添加]", shown().toString());
    }

    /** Only the app's own senders add: the same broadcast sent through the system, as another app would, adds nothing. */
    @Test
    public void systemBroadcastAddsNothing() {
        open(1);
        // Context.sendBroadcast goes through the system and not LocalBroadcastManager, so a
        // receiver registered only locally never sees it.
        home.sendBroadcast(edit("小说", "http://m.novel.example/"));
        ShadowLooper.idleMainLooper();
        assertEquals("[添加]", shown().toString());
        assertFalse(stored("http://m.novel.example/"));
    }
}
