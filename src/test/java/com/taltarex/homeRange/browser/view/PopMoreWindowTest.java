/*
 * Drives the tab overview, a popup card stack over the app-wide tab list, from the browser
 * screen's tab button. Tapping a card switches the screen to that tab and closes the popup. A
 * sideways swipe closes that card's tab. Closing the last tab closes the popup, finishes the
 * screen and turns on adding windows. The tests build tabs by opening screens one after another,
 * so state carries through the shared list inside the single test.
 */
package com.taltarex.homeRange.browser.view;

import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.taltarex.homeRange.R;
import com.taltarex.homeRange.browser.BrowserApp;
import com.taltarex.homeRange.browser.ui.activities.HomeActivity;
import com.taltarex.homeRange.life.act.ActMoreWindow;
import com.taltarex.homeRange.life.data.DataAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PopMoreWindowTest {

    private static HomeActivity open(String url) {
        Intent i = new Intent(DataAction.ACTION_LOAD_URL, Uri.parse(url));
        return Robolectric.buildActivity(HomeActivity.class, i).setup().get();
    }

    private static PopupWindow pop() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Opens the overview from the tab button; returns its card stack. */
    private static ViewGroup overview(HomeActivity a) {
        a.findViewById(R.id.NewTabBtn).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(pop().isShowing());
        return (ViewGroup) pop().getContentView().findViewById(R.id.recents_view);
    }

    /**
     * A horizontal drag 20 px below the card's top: down at x = 20, seven moves from x = 60 to x =
     * 300 in 40-px steps, and up at x = 300 after 500 ms.
     */
    private static void swipe(ViewGroup v, int i) {
        View card = v.getChildAt(i);
        float y = card.getTop() + 20;
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, y, 0));
        for (int x = 60; x <= 300; x += 40) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + x, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 300, y, 0));
    }

    /**
     * Returns the stack unchanged, after giving every tab a 320 × 400 frame so the swipes act on
     * cards that have a size.
     */
    private static ViewGroup sized(ViewGroup cards, List<View> tabs) {
        for (View t : tabs) { // Robolectric's WebView takes no frame from layout; a device's pages have a size
            t.setRight(320);
            t.setBottom(400);
        }
        return cards;
    }

    @Test
    public void overviewShowsTabsAndClosesThem() {
        List<View> tabs = BrowserApp.getInstance().getController().getWebViewList();
        // Each pass opens a screen, checks that the overview has one card per tab so far, and
        // presses add.
        for (String url : new String[]{"a", "b", "c", "d"}) {
            HomeActivity first = open(url);
            // the overview's add button ends this browser screen and lets the next page open a new window
            assertEquals(tabs.size(), overview(first).getChildCount());
            pop().getContentView().findViewById(R.id.btnAddPopwindow).performClick();
            assertTrue(first.isFinishing());
        }
        HomeActivity home = open("e");
        // Four added windows plus screen e make five tabs, and the tab counter shows 5.
        assertEquals(5, tabs.size());
        assertEquals("5", ((TextView) home.findViewById(R.id.number)).getText().toString());

        ViewGroup cards = overview(home);
        assertEquals(5, cards.getChildCount());
        // Tapping card 0 (a) closes the popup and loads a's page. a's view then sits last in the
        // list, at index 4.
        cards.getChildAt(0).performClick();
        assertFalse(pop().isShowing());
        assertEquals("http://m.baidu.com/s?&word=a", home.mCurrentWebView.getLoadedUrl());
        assertSame(home.mCurrentWebView, tabs.get(4));

        ActMoreWindow more = Robolectric.buildActivity(ActMoreWindow.class).setup().get();
        // A separate overview screen shows the same five cards, because the list is shared through
        // BrowserApp.
        assertEquals(5, ((ViewGroup) more.findViewById(R.id.recents_view)).getChildCount());

        // b, c, d, e, a: cards 0, 1 and 3 (b, c, e) swiped away, then card 2 (d) tapped
        cards = sized(overview(home), tabs);
        swipe(cards, 0);
        swipe(cards, 0);
        swipe(cards, 1);
        // Three swipes leave 2 tabs, a and d, and tapping card 0 shows d's page.
        assertEquals(2, tabs.size());
        cards.getChildAt(0).performClick();
        assertEquals("http://m.baidu.com/s?&word=d", home.mCurrentWebView.getLoadedUrl());

        cards = sized(overview(home), tabs);
        // Swiping away the current tab leaves one tab that is not the screen's current view, and
        // the screen stays open.
        swipe(cards, 1);
        assertEquals(1, cards.getChildCount());
        assertEquals(1, tabs.size());
        assertNotSame(home.mCurrentWebView, tabs.get(0));
        assertFalse(home.isFinishing());
        // Removing the last tab empties the list, closes the popup, finishes the screen and sets
        // the add-window flag to true.
        swipe(cards, 0);
        assertEquals(0, tabs.size());
        assertFalse(pop().isShowing());
        assertTrue(home.isFinishing());
        assertTrue(BrowserApp.getInstance().isAddWindowornot());
    }
}
