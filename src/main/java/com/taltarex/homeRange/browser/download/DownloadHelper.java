/*
 * Resolves where downloads are written: the shared download folder from FileUtil, and an entity's
 * file name joined onto a given folder.
 */
package com.taltarex.homeRange.browser.download;

import com.taltarex.homeRange.browser.utils.FileUtil;

import java.io.File;

/**
 * Where downloaded files are written.
 */
public class DownloadHelper {

    public static String getDownloadPath() {
        return FileUtil.DOWNLOAD_FILE_PATH;
    }

    /** 下载文件的完整路径：下载目录 + 文件名 */
    public static String getAbsolutePath(DownloadEntity entity, String path) {
        // For example, folder "/x/download" and name "a.pdf" give "/x/download/a.pdf".
        return new File(path, entity.getName()).getAbsolutePath();
    }
}
