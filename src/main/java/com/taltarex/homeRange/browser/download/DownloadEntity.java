/*
 * Carries one download's URL, file name, byte size and status, first inside the Intent sent to
 * DownloadService and then inside its DownloadJob. The job updates the size and status as the
 * transfer runs.
 */
package com.taltarex.homeRange.browser.download;

import java.io.Serializable;

/**
 * One file to download, passed to DownloadService as a Serializable extra.
 */
public class DownloadEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * DownloadJob moves the status from WAITING to DOWNLOADING when it starts, and then to PAUSED,
     * COMPLETED or FAILED.
     */
    public static final int STATUS_WAITING = 0;
    public static final int STATUS_DOWNLOADING = 1;
    public static final int STATUS_COMPLETED = 2;
    /** 用户暂停 */
    public static final int STATUS_PAUSED = 3;
    public static final int STATUS_FAILED = 4;

    private String url;
    private String name;
    /**
     * Zero or negative when the size was unknown; DownloadJob replaces it with the server's
     * length, or with the bytes received once the download completes.
     */
    private long size;
    private int status = STATUS_WAITING;
    // true for a job resumed from the downloads list, which gets no "added" notice
    private boolean fromStart;

    public DownloadEntity(String url, String name, long size) {
        this.url = url;
        this.name = name;
        this.size = size;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isFromStart() {
        return fromStart;
    }
}
