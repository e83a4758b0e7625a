/*
 * Builds the app's folder paths once, when the class loads, from the external storage root, and
 * checks that storage is mounted. It also creates the download folder on demand.
 */
package com.taltarex.homeRange.browser.utils;

import android.os.Environment;

import java.io.File;

public class FileUtil {

	/**
	 * 应用在 sdcard 上的文件夹
	 */
	public static final String APP_FILE_PATH = Environment
			.getExternalStorageDirectory().getAbsolutePath() + "/homeRange";

	/**
	 * 下载文件保存的文件夹
	 */
	public static final String DOWNLOAD_FILE_PATH = APP_FILE_PATH + "/download";

	/**
	 * sdcard 是否可用
	 */
	public static boolean checkSDCard() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	/**
	 * 下载文件夹存在，或者创建成功
	 */
	public static boolean checkDownloadDiretory() {
		File dir = new File(DOWNLOAD_FILE_PATH);
		if (!dir.exists()) {
			// mkdirs also creates the missing app folder; it returns false if creation fails.
			return dir.mkdirs();
		}
		return true;
	}
}
