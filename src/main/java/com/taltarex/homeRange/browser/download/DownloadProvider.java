/*
 * Keeps two in-memory lists of DownloadJobs: jobs queued or running, and jobs that have finished.
 * A job moves from the first list to the second when downloadCompleted is called.
 */
package com.taltarex.homeRange.browser.download;

import java.util.ArrayList;

/**
 * Holds the download jobs of this process: those queued or running, and those completed.
 */
public class DownloadProvider {
    private ArrayList<DownloadJob> mQueuedJobs = new ArrayList<DownloadJob>();
    private ArrayList<DownloadJob> mCompletedJobs = new ArrayList<DownloadJob>();

    /**
     * Adds the job to the queue; false when a job for the same URL is queued already.
     */
    public boolean queueDownload(DownloadJob job) {
        // Only queued jobs are compared, so a URL that has already completed can be queued again.
        for (DownloadJob queued : mQueuedJobs) {
            if (queued.getEntity().getUrl().equals(job.getEntity().getUrl())) {
                return false;
            }
        }
        mQueuedJobs.add(job);
        return true;
    }

    public void downloadCompleted(DownloadJob job) {
        // Removes the job by equals, which for DownloadJob is identity, so the same instance must
        // be passed.
        mQueuedJobs.remove(job);
        mCompletedJobs.add(job);
    }

    /** 下载列表：进行中的在前，已完成的在后 */
    public ArrayList<DownloadJob> getAllDownloads() {
        // Returns a new list, so changes the caller makes do not touch the provider's lists.
        ArrayList<DownloadJob> all = new ArrayList<DownloadJob>(mQueuedJobs);
        all.addAll(mCompletedJobs);
        return all;
    }
}
