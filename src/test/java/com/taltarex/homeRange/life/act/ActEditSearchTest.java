/*
 * Robolectric tests of the search screen ActEditSearch against a StubServer. Each test first
 * builds ActHome so its edit list shows its four rows, seeds the search history and then builds
 * the search activity. Helpers read the visible texts through Screens.texts, type into etSearch
 * and fire the keyboard's search action, or drag the result list to ask for more pages. The
 * assertions check hot words, history order, suggestions, result rows, add-button colours, toasts
 * and the stored history string, and the server is stopped before the test ends.
 */
package com.taltarex.homeRange.life.act;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;

import com.taltarex.homeRange.R;
import com.taltarex.homeRange.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActEditSearchTest {
    /**
     * The activity under test plus ActHome's edit list and the search result list; open() sets all
     * three, so every helper needs open() to have run first.
     */
    private ActEditSearch s;
    private RecyclerView mine;
    private RecyclerView list;

    private void open() {
        Screens.freshBroadcasts();
        ActHome home = Robolectric.buildActivity(ActHome.class).setup().get();
        mine = (RecyclerView) home.findViewById(R.id.re_fragmengtwo);
        // Waits until ActHome shows its four stored rows, so its startup load has finished before
        // the history is written and the search screen opens.
        Screens.waitFor(() -> mine.getChildCount() == 4);
        // History is one space-separated string, oldest first: the screen shows it newest first as
        // [音乐, 小说], and a search for 生活 is appended at the end. commit() writes synchronously, so
        // the activity built next reads the seeded value.
        history().edit().putString("history", "小说 音乐").commit();
        s = Robolectric.buildActivity(ActEditSearch.class).setup().get();
        list = (RecyclerView) s.findViewById(R.id.recyclerView);
    }

    private android.content.SharedPreferences history() {
        // Reads through ActHome's context, so it only works once open() has set mine.
        return mine.getContext().getSharedPreferences("searchHistory", Context.MODE_PRIVATE);
    }

    private String shown(int id) {
        // Gives the list form of every text under the view, e.g. "[生活, 天气, 音乐, 视频]", which the
        // tests compare as a string.
        return Screens.texts(s.findViewById(id)).toString();
    }

    /** Types the word, waits for the suggestions that start so, then presses the keyboard's search key. */
    private void search(String word, String suggestion) {
        EditText et = (EditText) s.findViewById(R.id.etSearch);
        // Clearing and then appending fires the text listeners, so the suggestions refresh for the
        // new word alone.
        et.setText("");
        et.append(word);
        // suggestion is matched as a prefix; an empty string matches at once and is used when no
        // suggestion is expected.
        Screens.waitFor(() -> shown(R.id.recyclerView).startsWith(suggestion));
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private Button add(int i) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so i must
        // be a visible row.
        return (Button) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.bt_add);
    }

    /** A slow finger drag up the result list, without a fling. */
    private void drag() {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= 6; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 6 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // y goes 250 on DOWN, then 210, 170, 130, 90, 50 on the moves, and stays 50 on UP
            // because min(i, 5) caps it. Events 500 ms apart keep the speed low enough that no
            // fling starts.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 500, action, 100, 250 - Math.min(i, 5) * 40, 0));
        }
        // Ends any leftover scroll so the item counts checked next are stable.
        list.stopScroll();
    }

    private boolean says(String text) {
        // Looks at the whole window, so it also finds placeholder texts shown outside the list.
        return Screens.texts(s.getWindow().getDecorView()).contains(text);
    }

    @Test
    public void searchScreen() {
        // Started before open() because ActHome loads its rows from the server at startup.
        StubServer server = StubServer.start();
        try {
            open();
            ViewGroup hot = (ViewGroup) s.findViewById(R.id.syHot);
            Screens.waitFor(() -> hot.getChildCount() == 4);
            assertEquals("[生活, 天气, 音乐, 视频]", shown(R.id.syHot));
            // The first hot word's card colour, compared as an ARGB int.
            assertEquals(0xffff9800, ((CardView) hot.getChildAt(0)).getCardBackgroundColor().getDefaultColor());
            assertEquals("[音乐, 小说]", shown(R.id.syHistory));

            ((EditText) s.findViewById(R.id.etSearch)).append("天");
            // One typed character already lists suggestions, each with its count as a separate
            // text.
            Screens.waitFor(() -> shown(R.id.recyclerView).equals("[天气, 1, 天气通, 1]"));
            search("生活", "[生活, 6");
            // After the search the list switches from suggestions to result rows, whose texts
            // include the add counts.
            Screens.waitFor(() -> shown(R.id.recyclerView).startsWith("[天气通, 1520人添加"));
            assertEquals("小说 音乐 生活", history().getString("history", ""));
            // 天气通 has the URL of a stored subscription (天气): grey; 火车票 is new: blue.
            assertEquals(0xffbbbbbb, add(0).getCurrentTextColor());
            assertEquals(0xff0ccef5, add(1).getCurrentTextColor());
            // Adding an item that is already stored only shows the toast.
            add(0).performClick();
            assertEquals("已存在该数据", ShadowToast.getTextOfLatestToast());
            add(1).performClick();
            // Adding a new item reaches ActHome's list, which grows from four to five rows with
            // the new item placed before the trailing add tile.
            Screens.waitFor(() -> mine.getChildCount() == 5);
            assertEquals("[新闻, 天气, 音乐, 火车票, 添加]", Screens.texts(mine).toString());
            // Clicking the row itself, not its button, starts an activity with the item's URL as
            // data.
            list.findViewHolderForAdapterPosition(2).itemView.performClick();
            assertEquals("http://m.waimai.example/", shadowOf(s).getNextStartedActivity().getDataString());

            // imgClean clears the typed text; the history now lists the latest search first.
            s.findViewById(R.id.imgClean).performClick();
            assertEquals("[生活, 音乐, 小说]", shown(R.id.syHistory));
            s.findViewById(R.id.tvCleanHistory).performClick();
            // The dialog's left button confirms: the history section hides and the stored string
            // becomes empty.
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_default_left).performClick();
            assertFalse(s.findViewById(R.id.layHistorySearch).isShown());
            assertEquals("", history().getString("history", ""));
        } finally {
            server.stop();
        }
    }

    /** Scrolling near the end asks the next page (none past the end); no results, errors and offline each say so. */
    @Test
    @Config(qualifiers = "h360dp")
    public void pagingAndErrors() {
        StubServer server = StubServer.start();
        try {
            open();
            search("生活", "[生活, 6");
            // A first page holds four results; the first drag asks page p=1 and the list grows to
            // six.
            Screens.waitFor(() -> list.getAdapter().getItemCount() == 4);
            drag();
            Screens.waitFor(() -> list.getAdapter().getItemCount() == 6);
            assertTrue(server.lastQuery("api.search.example/assist/ass/search.do").contains("p=1"));
            drag();
            // Only the query is checked here, because page 2 lies past the end.
            Screens.waitFor(() -> server.lastQuery("api.search.example/assist/ass/search.do").contains("p=2"));
            search("小说", "[小说, 1");
            Screens.waitFor(() -> shown(R.id.recyclerView).startsWith("[小说, 1430"));
            // A new search replaces the results instead of appending to them.
            assertEquals(1, list.getAdapter().getItemCount());

            search("飞机", "");
            Screens.waitFor(() -> "暂时没有该数据".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            server.stop();
        }
        ((EditText) s.findViewById(R.id.etSearch)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.waitFor(() -> says("该数据不存在"));
        ConnectivityManager cm = (ConnectivityManager) s.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        ((EditText) s.findViewById(R.id.etSearch)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.waitFor(() -> says("请检查是否连接到网络"));
    }

    /** A failed load-more stops paging only until the next search. */
    @Test
    @Config(qualifiers = "h360dp")
    public void newSearchPagesAgainAfterFailedLoad() {
        StubServer server = StubServer.start();
        // The first server is stopped on purpose before the drag, so the load of the next page
        // fails.
        open();
        search("生活", "[生活, 6");
        Screens.waitFor(() -> list.getAdapter().getItemCount() == 4);
        server.stop();
        drag();
        Screens.waitFor(() -> says("刷到头了(*´ω｀*)"));
        server = StubServer.start();
        try {
            // A fresh search resets paging, so the next drag loads page 1 again.
            search("生活", "[生活, 6");
            Screens.waitFor(() -> list.getAdapter().getItemCount() == 4);
            drag();
            Screens.waitFor(() -> list.getAdapter().getItemCount() == 6);
        } finally {
            server.stop();
        }
    }
}
