/*
 * Tests the splash screen against a stub server started for each test. posterShown builds the
 * activity and waits until the poster is shown as a rounded drawable, which means the remote
 * answer and the image load have both completed. The countdown label, a tap on the poster, the
 * skip label and a failed request are then judged by the next started activity, which next reads
 * and consumes. The third test depends on the image loader's memory cache, which the first screen
 * built in that same test fills.
 */
package com.taltarex.homeRange.life.act;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.taltarex.homeRange.R;
import com.taltarex.homeRange.Screens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FlashActivityTest {
    private static final String POSTER = "http://res.wallpaper.example/guide/poster1.jpg";
    private static final String HOME = ActHome.class.getName();
    /**
     * Each test instance gets its own server, and stop after each test frees it;
     * failedRequestShowsLastSavedPoster stops it early so the next request fails.
     */
    private StubServer server = StubServer.start();

    @After
    public void stop() {
        server.stop();
    }

    private static FlashActivity splash() {
        return Robolectric.buildActivity(FlashActivity.class).setup().get();
    }

    private static FlashActivity posterShown() {
        FlashActivity f = splash();
        ImageView img = f.findViewById(R.id.imgflash);
        Screens.waitFor(() -> img.getDrawable() instanceof RoundedBitmapDisplayer.RoundedDrawable);
        return f;
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call sees only activities
     * started since the last call; null means nothing was started.
     */
    private static String next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    @Test
    public void posterShowsAndCountdownOpensHome() {
        FlashActivity f = posterShown();
        TextView skip = f.findViewById(R.id.buttom_timeshow);
        String first = skip.getText().toString();
        // The label may show 3 or 2 seconds left, depending on how long the poster took, so either
        // digit is accepted.
        assertTrue(first.matches("跳过\\([23]\\)"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // A plain string comparison works because only the single digit changes, and a smaller
        // digit sorts first.
        assertTrue(skip.getText().toString().compareTo(first) < 0);
        assertNull(next(f));
        // Three seconds have now passed in total, enough for the countdown to end and start home.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(HOME, next(f));
        assertTrue(f.isFinishing());
    }

    @Test
    public void posterTapOpensItsLinkThenHomeAndSkipOpensHomeAtOnce() {
        FlashActivity g = posterShown();
        g.findViewById(R.id.imgflash).performClick();
        Intent i = shadowOf(g).getNextStartedActivity();
        assertEquals(Actposter.class.getName(), i.getComponent().getClassName());
        Uri link = i.getParcelableExtra(FlashActivity.TAG);
        assertEquals("http://api.wallpaper.example/w/poster/1.html", link.toString());
        // Running past the countdown while the poster page is open must start nothing, so the
        // countdown must not fire after the tap.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertNull(next(g));
        // The poster page is built from the captured intent, so its WebView receives the same link
        // extra.
        Actposter p = Robolectric.buildActivity(Actposter.class, i).setup().get();
        assertEquals(link.toString(), shadowOf(p.<android.webkit.WebView>findViewById(R.id.webview_poster)).getLastLoadedUrl());
        p.findViewById(R.id.tv_back).performClick();
        assertEquals(HOME, next(p));
        // A second instance built from the same intent checks that the back key leads home, just
        // as the back label does.
        Actposter back = Robolectric.buildActivity(Actposter.class, i).setup().get();
        back.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        back.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(HOME, next(back));

        FlashActivity f = posterShown();
        f.findViewById(R.id.buttom_timeshow).performClick();
        assertEquals(HOME, next(f));
    }

    @Test
    public void failedRequestShowsLastSavedPoster() {
        posterShown();
        server.stop();
        FlashActivity f = splash();
        ImageView img = f.findViewById(R.id.imgflash);
        // Any drawable is accepted here because the fallback need not be rounded; assertSame then
        // requires it to be the very bitmap cached by the first screen.
        Screens.waitFor(() -> img.getDrawable() != null);
        assertSame(MemoryCacheUtils.findCachedBitmapsForImageUri(POSTER, ImageLoader.getInstance().getMemoryCache()).get(0),
                ((BitmapDrawable) img.getDrawable()).getBitmap());
        img.performClick();
        // The fallback poster has no link to open, so a tap on it starts nothing.
        assertNull(next(f));
    }
}
