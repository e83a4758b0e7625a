/*
 * Downloads one file on a new background thread and reports to the Handler in order: the total
 * size, one progress message per buffer read, and finally the finished File. Nothing further is
 * sent when the response is not 200, when the storage checks fail, or when an exception occurs. In
 * those cases the Handler never gets a completion message.
 */
package com.taltarex.homeRange.life.utils;

import android.os.Handler;
import android.os.Message;

import com.taltarex.homeRange.browser.utils.FileUtil;
import com.taltarex.homeRange.life.data.DataMsg;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 下载软件的工具类
 * 
 */
public class UtilsDownFile {
	private Handler mHandler;
	public UtilsDownFile(Handler mHandler) {
		this.mHandler=mHandler;
	}
	
	public void DownloadFile(final String DownLoadUrl){
		new Thread() {
			public void run() {
				try {
					URL url = new URL(DownLoadUrl);
					HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					conn.setConnectTimeout(9 * 1000);
					if (conn.getResponseCode() == 200) {
						// 判断是否有SDcard和是否有文件夹
						if (FileUtil.checkSDCard()&&FileUtil.checkDownloadDiretory()){
							// getContentLength is -1 when the length is unknown or too large for
							// an int, so total can be -1 both here and in every progress message.
							int total = conn.getContentLength();
							Message msg =Message.obtain();
							msg.what=41;// 文件总大小
							msg.obj=total;
							mHandler.sendMessage(msg);
							
							File file = new File(FileUtil.DOWNLOAD_FILE_PATH, "51铃声馆.apk");
							InputStream is = conn.getInputStream();
							FileOutputStream fos = new FileOutputStream(file);
							byte[] buffer = new byte[1024];
							int len = 0;
							int progress = 0;
							// Each read returns at most 1024 bytes, so progress is a running byte
							// count. A 2500-byte body might arrive as 1024, 1024 and 452 bytes,
							// giving progress 1024, 2048 and 2500.
							while (-1 != (len = is.read(buffer))) {
								fos.write(buffer, 0, len);
								fos.flush();
								progress += len;
								 msg =Message.obtain();
								msg.what=DataMsg.CHANGEPROGRESS;// 下载进度
								msg.arg1=progress;
								msg.arg2=total;
								mHandler.sendMessage(msg);
							}
							is.close();
							fos.close();
							
							msg =Message.obtain();
							msg.what=40;// 下载完成
							msg.obj=file;
							mHandler.sendMessage(msg);
						}
					}
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			};
		}.start();
		
		
	}

}
