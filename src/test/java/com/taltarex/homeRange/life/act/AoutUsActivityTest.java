/*
 * Drives the about screen under Robolectric. It first checks the version text on the screen. Then,
 * for each of the two rows, it clicks the row and follows the started intent into the detail or
 * version page. There it calls the page's WebView client directly. The four arrays are indexed
 * together, so entry i of rows, webs, pages and urls must all describe the same page. Each page
 * must show a loading dialog until the page finishes, and on a load error it must toast a
 * connection message and hide its WebView.
 */
package com.taltarex.homeRange.life.act;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.taltarex.homeRange.R;
import com.taltarex.homeRange.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AoutUsActivityTest {

    @Test
    public void aboutOpensBothPagesWhichShowLoadingAndSayWhenOffline() {
        Activity about = Robolectric.buildActivity(AoutUsActivity.class).setup().get();
        assertTrue(Screens.texts(about.getWindow().getDecorView()).contains("当前版本：1.2.2"));
        int[] rows = {R.id.rel_about_detail, R.id.rel_version_info};
        int[] webs = {R.id.about_us_webView, R.id.version_webView};
        Class<?>[] pages = {AboutUsDetailActivity.class, VersionInfoActivity.class};
        String[] urls = {"http://api.sample-host.example/assist/ass/about.do",
                "http://api.lifestyle.example/assist/ass/relief.do"};
        for (int i = 0; i < 2; i++) {
            about.findViewById(rows[i]).performClick();
            Intent next = shadowOf(about).getNextStartedActivity();
            assertEquals(pages[i].getName(), next.getComponent().getClassName());
            // The intent captured from the click is passed on, so the page is built with exactly
            // the extras the about screen sent.
            Activity page = Robolectric.buildActivity(pages[i].asSubclass(Activity.class), next).setup().get();
            // This is read right after setup, so it is the dialog the page showed while starting;
            // a dialog shown later would be returned instead.
            Dialog loading = ShadowDialog.getLatestDialog();
            assertTrue(loading.isShowing());
            assertTrue(Screens.texts(loading.getWindow().getDecorView()).contains("拼命加载中..."));
            WebView web = (WebView) page.findViewById(webs[i]);
            assertEquals(urls[i], shadowOf(web).getLastLoadedUrl());
            WebViewClient client = shadowOf(web).getWebViewClient();

            // Robolectric's WebView loads nothing, so the callbacks are called by hand; idling the
            // main looper lets any posted UI work run before the asserts.
            client.onPageFinished(web, urls[i]);
            ShadowLooper.idleMainLooper();
            assertFalse(loading.isShowing());
            assertEquals(View.VISIBLE, web.getVisibility());

            client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "offline", urls[i]);
            ShadowLooper.idleMainLooper();
            assertEquals("网络无法连接", ShadowToast.getTextOfLatestToast());
            assertEquals(View.INVISIBLE, web.getVisibility());
            // The toast is cleared so the second pass reads its own toast and not the first
            // page's.
            ShadowToast.reset();
        }
        about.findViewById(R.id.lin_back).performClick();
        assertTrue(about.isFinishing());
    }
}
