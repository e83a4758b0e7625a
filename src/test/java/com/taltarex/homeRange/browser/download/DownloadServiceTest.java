/*
 * Checks the browser's download flow end to end against the stub server. The first test follows a
 * page download from the confirm dialog, through a service the test builds from the captured
 * Intent, to the file on disk, the notifications and the downloads screen. The second test feeds
 * queue entries straight into a created service and checks which ones become jobs and what the
 * list shows. Both tests read jobs from the app-wide download manager, so counts include
 * everything queued during the test.
 */
package com.taltarex.homeRange.browser.download;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.taltarex.homeRange.Screens;
import com.taltarex.homeRange.browser.BrowserApp;
import com.taltarex.homeRange.browser.ui.activities.HomeActivity;
import com.taltarex.homeRange.life.data.DataAction;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {
    private final StubServer server = StubServer.start();
    private final Context app = RuntimeEnvironment.getApplication();

    @After
    public void stop() {
        server.stop();
    }

    private List<DownloadJob> jobs() {
        return BrowserApp.getInstance().getDownloadManager().getProvider().getAllDownloads();
    }

    /** Opens the downloads screen and waits until it shows every text given. */
    private static void downloads(String... texts) {
        Activity a = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        Screens.waitFor(() -> Screens.texts(a.getWindow().getDecorView()).containsAll(Arrays.asList(texts)));
    }

    @Test
    public void pageDownloadIsConfirmedDownloadedNotifiedAndListed() {
        // ShadowStatFs uses 4096-byte blocks, so 2560 total blocks make 10 MB (2560 × 4096 =
        // 10,485,760 bytes) and 1280 available blocks make 5 MB. Those are the figures the
        // downloads screen is expected to show at the end of the test.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 2560, 1280, 1280);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(DataAction.ACTION_LOAD_URL, Uri.parse("report"))).setup().get();
        // The WebView's download listener is called as a page would call it, with a content length
        // of 0.
        shadowOf(home.mCurrentWebView).getDownloadListener().onDownloadStart(
                "http://res.files.example/download/report.pdf", "UA", null, "application/pdf", 0);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(d).getMessage().toString().contains("report.pdf"));
        // Confirming the dialog only sends a start-service Intent, and Robolectric does not run
        // services. The service is therefore built from that Intent and given one start command.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent start = shadowOf((android.app.Application) app).getNextStartedService();
        Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);

        // The download runs on other threads, so the completion toast is the signal to wait for.
        Screens.waitFor(() -> "report.pdf 已下载完成".equals(ShadowToast.getTextOfLatestToast()));
        DownloadJob job = jobs().get(0);
        assertEquals(DownloadEntity.STATUS_COMPLETED, job.getStatus());
        File file = new File(DownloadHelper.getDownloadPath(), "report.pdf");
        // A file larger than 4096 bytes shows the stub served real content. The job's recorded
        // total must equal the file size.
        assertTrue(file.length() > 4096);
        assertEquals(file.length(), job.getmTotalSize());
        ShadowNotificationManager nm = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        // The progress notification under the job's id has been removed. The completion
        // notification is looked up under an id equal to the file's length.
        assertNull(nm.getNotification(job.getNotifyIdByHashId()));
        assertEquals("report.pdf下载完成", nm.getNotification((int) file.length()).tickerText.toString());

        downloads("report.pdf", "已完成", "可用空间：5.00MB / 总空间：10.00MB");
    }

    @Test
    public void queuedUrlIsRefusedPausedJobWaitsFailedJobSaysSo() {
        // The service is created but gets no start command. The entries below reach its queue only
        // through addToDownloadQueue.
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        DownloadEntity paused = new DownloadEntity("http://res.files.example/download/a.zip", "a.zip", 0);
        paused.setStatus(DownloadEntity.STATUS_PAUSED);
        service.addToDownloadQueue(paused, 1);
        // A second entry with the already queued URL is not added, so only a.zip and b.zip become
        // jobs.
        service.addToDownloadQueue(new DownloadEntity(paused.getUrl(), "a.zip", 0), 2);
        service.addToDownloadQueue(new DownloadEntity("http://api.files.example/b.zip", "b.zip", 0), 3);
        assertEquals(2, jobs().size());
        downloads("a.zip", "已暂停", "b.zip", "下载失败");
        // The paused job records no downloaded bytes, and the stub server never received a request
        // for its file.
        assertEquals(0, jobs().get(0).getDownloadedSize());
        assertNull(server.lastQuery("res.files.example/download/a.zip"));
    }
}
