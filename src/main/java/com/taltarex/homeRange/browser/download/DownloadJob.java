/*
 * Runs one HTTP download on a new thread, streams the body into a file and reports each stage to a
 * DownloadJobListener on the main thread through a Handler. The listener should be set before
 * start, because post drops callbacks while no listener is set. The worker thread and the UI share
 * the entity's status and the volatile size fields. setUserPause sets a flag that the read loop
 * checks before every write, so a pause ends the thread at the next buffer.
 */
package com.taltarex.homeRange.browser.download;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.taltarex.homeRange.browser.utils.FileUtil;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one entity into the download folder on a worker thread and reports to its listener
 * on the main thread.
 */
public class DownloadJob {
    private static final String TAG = "DownloadJob";
    private static final int BUFFER_SIZE = 8 * 1024;

    private DownloadEntity mEntity;
    private String mDownloadPath;
    private DownloadJobListener mListener;
    /**
     * Bound to the main looper, so every posted callback runs on the UI thread whichever thread
     * posts it.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * The worker thread writes these and the UI reads them for progress, so they are volatile.
     */
    private volatile long mTotalSize;
    private volatile long mDownloadedSize;
    private volatile boolean mUserPause;

    public DownloadJob(DownloadEntity entity, String downloadPath, int startId) {
        mEntity = entity;
        mDownloadPath = downloadPath;
        // Starts as the size shown in the dialog, which may be zero or less when unknown; it is
        // replaced by the server's length after connecting.
        mTotalSize = entity.getSize();
    }

    public void setListener(DownloadJobListener listener) {
        mListener = listener;
    }

    public void notifyDownloadStarted() {
        if (mListener != null) {
            mListener.downloadStarted(this);
        }
    }

    public int getStatus() {
        return mEntity.getStatus();
    }

    public DownloadEntity getEntity() {
        return mEntity;
    }

    public long getmTotalSize() {
        return mTotalSize;
    }

    public long getDownloadedSize() {
        return mDownloadedSize;
    }

    /** 下载进度 0-100 */
    public int getProgress() {
        // An unknown total returns 0 and avoids dividing by zero. For example, 5,242,880 of
        // 20,971,520 bytes gives 25.
        if (mTotalSize <= 0) {
            return 0;
        }
        return (int) (mDownloadedSize * 100 / mTotalSize);
    }

    /** 通知id，由下载地址的hash得到 */
    public int getNotifyIdByHashId() {
        // The same URL always gives the same id, so each update replaces that job's notification
        // instead of adding a new one.
        return mEntity.getUrl().hashCode();
    }

    /**
     * Pausing stops the running transfer and removes this job's notifications.
     */
    public void setUserPause(boolean pause) {
        mUserPause = pause;
        // The listener is called right away on the calling thread, not through the handler.
        // Passing false only clears the flag.
        if (pause) {
            mEntity.setStatus(DownloadEntity.STATUS_PAUSED);
            if (mListener != null) {
                mListener.downloadPaused(this);
                mListener.downloadOnPause(this);
            }
        }
    }

    public void start() {
        // Clears an earlier pause. The download then runs again from the first byte.
        mUserPause = false;
        mEntity.setStatus(DownloadEntity.STATUS_DOWNLOADING);
        new Thread(new Runnable() {
            @Override
            public void run() {
                download();
            }
        }).start();
    }

    private void download() {
        HttpURLConnection conn = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            FileUtil.checkDownloadDiretory();
            conn = (HttpURLConnection) new URL(mEntity.getUrl()).openConnection();
            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(20 * 1000);
            // getContentLength returns -1 when the server sends no length; in that case the
            // earlier size is kept.
            long length = conn.getContentLength();
            if (length > 0) {
                mTotalSize = length;
                mEntity.setSize(length);
            }
            in = conn.getInputStream();
            // Opened without append, so any partial file left by an earlier run is truncated.
            out = new FileOutputStream(DownloadHelper.getAbsolutePath(mEntity, mDownloadPath));
            mDownloadedSize = 0;
            // A pause during connecting ends here with no callback, because setUserPause already
            // notified the listener; the finally block closes the streams.
            if (mUserPause) {
                return;
            }
            post(new Runnable() {
                @Override
                public void run() {
                    mListener.downloadOnDownloading(DownloadJob.this);
                }
            });
            byte[] buffer = new byte[BUFFER_SIZE];
            // An update is posted only when the whole percent changes, so there are at most about
            // 100 posts. With an unknown total, progress stays 0 and no updates are posted.
            int lastProgress = 0;
            int len;
            while ((len = in.read(buffer)) != -1) {
                // Checked before writing, so the buffer read after a pause is never written.
                if (mUserPause) {
                    return;
                }
                out.write(buffer, 0, len);
                mDownloadedSize += len;
                // 进度变化时才更新通知
                int progress = getProgress();
                if (progress != lastProgress) {
                    lastProgress = progress;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            mListener.updateNotifyOnDownloading(DownloadJob.this);
                        }
                    });
                }
            }
            out.flush();
            // For an unknown length, the total becomes the bytes received, so the completed size
            // is still correct.
            if (mTotalSize <= 0) {
                mTotalSize = mDownloadedSize;
                mEntity.setSize(mDownloadedSize);
            }
            mEntity.setStatus(DownloadEntity.STATUS_COMPLETED);
            post(new Runnable() {
                @Override
                public void run() {
                    mListener.downloadEnded(DownloadJob.this);
                }
            });
        } catch (Exception e) {
            // Any failure, such as a timeout, a network error or a file error, marks the job
            // failed; downloadOnPause then clears its progress notification.
            Log.e(TAG, "下载失败：" + mEntity.getUrl(), e);
            mEntity.setStatus(DownloadEntity.STATUS_FAILED);
            // 失败时移除该任务的进度通知
            post(new Runnable() {
                @Override
                public void run() {
                    mListener.downloadOnPause(DownloadJob.this);
                }
            });
        } finally {
            try {
                // Close errors are only printed, so they never change the job's status.
                if (out != null) out.close();
                if (in != null) in.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Drops the runnable when no listener is set, which is why the posted bodies call mListener
     * without a null check.
     */
    private void post(Runnable runnable) {
        if (mListener != null) {
            mMainHandler.post(runnable);
        }
    }
}
