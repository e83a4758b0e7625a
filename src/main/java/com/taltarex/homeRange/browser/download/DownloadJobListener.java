package com.taltarex.homeRange.browser.download;

/**
 * Callbacks of a DownloadJob; DownloadService turns them into notifications.
 */
public interface DownloadJobListener {
    /** 任务已加入下载队列 */
    void downloadStarted(DownloadJob job);

    /** 已开始接收数据 */
    void downloadOnDownloading(DownloadJob job);

    /** 下载进度更新 */
    void updateNotifyOnDownloading(DownloadJob job);

    /** 用户暂停 */
    void downloadPaused(DownloadJob job);

    /** 暂停后移除该任务的通知 */
    void downloadOnPause(DownloadJob job);

    /** 下载完成（主线程） */
    void downloadEnded(DownloadJob job);
}
