/*
 * Drives the app's update check against the stub server under Robolectric. Each test gets a fresh
 * HomeActivity and a StubServer from the field initialisers, and stop() runs after every test.
 * updataVersion asks api.updates.example for the newest version, then either shows an update
 * dialog whose button downloads the package, or shows a toast. The tests poll with Screens.waitFor
 * until that dialog or toast appears rather than asserting at once. InstallApk is tested on its
 * own, in a plain activity whose package signature the test sets.
 */
package com.taltarex.homeRange.life.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;

import com.taltarex.homeRange.R;
import com.taltarex.homeRange.Screens;
import com.taltarex.homeRange.browser.ui.activities.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VersionUpdataUtilsTest {
    /**
     * Starting the server makes it the JVM's HTTP proxy, so the app's real host names reach it.
     */
    private final StubServer server = StubServer.start();
    private final Activity browser = Robolectric.buildActivity(HomeActivity.class).setup().get();

    @After
    public void stop() {
        // Clears the proxy properties after every test, so no later test reaches this server by
        // accident.
        server.stop();
    }

    @Test
    public void newerVersionDownloadsThePackageButDoesNotInstallAnUnsignedOne() {
        VersionUpdataUtils.mUrlVersion = "null";
        new VersionUpdataUtils(browser).updataVersion();
        // The stub answers checkUpdateA.do with the last entry of its version list, which is why
        // the title carries 1.2.3.
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本1.2.3", ((TextView) update.findViewById(R.id.tv_title)).getText().toString());
        // Clicking update must close this dialog and open a progress dialog, which is then the
        // latest dialog.
        update.findViewById(R.id.btn_update).performClick();
        assertFalse(update.isShowing());
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // The progress dialog closes when the download ends; only then are the request and the
        // saved file checked.
        Screens.waitFor(() -> !progress.isShowing());
        assertNotNull(server.lastQuery("res.updates.example/download/homeRange-1.2.3.apk"));
        // The stub sends 4096 + |hash % 4096| bytes for a download, so the length shows the body
        // was written; the app saves it under its own name, not the URL's.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "51浏览器.apk").length() > 4096);
        // the served file is no APK signed like this app, so no installer opens
        assertNull(shadowOf(browser).getNextStartedActivity());
    }

    @Test
    public void sameVersionServerDownAndOfflineSaySo() {
        // The installed version is set to the server's newest, so the check finds nothing newer.
        shadowOf(browser.getPackageManager()).getInternalMutablePackageInfo(browser.getPackageName()).versionName = "1.2.3";
        new VersionUpdataUtils(browser).updataVersion();
        Screens.waitFor(() -> "已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        // The app sends its installed version as the v query parameter.
        assertEquals("v=1.2.3", server.lastQuery("api.updates.example/assist/ass/checkUpdateA.do"));
        assertNull(ShadowDialog.getLatestDialog());

        // With the server stopped and the proxy cleared, the request fails and a second toast asks
        // the user to check the network.
        server.stop();
        new VersionUpdataUtils(browser).updataVersion();
        // The test waits on the count, not the text, because the toast already shown carries
        // different text and the count marks the new one.
        Screens.waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("请检查网络是否连接", ShadowToast.getTextOfLatestToast());

        // With no active network, the third toast is already there when updataVersion returns,
        // with no waiting.
        shadowOf((ConnectivityManager) browser.getSystemService(Activity.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        new VersionUpdataUtils(browser).updataVersion();
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals("请检查网络是否连接", ShadowToast.getTextOfLatestToast());
    }

    /** Versions compare as numbers part by part: an installed 1.2.10 is newer than the server's 1.2.3. */
    @Test
    public void twoDigitPartsCompareAsNumbers() {
        shadowOf(browser.getPackageManager()).getInternalMutablePackageInfo(browser.getPackageName()).versionName = "1.2.10";
        new VersionUpdataUtils(browser).updataVersion();
        // Waits for either outcome, so a wrong comparison fails on the assertion below instead of
        // timing out.
        Screens.waitFor(() -> ShadowToast.shownToastCount() > 0 || ShadowDialog.getLatestDialog() != null);
        assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void installNeedsAReadablePackageSignedAsTheApp() throws Exception {
        // A plain Activity whose package gets the signature 0a0b; a package must carry the same
        // signature to be installed.
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[]{new Signature("0a0b")};
        File f = new File(app.getFilesDir(), "u.apk");
        new FileOutputStream(f).close();
        VersionUpdataUtils u = new VersionUpdataUtils(app);
        // A null file and an empty file with no archive info must both be refused without
        // throwing.
        u.InstallApk(null);
        u.InstallApk(f);
        PackageInfo p = new PackageInfo();
        p.signatures = new Signature[]{new Signature("0c0d")};
        // An archive signed 0c0d differs from the app's 0a0b, so it is refused too; the next
        // assertion covers all three refusals.
        pm.setPackageArchiveInfo(f.getAbsolutePath(), p);
        u.InstallApk(f);
        assertNull(shadowOf(app).getNextStartedActivity());
        // Now the signatures match, so InstallApk starts an activity with the file's Uri and the
        // package-archive type.
        p.signatures = new Signature[]{new Signature("0a0b")};
        u.InstallApk(f);
        Intent i = shadowOf(app).getNextStartedActivity();
        assertEquals(Uri.fromFile(f), i.getData());
        assertEquals("application/vnd.android.package-archive", i.getType());
    }
}
