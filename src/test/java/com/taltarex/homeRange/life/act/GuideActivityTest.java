/*
 * Checks the first-run guide. It must have three pages with one indicator dot each, and the
 * enabled dot must follow the current page. On the last page the dots are hidden and its start
 * button opens the splash screen. A second build in the same test must skip the guide and go
 * straight to the splash screen, so the first pass has to leave behind whatever marks the guide as
 * seen.
 */
package com.taltarex.homeRange.life.act;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.taltarex.homeRange.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Test
    public void firstLaunchGuidesToSplashLaterLaunchSkipsGuide() {
        GuideActivity g = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = g.findViewById(R.id.ViewPager);
        LinearLayout dots = g.findViewById(R.id.PointGroup);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, dots.getChildCount());
        // The enabled dot marks the current page, so moving the pager must move it.
        assertTrue(dots.getChildAt(0).isEnabled());
        pager.setCurrentItem(1);
        assertFalse(dots.getChildAt(0).isEnabled());
        assertTrue(dots.getChildAt(1).isEnabled());
        pager.setCurrentItem(2);
        assertEquals(View.GONE, dots.getVisibility());
        View start = pager.findViewById(R.id.start);
        assertTrue(start.isShown());
        start.performClick();
        assertEquals(FlashActivity.class.getName(), shadowOf(g).getNextStartedActivity().getComponent().getClassName());
        assertTrue(g.isFinishing());

        GuideActivity again = Robolectric.buildActivity(GuideActivity.class).setup().get();
        assertEquals(FlashActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
        // A null adapter shows the guide pages were never set up on the later launch.
        assertNull(((ViewPager) again.findViewById(R.id.ViewPager)).getAdapter());
    }
}
