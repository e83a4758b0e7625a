package com.taltarex.homeRange.life.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;

import com.taltarex.homeRange.Screens;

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

    /** The installed version is 1.2.2; versions compare as strings, so 1.10.0 is older. */
    @Test
    public void onlyAGreaterVersionStringOffersTheUpdate() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        VersionUpdataUtils u = new VersionUpdataUtils(a);
        assertFalse(u.Checked("1.2.2"));
        assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());
        assertFalse(u.Checked("1.10.0"));
        assertNull(ShadowDialog.getLatestDialog());
        StubServer stub = StubServer.start();
        try {
            assertTrue(u.Checked("1.2.3"));
            Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null);
            Dialog d = ShadowDialog.getLatestDialog();
            assertTrue(Screens.texts(d.getWindow().getDecorView()).contains("发现新版本1.2.3"));
        } finally {
            stub.stop();
        }
    }

    @Test
    public void installNeedsAReadablePackageSignedAsTheApp() throws Exception {
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[]{new Signature("0a0b")};
        File f = new File(app.getFilesDir(), "u.apk");
        new FileOutputStream(f).close();
        VersionUpdataUtils u = new VersionUpdataUtils(app);
        u.InstallApk(null);
        u.InstallApk(f);
        PackageInfo p = new PackageInfo();
        p.signatures = new Signature[]{new Signature("0c0d")};
        pm.setPackageArchiveInfo(f.getAbsolutePath(), p);
        u.InstallApk(f);
        assertNull(shadowOf(app).getNextStartedActivity());
        p.signatures = new Signature[]{new Signature("0a0b")};
        u.InstallApk(f);
        Intent i = shadowOf(app).getNextStartedActivity();
        assertEquals(Uri.fromFile(f), i.getData());
        assertEquals("application/vnd.android.package-archive", i.getType());
    }
}
