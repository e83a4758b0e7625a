/*
 * Android service that accepts download requests as intents, wraps each carried DownloadEntity in
 * a DownloadJob, queues it through the application's download provider and mirrors job progress in
 * status-bar notifications. onStartCommand hands the entity to addToDownloadQueue, which attaches
 * the shared listener, and the job then calls back into that listener as it starts, downloads,
 * pauses and ends. The listener keeps a map of progress notifications keyed by each job's notify
 * id. downloadOnDownloading creates the entries and updateNotifyOnDownloading reads them, so an
 * update arriving before that first callback posts nothing. Completion swaps the progress
 * notification for one keyed by the job's total size cast to int.
 */
package com.taltarex.homeRange.browser.download;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.taltarex.homeRange.R;
import com.taltarex.homeRange.browser.BrowserApp;
import com.taltarex.homeRange.browser.utils.DownloadUtils;
import com.taltarex.homeRange.browser.utils.NetworkUtil;

import java.util.HashMap;
import java.util.Iterator;

/**
 * The NewApi lint suppression covers calls such as Notification.Builder.build that need a newer
 * platform level than the app's minimum.
 */
@SuppressLint("NewApi") public class DownloadService extends Service{
    /**
     * Intent extra key under which a serializable DownloadEntity must be supplied; intents without
     * it are ignored.
     */
    public static final String EXTRA_MEDIAITEM_ENTRY = "mediaItem";
    /**
     * Only intents carrying this action are handled by onStartCommand; any other action falls
     * through with no effect.
     */
    public static final String ACTION_ADD_TO_DOWNLOAD = "add_to_download";
    /**
     * Fixed id shared by the short start notice and by downloadPaused, kept apart from the per-job
     * ids used for progress and completion.
     */
    private static final int DOWNLOAD_NOTIFY_ID = 667668;

