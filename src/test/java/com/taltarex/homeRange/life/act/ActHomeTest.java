/*
 * Robolectric tests of ActHome: its two tabs backed by a ViewPager and radio buttons, the
 * more-menu popup, the statistics request sent at startup, and the back key. popup() opens the
 * menu through ra_more and reads the private popwindowActHome field by reflection to reach a row,
 * and back() sends a back key and then runs the main looper. The popup's rows depend on how many
 * windows BrowserApp's controller lists, and back closes the nested window before it counts toward
 * exit. Exiting takes two back presses less than 2.5 s apart: the first shows a toast, the second
 * finishes.
 */
package com.taltarex.homeRange.life.act;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.taltarex.homeRange.R;
import com.taltarex.homeRange.Screens;
import com.taltarex.homeRange.browser.BrowserApp;
import com.taltarex.homeRange.browser.ui.activities.HomeActivity;
import com.taltarex.homeRange.life.data.DataAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActHomeTest {

    private static View popup(ActHome home, int row) {
        home.findViewById(R.id.ra_more).performClick();
        PopupWindow pop = ReflectionHelpers.getField(home, "popwindowActHome");
        assertTrue(pop.isShowing());
        // Each call clicks ra_more again, so the popup is reopened before a row is looked up.
        return pop.getContentView().findViewById(row);
    }

    private static void back(ActHome home) {
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void tabsPopupStatisticsAndExit() {
        StubServer server = StubServer.start();
        try {
            ActHome home = Robolectric.buildActivity(ActHome.class).setup().get();
            ViewPager pager = (ViewPager) home.findViewById(R.id.viewPager);
            home.findViewById(R.id.ra_myedit).performClick();
            assertEquals(1, pager.getCurrentItem());
            pager.setCurrentItem(0);
            assertTrue(((RadioButton) home.findViewById(R.id.ra_lifecircle)).isChecked());
            assertEquals(0, pager.getCurrentItem());

            // The window count sits in the popup's root view, not inside the row.
            TextView count = (TextView) popup(home, R.id.relativelayout_more).getRootView().findViewById(R.id.textview_windownum);
            assertEquals("0", count.getText().toString());
            popup(home, R.id.relative_about).performClick();
            assertEquals(AoutUsActivity.class.getName(),
                    shadowOf(home).getNextStartedActivity().getComponent().getClassName());

            // Waits for the startup statistics request, then checks two of the fields recorded
            // from the first one.
            Screens.waitFor(() -> !server.stats().isEmpty());
            Map<String, String> stats = server.stats().get(0);
            assertEquals("16", stats.get("adevice.cid"));
            assertEquals("1.2.2", stats.get("adevice.version"));

            back(home);
            assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
            assertFalse(home.isFinishing());
            back(home);
            assertTrue(home.isFinishing());
        } finally {
            server.stop();
        }
    }

    @Test
    public void popupRowsDependOnOpenWindowsAndBackClosesWindowsFirst() {
        ActHome home = Robolectric.buildActivity(ActHome.class).setup().get();
        popup(home, R.id.relative_back).performClick();
        // With no page and no window open, both rows only toast and start nothing.
        assertEquals("尚未打开任何网页", ShadowToast.getTextOfLatestToast());
        popup(home, R.id.relativelayout_more).performClick();
        assertEquals("尚未打开任何窗口", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());

        // Adding any view to the controller's list counts as one open window.
        BrowserApp.getInstance().getController().getWebViewList().add(new View(home));
        View more = popup(home, R.id.relativelayout_more);
        assertEquals("1", ((TextView) more.getRootView().findViewById(R.id.textview_windownum)).getText().toString());
        more.performClick();
        com.taltarex.homeRange.life.view.popwindows.PopwindowActHome pop = ReflectionHelpers.getField(home, "popwindowActHome");
        assertTrue(pop.getPopMoreWindow().popisShowing());
        // Resetting toasts lets the check after the next back press prove that no exit toast was
        // shown.
        ShadowToast.reset();
        // Back first closes the nested window and neither toasts nor finishes.
        back(home);
        assertFalse(pop.getPopMoreWindow().popisShowing());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());

        // With a window open, this row starts HomeActivity with ACTION_RETURN_WEBPAGE.
        popup(home, R.id.relative_back).performClick();
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(DataAction.ACTION_RETURN_WEBPAGE, web.getAction());

        back(home);
        // Moves the first press 2500 ms into the past, so the next press comes too late to exit.
        ReflectionHelpers.setField(home, "exitTime", System.currentTimeMillis() - 2500);
        back(home);
        assertFalse(home.isFinishing());
    }
}
