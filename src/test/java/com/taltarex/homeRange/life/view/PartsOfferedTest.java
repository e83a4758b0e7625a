/*
 * Exercises app parts one at a time under Robolectric: a guide pager, a splash delay, a download
 * that ends in install and launch, a popup, a ratio-sized layout and an update dialog. Most tests
 * run in a bare Activity from screen(). field() reads private state, such as FrgLife's handler or
 * the popup's window, so the test can drive it directly. next() takes the next started activity
 * from the shadow, so each call consumes one start. Only the download test starts a StubServer,
 * and it stops the server in a finally block so the proxy setting does not outlive it.
 */
package com.taltarex.homeRange.life.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.taltarex.homeRange.R;
import com.taltarex.homeRange.Screens;
import com.taltarex.homeRange.browser.utils.FileUtil;
import com.taltarex.homeRange.life.act.ActHome;
import com.taltarex.homeRange.life.act.FlashActivity;
import com.taltarex.homeRange.life.entity.EntReMark;
import com.taltarex.homeRange.life.fragment.subFragment.FrgLife;
import com.taltarex.homeRange.life.utils.AlertDialog;
import com.taltarex.homeRange.life.utils.UtilsDownFile;
import com.taltarex.homeRange.life.view.flash.Flash;
import com.taltarex.homeRange.life.view.guide.Guide;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;

import stubserver.StubServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The parts offered to callers that nothing in the app calls yet. */
@RunWith(RobolectricTestRunner.class)
public class PartsOfferedTest {

    private static Activity screen() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static Object field(Object o, String name) throws Exception {
        // getDeclaredField looks only at the object's own class, so a field declared in a
        // superclass throws NoSuchFieldException.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    private static String next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        // Null when nothing was started; a started intent without a component would throw here.
        return i == null ? null : i.getComponent().getClassName();
    }

    @Test
    public void guideBuildsPagesAndDotsFromBitmapsAndStartOpensSplash() {
        Activity a = screen();
        a.setContentView(R.layout.activity_guide);
        Bitmap b = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // Two bitmaps give two pages and one dot per page in the PointGroup row.
        new Guide(a, a, Arrays.asList(b, b));
        ViewPager pager = a.findViewById(R.id.ViewPager);
        LinearLayout dots = a.findViewById(R.id.PointGroup);
        View start = a.findViewById(R.id.start);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(2, dots.getChildCount());
        assertTrue(dots.getChildAt(0).isEnabled());
        // On the last page the second dot becomes the enabled one, the dot row hides and the start
        // button shows.
        pager.setCurrentItem(1);
        assertTrue(dots.getChildAt(1).isEnabled());
        assertEquals(View.GONE, dots.getVisibility());
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();
        assertEquals(FlashActivity.class.getName(), next(a));
        assertTrue(a.isFinishing());
    }