    private NotificationManager mNotificationManager = null;
    private DownloadProvider mDownloadProvider;
    /**
     * Progress notifications keyed by getNotifyIdByHashId; null until the first
     * downloadOnDownloading callback creates it.
     */
    private HashMap<Integer, Notification> notifications;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        mNotificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        if(notifications != null) {
            Iterator localIterator = notifications.keySet().iterator();
            while (localIterator.hasNext()) {
                Integer num = (Integer) localIterator.next();
                mNotificationManager.cancel(num.intValue());
                stopSelf();
            }
        }
        mNotificationManager.cancelAll();
        mDownloadProvider = BrowserApp.getInstance().getDownloadManager().getProvider();
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if(intent != null && ACTION_ADD_TO_DOWNLOAD.equals(intent.getAction())){
            DownloadEntity entry = (DownloadEntity) intent.getSerializableExtra(EXTRA_MEDIAITEM_ENTRY);
            if(entry != null){
                try {
                    addToDownloadQueue(entry, startId);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("onStartCommand", "服务启动失败错误信息为----------->"+e.toString());
                }
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }
    /**
     * When queueDownload refuses the job, nothing else happens: no listener is attached and the
     * job is never started. The listener is set before notifyDownloadStarted so the start callback
     * can reach this service. Only entries not marked from-start get that start announcement.
     */
    public void addToDownloadQueue(DownloadEntity entry, int startId){
        String downloadPath = DownloadHelper.getDownloadPath();
        DownloadJob downloadJob = new DownloadJob(entry, downloadPath, startId);
        if(mDownloadProvider.queueDownload(downloadJob)){
            downloadJob.setListener(mDownloadJobListener);
            if(!entry.isFromStart())
                downloadJob.notifyDownloadStarted();
            // A job whose status is STATUS_PAUSED is queued but not started, and is flagged as
            // paused by the user.
            if(downloadJob.getStatus() != DownloadEntity.STATUS_PAUSED){
                downloadJob.start();
            } else {
                downloadJob.setUserPause(true);
            }
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Posts a notification under DOWNLOAD_NOTIFY_ID and cancels the same id straight away, so the
     * notice is only briefly shown and does not stay in the shade; tapping it would open
     * DownloadActivity.
     */
    protected void displayNotifcation(int icon,int contentTitle,String notificationMessage){
        //Intent for the notification, shown when the user selects the actual notification
        Intent notificationIntent = new Intent(this,
                DownloadActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this,0,notificationIntent,0);

        Notification notification = new Notification.Builder(this)
                .setWhen(System.currentTimeMillis())
                .setContentTitle(getString(contentTitle))
                .setTicker(notificationMessage)
                .setAutoCancel(true)
                .setSmallIcon(icon)
                .setContentIntent(pendingIntent)
                .build();

        notification.flags |= Notification.FLAG_NO_CLEAR;

        mNotificationManager.notify(DOWNLOAD_NOTIFY_ID, notification);
        mNotificationManager.cancel(DOWNLOAD_NOTIFY_ID);
    }

    private Notification n;
    /**
     * Reuses the progress layout, hiding the size, speed, count and progress views and showing the
     * completed label. The id is the total size truncated to int, e.g. a 5242880-byte file posts
     * as 5242880, so two jobs of equal size share one entry and the later replaces the earlier.
     */
    private void displayNotifcationOnCompleted(int icon, int contentTitle, String notificationMessage, DownloadJob job){
        n = new Notification(icon, notificationMessage, System.currentTimeMillis());
        n.tickerText = notificationMessage + getString(R.string.download_complete);
        n.contentView = new RemoteViews(getPackageName(), R.layout.item_download_notify);

        n.contentView.setImageViewResource(R.id.iv_notify_start, R.drawable.download_notify_complete);
        n.contentView.setViewVisibility(R.id.tv_already_download, View.GONE);
        n.contentView.setViewVisibility(R.id.tv_complete_download, View.VISIBLE);
        n.contentView.setViewVisibility(R.id.linearLayProcess, View.GONE);
        n.contentView.setViewVisibility(R.id.tv_download_speed, View.GONE);
        n.contentView.setViewVisibility(R.id.tv_total_download, View.GONE);
        n.contentView.setViewVisibility(R.id.tv_downCount, View.GONE);
        n.contentView.setTextViewText(R.id.lblVideoName, notificationMessage);
        n.contentView.setImageViewResource(R.id.iv_notify_start,
                R.drawable.download_notify_complete);


        // Plain assignment replaces any flags set by the constructor, leaving only auto-cancel.
        n.flags = Notification.FLAG_AUTO_CANCEL;
        String videoPath = "file://" + DownloadHelper.getAbsolutePath(job.getEntity(), DownloadHelper.getDownloadPath());

        mNotificationManager.notify((int) job.getmTotalSize(), n);
    }
    /**
     * Single listener shared by every queued job; each callback picks that job's notification by
     * the job's own ids.
     */
    private DownloadJobListener mDownloadJobListener = new DownloadJobListener(){
        @Override
        public void downloadStarted(DownloadJob job) {
            int icon = R.drawable.logo;
            int contentTitle = R.string.app_name;
            String mediaName = job.getEntity().getName();
            String notificationMessage = mediaName + DownloadService.this.getString(R.string.add_download_notification);
            displayNotifcation(icon, contentTitle, notificationMessage);
        }

        @Override
        public void updateNotifyOnDownloading(DownloadJob job) {
            Log.d("xia", "更新下载");
            try {
                Notification n = notifications.get(job.getNotifyIdByHashId());
                if (n != null) {
                    RemoteViews contentView = new RemoteViews(getPackageName(),
                            R.layout.item_download_notify);

                    contentView.setTextViewText(R.id.tv_already_download,
                            DownloadUtils.getDownloadedSize(job.getDownloadedSize()) + "M");// 已下载多少数据
                    contentView.setTextViewText(R.id.tv_total_download, "/"
                            + DownloadUtils.getTotalSize(job.getmTotalSize()) + "MB - ");// 共多少数据

                    contentView.setTextViewText(R.id.tv_download_speed,getString(R.string.down_state_start));
                    // 更新状态栏，主要是进度条的更新
                    contentView.setProgressBar(R.id.ProgressBarDown,100,
                            job.getProgress(), false);// 第二个参数最大进度
                    n.contentView = contentView;
                    mNotificationManager.notify(job.getNotifyIdByHashId(), n);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void downloadPaused(DownloadJob job) {
            // 取消通知进度条
            mNotificationManager.cancel(DOWNLOAD_NOTIFY_ID);
        }

        @Override
        public void downloadEnded(DownloadJob job) {
            Toast.makeText(DownloadService.this, job.getEntity().getName()+" 已下载完成",Toast.LENGTH_SHORT).show();
            mDownloadProvider.downloadCompleted(job);
            // 取消该任务的进度通知，完成通知随后发出
            notifications.remove(job.getNotifyIdByHashId());
            mNotificationManager.cancel(job.getNotifyIdByHashId());

            int icon = R.drawable.notification_start;
            int contentTitle = R.string.download_complete;
            String notificationMessage = job.getEntity().getName();
            displayNotifcationOnCompleted(icon, contentTitle, notificationMessage, job);
            if (DownloadActivity.mSizeManager != null) {
                DownloadActivity.mSizeManager.ansynHandlerSdcardSize();
            }
        }

        @Override
        public void downloadOnPause(DownloadJob job) {
            if(job!=null){
                if (notifications != null) {
                    notifications.remove(job.getNotifyIdByHashId());
                    mNotificationManager.cancel(job.getNotifyIdByHashId());
                    mNotificationManager.cancel((int) job.getmTotalSize());
                }

            }

        }

        @Override
        public void downloadOnDownloading(DownloadJob job) {
            // 正式开始下载了

            if(notifications == null) {
                notifications = new HashMap<Integer, Notification>();
            }
            Notification n = new Notification();
            notifications.put(job.getNotifyIdByHashId(), n);
            n.icon = R.drawable.logo;
            n.flags = Notification.FLAG_NO_CLEAR;

            Intent intent = new Intent(DownloadService.this, DownloadActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Every job uses the same request code and intent, so all progress notifications share
            // one PendingIntent that FLAG_UPDATE_CURRENT refreshes rather than duplicates.
            PendingIntent contentIntent = PendingIntent.getActivity(DownloadService.this,
                    R.string.app_name, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            // Create the content view
            n.contentIntent = contentIntent;
            RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.item_download_notify);

            DownloadEntity entity = job.getEntity();
            String mediaName = entity.getName();
            contentView.setTextViewText(R.id.lblVideoName, mediaName);
            n.contentView = contentView;
            n.contentView.setViewVisibility(R.id.tv_downCount, View.GONE);
            n.contentView.setTextViewText(R.id.tv_already_download, DownloadUtils.getDownloadedSize(job.getDownloadedSize()) + "M");
            n.contentView.setTextViewText(R.id.tv_download_speed, getString(R.string.down_state_start));
            n.contentView.setTextViewText(R.id.tv_total_download,"/"+ DownloadUtils.getTotalSize(job.getmTotalSize())+ "MB - ");

            n.contentView.setProgressBar(R.id.ProgressBarDown, 100, job.getProgress(), false);

            // The progress notification is posted whenever the network is available; without a
            // network it is posted only if the entity status is not STATUS_PAUSED.
            if(NetworkUtil.isNetworkAvailable(DownloadService.this) || job.getEntity().getStatus() != DownloadEntity.STATUS_PAUSED){
                mNotificationManager.notify(job.getNotifyIdByHashId(), n);
            }
        }};
}
