/*
 * Writes a bitmap as a PNG into the app folder, creating the folder first if needed.
 */
package com.taltarex.homeRange.browser.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class IOUtils {

	/**
	 * 把截图保存为 PNG，放在应用在 sdcard 上的文件夹中
	 */
	public static void SaveImage(Bitmap bitmap) {
		File dir = new File(FileUtil.APP_FILE_PATH);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// The millisecond timestamp gives each screenshot its own file name.
		File file = new File(dir, "screenshot_" + System.currentTimeMillis() + ".png");
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			// PNG is lossless, so the quality value 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
		} catch (IOException e) {
			// Errors are only printed, so the caller cannot tell whether the file was written.
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