    @Test
    public void flashOpensHomeAfterDelayUnlessLogoClickedOrLeft() throws Exception {
        Activity clicked = screen();
        Activity plain = screen();
        Activity left = screen();
        long t0 = System.currentTimeMillis();
        // The one built with true must never open home; plain and left use the one-argument form.
        new Flash(clicked, true);
        new Flash(plain);
        new Flash(left);
        // Finished before its delay runs out, so it must start nothing.
        left.finish();
        CountDownLatch after = new CountDownLatch(1);
        // Fires at 4 s, after plain has switched, so clicked and left get the same time in which a
        // start would have shown.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                after.countDown();
            }
        }, 4000);
        Screens.waitFor(plain::isFinishing);
        // The switch to ActHome must come at least 3.5 s after construction.
        assertTrue(System.currentTimeMillis() - t0 >= 3500);
        assertEquals(ActHome.class.getName(), next(plain));
        // Blocks until 4 s have passed; the checks below would pass trivially if made earlier.
        after.await();
        assertNull(next(clicked));
        assertFalse(clicked.isFinishing());
        assertNull(next(left));
    }

    @Test
    public void downFileReportsProgressThenFrgLifeInstallsAndStartsIt() throws Exception {
        // The download goes to external storage, so storage must read as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String pkg = "com.weichuangle.thebells";
        // Registers a launcher entry for pkg so a launch intent for that package resolves; the
        // wait below ends when an activity with this component starts.
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = pkg;
        ri.activityInfo.name = pkg + ".Main";
        ActHome home;
        StubServer server = StubServer.start();
        try {
            home = Robolectric.buildActivity(ActHome.class).setup().get();
            shadowOf(home.getPackageManager()).addResolveInfoForIntent(
                    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg), ri);
            FrgLife life = null;
            // Takes FrgLife from the home screen's fragments; if there were none, field() would
            // throw on null.
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                if (f instanceof FrgLife) {
                    life = (FrgLife) f;
                }
            }
            // UtilsDownFile reports to FrgLife's own handler, so FrgLife shows the progress and
            // then installs and launches the package.
            new UtilsDownFile((Handler) field(life, "mHandler")).DownloadFile("http://res.lifestyle.example/download/ring.apk");
            Screens.waitFor(() -> {
                Intent i = shadowOf(home).getNextStartedActivity();
                return i != null && new ComponentName(pkg, pkg + ".Main").equals(i.getComponent());
            });
        } finally {
            server.stop();
        }
        // The stub serves at least 4096 bytes per download, and the app saves the file under its
        // own name, not ring.apk.
        long size = new File(FileUtil.DOWNLOAD_FILE_PATH, "51铃声馆.apk").length();
        assertTrue(size > 4000);
        List<ProgressDialog> shown = new ArrayList<>();
        // Only progress dialogs count: the first tracked the download, and the second is the
        // install notice still showing.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof ProgressDialog) {
                shown.add((ProgressDialog) d);
            }
        }
        assertEquals(2, shown.size());
        // Max and progress both equal the byte count, so progress is counted in bytes and reached
        // the full size before the dialog closed.
        assertEquals(size, shown.get(0).getMax());
        assertEquals(size, shown.get(0).getProgress());
        assertFalse(shown.get(0).isShowing());
        assertTrue(shown.get(1).isShowing());
        assertTrue(Screens.texts(shown.get(1).getWindow().getDecorView()).contains("正在安装,请等待"));
    }

    @Test
    public void popWindowAddEditClosesOnMenuKeyAndDismiss() throws Exception {
        Activity a = screen();
        PopWindowAddEdit p = new PopWindowAddEdit(a, new Handler(), new EntReMark("页", "http://m.page.example/"));
        assertFalse(p.isShow());
        // The test shows the popup through its private window, centred on the activity's decor
        // view.
        PopupWindow w = (PopupWindow) field(p, "mPopupWindow");
        View decor = a.getWindow().getDecorView();
        w.showAtLocation(decor, Gravity.CENTER, 0, 0);
        // Runs queued main-thread work so the shown state has settled before isShow is read.
        ShadowLooper.idleMainLooper();
        assertTrue(p.isShow());
        // A menu key press on the popup's root view must close it.
        w.getContentView().getRootView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        assertFalse(p.isShow());
        w.showAtLocation(decor, Gravity.CENTER, 0, 0);
        // Shown again, then closed through dismiss().
        p.dismiss();
        assertFalse(p.isShow());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-mdpi")
    public void myRelativeLayoutFollowsScreenRatio() {
        MyRelativeLayout l = new MyRelativeLayout(screen());
        // An exact width of 180 gives a height of 180 × 640 / 360 = 320, the screen's
        // height-to-width ratio.
        l.measure(MeasureSpec.makeMeasureSpec(180, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        assertEquals(320, l.getMeasuredHeight());
        // With the width unspecified, the layout takes the screen's 360 px rather than 100 × 360 /
        // 640 = 56 from the exact height.
        l.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY));
        assertEquals(360, l.getMeasuredWidth());
    }

    @Test
    public void alertDialogShowsTextsAndButtons() {
        AlertDialog d = new AlertDialog(screen());
        d.setTile("发现新版本");
        d.setContents("修复问题");
        d.setBottom("以后再说");
        boolean[] updated = {false};
        // The click is recorded through an array because a lambda cannot assign a local variable.
        d.setUpdataButton(v -> updated[0] = true);
        d.setNegativeButton(v -> d.dismiss());
        // No show() call is made; the setters alone leave the dialog showing.
        android.app.Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        assertTrue(Screens.texts(shown.getWindow().getDecorView()).containsAll(Arrays.asList("发现新版本", "修复问题", "以后再说")));
        shown.findViewById(R.id.btn_update).performClick();
        assertTrue(updated[0]);
        // The close image runs the negative listener, which dismisses the dialog.
        shown.findViewById(R.id.img_close).performClick();
        assertFalse(shown.isShowing());
    }
}
