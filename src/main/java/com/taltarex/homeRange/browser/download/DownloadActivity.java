/*
 * Lists every download job with its name, progress, size and status, plus the free and total space
 * on external storage. While the screen is in front, a Runnable re-reads all jobs from the
 * DownloadProvider every second and swaps them into the adapter; onPause stops it. The storage
 * line is computed at creation on a background thread and posted back to the main thread. The
 * static mSizeManager lets other code trigger that again between onCreate and onDestroy.
 */
package com.taltarex.homeRange.browser.download;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taltarex.homeRange.R;
import com.taltarex.homeRange.browser.BrowserApp;
import com.taltarex.homeRange.browser.utils.DownloadUtils;

import java.util.ArrayList;

/**
 * The downloads list: each job's name and progress, and the storage space.
 */
public class DownloadActivity extends Activity {
    /** 存储空间刷新，下载完成时由DownloadService调用；界面不在时为null */
    public static SdcardSizeManager mSizeManager;

    /**
     * Milliseconds between progress refreshes.
     */
    private static final long REFRESH_INTERVAL = 1000;

    /**
     * A main-looper handler, so both the periodic refresh and the posts from the storage thread
     * run on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private TextView mSdcardSize;
    private DownloadAdapter mAdapter;
    private DownloadProvider mProvider;

    // 界面可见时每秒刷新一次下载进度
    private Runnable mRefresh = new Runnable() {
        @Override
        public void run() {
            refreshList();
            // Reposting after each run keeps the loop going until onPause removes the pending
            // post.
            mHandler.postDelayed(this, REFRESH_INTERVAL);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);
        mSdcardSize = (TextView) findViewById(R.id.tv_sdcard_size);
        ListView listView = (ListView) findViewById(R.id.lv_download);
        listView.setEmptyView(findViewById(R.id.tv_download_empty));
        findViewById(R.id.iv_download_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Uses the shared DownloadManager's provider, creating the manager on first use.
        mProvider = BrowserApp.getInstance().getDownloadManager().getProvider();
        mAdapter = new DownloadAdapter();
        listView.setAdapter(mAdapter);
        mSizeManager = new SdcardSizeManager();
        // Starts the first storage calculation; when it finishes it also refreshes the list once.
        mSizeManager.ansynHandlerSdcardSize();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // post starts the loop at once rather than after one interval. Pairing it with
        // removeCallbacks in onPause keeps only one loop running.
        mHandler.post(mRefresh);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mHandler.removeCallbacks(mRefresh);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared in onDestroy rather than onPause, so the field stays set while the screen is
        // only hidden.
        mSizeManager = null;
    }

    private void refreshList() {
        // Replaces the adapter's whole list with whatever the provider returns each time.
        mAdapter.setJobs(mProvider.getAllDownloads());
    }

    /**
     * Computes free and total storage off the main thread and shows it.
     */
    public class SdcardSizeManager {
        public void ansynHandlerSdcardSize() {
            // StatFs runs off the main thread, and only the finished text crosses back through
            // mHandler, because views may be touched only on the UI thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
                    long free = statFs.getAvailableBytes();
                    long total = statFs.getTotalBytes();
                    final String text = "可用空间：" + DownloadUtils.getTotalSize(free) + "MB / 总空间："
                            + DownloadUtils.getTotalSize(total) + "MB";
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mSdcardSize.setText(text);
                            // Also refreshes the list, so a job's new state and the new free space
                            // appear together.
                            refreshList();
                        }
                    });
                }
            }).start();
        }
    }

    private class DownloadAdapter extends BaseAdapter {
        private ArrayList<DownloadJob> mJobs = new ArrayList<DownloadJob>();

        void setJobs(ArrayList<DownloadJob> jobs) {
            // Keeps the given list itself rather than a copy.
            mJobs = jobs;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mJobs.size();
        }

        @Override
        public DownloadJob getItem(int position) {
            return mJobs.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids are not stable across refreshes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates the row and finds its four child views only for a new row; recycled rows
            // reuse the holder stored in their tag.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_download, parent, false);
                holder = new ViewHolder();
                holder.name = (TextView) convertView.findViewById(R.id.tv_download_name);
                holder.progressBar = (ProgressBar) convertView.findViewById(R.id.pb_download);
                holder.size = (TextView) convertView.findViewById(R.id.tv_download_size);
                holder.state = (TextView) convertView.findViewById(R.id.tv_download_state);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            DownloadJob job = getItem(position);
            holder.name.setText(job.getEntity().getName());
            holder.progressBar.setProgress(job.getProgress());
            holder.size.setText(DownloadUtils.getDownloadedSize(job.getDownloadedSize()) + "M/"
                    + DownloadUtils.getTotalSize(job.getmTotalSize()) + "MB");
            holder.state.setText(getStateText(job));
            return convertView;
        }

        private String getStateText(DownloadJob job) {
            // Any status without its own case shows the waiting text.
            switch (job.getStatus()) {
                case DownloadEntity.STATUS_DOWNLOADING:
                    return job.getProgress() + "%";
                case DownloadEntity.STATUS_COMPLETED:
                    return "已完成";
                case DownloadEntity.STATUS_PAUSED:
                    return "已暂停";
                case DownloadEntity.STATUS_FAILED:
                    return "下载失败";
                default:
                    return "等待中";
            }
        }
    }

    /**
     * Static, so holders keep no reference to the activity.
     */
    private static class ViewHolder {
        TextView name;
        ProgressBar progressBar;
        TextView size;
        TextView state;
    }
}
