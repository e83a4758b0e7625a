/*
 * Runs as a Robolectric test and steps through the app's first screens. The stub server runs for
 * the whole test and is stopped in the finally block. Robolectric never launches a started
 * activity by itself, so each next screen is built from the Intent its predecessor sent. Before
 * each capture, the code waits on real-thread answers and then on main-looper time. For each
 * screen, show draws the window into a bitmap, prints the visible texts through printTexts, and
 * writes a PNG.
 */
package com.taltarex.homeRange.start;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltarex.homeRange.R;
import com.taltarex.homeRange.Screens;
import com.taltarex.homeRange.life.act.ActHome;
import com.taltarex.homeRange.life.act.FlashActivity;
import com.taltarex.homeRange.life.act.GuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the launcher activity under Robolectric (the app's host here), with the stub server in-process
 * and the device's address from the location setting. It follows the app's own flow guide → splash → home,
 * pressing only the guide's start button, and prints each screen's activity and texts, with a PNG under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start();
        // The default is set only when the property is absent, so a value passed on the command
        // line takes precedence.
        if (System.getProperty("location.address") == null) {
            System.setProperty("location.address", "中国广东省深圳市南山区科技园");
        }
        try {
            GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
            show(guide, "1-guide");
            ViewPager pager = (ViewPager) guide.findViewById(R.id.ViewPager);
            // Index 2 is expected to be the guide page that holds the start button clicked below.
            // The idle lets the page change and its listener run before the capture.
            pager.setCurrentItem(2);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            show(guide, "2-guide-start");
            pager.findViewById(R.id.start).performClick();

            // The Intent the guide sent is reused as-is, so its extras and flags reach the splash
            // screen.
            Intent toFlash = shadowOf(guide).getNextStartedActivity();
            final FlashActivity flash = Robolectric.buildActivity(FlashActivity.class, toFlash).setup().get();
            // Both conditions must hold: the stub server has seen the wallpaper request, and the
            // splash image has a drawable. Answers arrive on real threads, hence the polling in
            // Screens.waitFor.
            Screens.waitFor(() -> server.lastQuery("api.wallpaper.example/w/getGuide/2/4.do") != null
                    && ((ImageView) flash.findViewById(R.id.imgflash)).getDrawable() != null);
            // A real-time pause and then an idle give work still running off the main thread time
            // to post to the looper before drawing.
            Thread.sleep(1000);
            ShadowLooper.idleMainLooper();
            show(flash, "3-splash");
            // Advancing the main looper's clock by three seconds lets the splash's timed work run.
            // That work is what starts the activity read next.
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

            Intent toHome = shadowOf(flash).getNextStartedActivity();
            final ActHome home = Robolectric.buildActivity(ActHome.class, toHome).setup().get();
            // Home counts as ready once its grid adapter has at least one item and the city text
            // is non-empty. Both come from server answers, so neither is ready right after setup.
            Screens.waitFor(() -> {
                RecyclerView grid = (RecyclerView) home.findViewById(R.id.re_homeItem);
                TextView city = (TextView) home.findViewById(R.id.tv_city);
                return grid != null && grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0 && city != null && city.getText().length() > 0;
            });
            Thread.sleep(1500);
            ShadowLooper.idleMainLooper();
            show(home, "4-home");
        } finally {
            // Stopping in finally means a failed step or a timed-out wait still shuts the server
            // down.
            server.stop();
        }
    }

    /** The texts on screen: of a pager, only the page it shows. */
    private static void printTexts(View v) {
        // isShown is false when this view or any ancestor is not visible, so hidden subtrees are
        // skipped as a whole.
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("   " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View child = ((ViewGroup) v).getChildAt(i);
                // A pager lays all its pages side by side, and the page in view is the child whose
                // left edge equals the pager's scroll x. For example, with pages 720 px wide and
                // scrollX 1440, only the child at left 1440 is printed.
                if (!(v instanceof ViewPager) || child.getLeft() == v.getScrollX()) {
                    printTexts(child);
                }
            }
        }
    }

    private static void show(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // The bitmap has the decor view's current laid-out size, in ARGB_8888 so the capture keeps
        // alpha.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        // drawn first: a pager moves to its page while it draws
        decor.draw(new Canvas(bitmap));
        System.out.println("== " + activity.getClass().getName());
        printTexts(decor);
        // The path is relative to the working directory. FileOutputStream throws if the target
        // folder does not exist.
        File file = new File("target/start-" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   -> " + file);
    }
}
