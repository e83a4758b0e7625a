/*
 * Checks for a newer app version and, when there is one, downloads the package and hands it to the
 * system installer. updataVersion fetches version data and passes the remote version to Checked.
 * Checked compares that version with the installed version name and either calls isUpdateDialog or
 * shows an up-to-date toast. isUpdateDialog fetches dialog content and builds a dialog whose
 * update button calls initProgressDialog and then doDownAPK, using the URL kept in the static
 * mUrlVersion. The download runs on a worker thread and ends in InstallApk, which goes ahead only
 * when the file's signatures match the installed app's.
 */
package com.taltarex.homeRange.life.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.galveza.http.HttpHelper;
import com.taltarex.homeRange.life.entity.UpdateBean;
import com.taltarex.homeRange.life.entity.VersionData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

public class VersionUpdataUtils {

	private String mCurrentVersion;
	private Context mContext;
	private ProgressDialog m_progressDlg;
	/**
	 * Static, so the download URL from the last version response is shared by every instance. It
	 * holds the literal text "null" until a response arrives.
	 */
	public static String mUrlVersion = "null";
	/**
	 * Cached dialog content; once set, isUpdateDialog builds the dialog again without another
	 * request.
	 */
	private UpdateBean ent;
	/**
	 * Cached version response; once set, updataVersion skips the network and runs Checked on the
	 * stored version.
	 */
	private VersionData mVersionData;

	public VersionUpdataUtils(Context context) {
		mContext = context;
		try {
			// The version name comes from package "com.taltarex.homeRange"; if that package is not
			// found, mCurrentVersion stays null.
			mCurrentVersion = mContext.getPackageManager().getPackageInfo(
					"com.taltarex.homeRange", 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	public void updataVersion() {
		if (mVersionData == null) {
			if (UtilsNet.isNetworkConnected(mContext)) {
				String url = "http://api.updates.example/assist/ass/checkUpdateA.do?v="
						+ mCurrentVersion;
				Log.i("UtilsNet", url);
				HttpHelper httpHelper = new HttpHelper(mContext);
				httpHelper.NetObject(Method.GET, url, null,
						VersionData.class, new Listener<VersionData>() {
							@Override
							public void onResponse(VersionData response) {
								mVersionData = response;
								// The URL is stored before Checked runs, because the update button
								// later reads mUrlVersion, not the response.
								mUrlVersion = response.getBody().getDownloadUrl();
								Checked(mVersionData.getBody().getVersion());
							}
						}, new ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								Toast.makeText(mContext, "请检查网络是否连接",
										Toast.LENGTH_SHORT).show();
							}
						});

			} else {
				Toast.makeText(mContext, "请检查网络是否连接", Toast.LENGTH_SHORT).show();
			}
		}else{
			Checked(mVersionData.getBody().getVersion());
		}

	}

	public Boolean Checked(String version) {
		Boolean b = false;
		// Compares part by part as numbers, so "1.10" is newer than "1.9"; a missing part counts as 0.
		String[] s = version.split("\\."), c = mCurrentVersion.split("\\.");
		int d = 0;
		// The loop stops at the first part that differs. For remote "2.0.1" against installed
		// "2.0", parts 0 and 1 tie and part 2 compares 1 with 0, giving d = 1 and the update
		// dialog. A part that is not a plain integer makes parseInt throw NumberFormatException.
		for (int i = 0; d == 0 && i < Math.max(s.length, c.length); i++) {
			d = Integer.compare(Integer.parseInt(i < s.length ? s[i] : "0"), Integer.parseInt(i < c.length ? c[i] : "0"));
		}
		if (d > 0) {
			isUpdateDialog(version);
			b = true;
		} else {
			// Equal versions (d = 0) and older remote versions both end here.
			NewVersionDialog();
			b = false;
		}
		return b;
	}

	/**
	 * 是否进行更新对话框
	 */
	public void isUpdateDialog(String version) {
		if (ent != null) {
			initAlterDialog(ent);
		} else {
			if (UtilsNet.isNetworkConnected(mContext)) {
				if (UtilsNet.isNetworkConnected(mContext)) {
					// The remote version goes into the request path, so each version fetches its
					// own dialog content.
					String url = "http://api.updates.example/assist/ass/getVersionDialog/2/5/" + version + ".do";
					Log.i("UtilsNet", url);
					HttpHelper httpHelper = new HttpHelper(mContext);
					httpHelper.NetObject(Method.GET, url, null,
							UpdateBean.class, new Listener<UpdateBean>() {
								@Override
								public void onResponse(UpdateBean resonse) {
									ent = resonse;
									initAlterDialog(ent);
								}
							}, new ErrorListener() {
								@Override
								public void onErrorResponse(VolleyError error) {
									Toast.makeText(mContext, "下载失败,请稍候重试",
											Toast.LENGTH_LONG).show();
								}
							});
				} else {
					Toast.makeText(mContext, "无网络连接", Toast.LENGTH_LONG).show();
				}
			}

		}
	}

	/**
	 * 是否进行更新的时候执行
	 * 
	 * @param ent
	 */
	private void initAlterDialog(UpdateBean ent) {

		// Every dialog field is taken directly from the body of the fetched UpdateBean.
		final AlertDialog ad = new AlertDialog(mContext);
		ad.setTile(ent.body.titleContent);
		ad.setBottom(ent.body.bottomContent);
		ad.setContents(ent.body.infoContent);
		ad.setImgClose(ent.body.btImg);
		ad.setImgHead(ent.body.topImg);
		ad.setNegativeButton(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ad.dismiss();
			}
		});
		ad.setUpdataButton(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (UtilsNet.isNetworkConnected(mContext)) {
					// initProgressDialog must run before doDownAPK, because doDownAPK shows and
					// updates m_progressDlg without creating it.
					initProgressDialog();
					doDownAPK(mUrlVersion);
					ad.dismiss();
				} else {
					Toast.makeText(mContext, "无网络连接", Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	/**
	 * 已是最新版本时提示
	 */
	public void NewVersionDialog() {
		Toast.makeText(mContext, "已经是最新版本", Toast.LENGTH_SHORT).show();
	}

	/**
	 * 下载文件
	 */
	public void doDownAPK(final String VersionUrl) {
		m_progressDlg.show();
		// Network and file work run off the calling thread, and the progress dialog is updated
		// from this worker thread.
		new Thread(new Runnable() {
			public void run() {

				File file = null;
				try {
					URL url = new URL(VersionUrl);
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					conn.setReadTimeout(5 * 1000);
					final int code = conn.getResponseCode();
					int mSize = conn.getContentLength();

					int progress = 0;
					// getContentLength returns -1 when the server sends no length, and that value
					// becomes the dialog maximum.
					m_progressDlg.setMax(mSize);
					file = new File(Environment.getExternalStorageDirectory(),
							"51浏览器.apk");
					if (code == HttpURLConnection.HTTP_OK) {

						InputStream is = conn.getInputStream();
						FileOutputStream op = new FileOutputStream(file);
						byte[] b = new byte[1024];
						do {
							// Each pass reads up to 1024 bytes, and progress adds the count
							// actually read, so the bar shows the bytes written so far.
							int len = is.read(b);
							if (-1 == len) {
								break;
							}
							op.write(b, 0, len);
							op.flush();
							progress += len;

							m_progressDlg.setProgress(progress);
						} while (true);
						op.close();
						is.close();
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

				// This runs after the try even when it fails. If the exception came before file
				// was assigned, file is null and InstallApk returns at once.
				InstallApk(file);
				m_progressDlg.dismiss();
			}
		}).start();

	}

	/**
	 * 安装文件
	 */
	public void InstallApk(File file) {

		// Nothing is launched for a null file or for a file whose signatures differ from the
		// running app's.
		if (file == null || !isSignedAsInstalledApp(file)) {
			return;
		}
		Intent intent = new Intent();
		// ACTION_VIEW with the package-archive MIME type asks the system installer to open the
		// file.
		intent.setAction("android.intent.action.VIEW");
		intent.addCategory("android.intent.category.DEFAULT");
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		mContext.startActivity(intent);

	}

	/**
	 * 校验安装包签名与当前应用签名一致
	 */
	private boolean isSignedAsInstalledApp(File file) {
		PackageManager pm = mContext.getPackageManager();
		try {
			PackageInfo archive = pm.getPackageArchiveInfo(
					file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			PackageInfo installed = pm.getPackageInfo(
					mContext.getPackageName(), PackageManager.GET_SIGNATURES);
			// An archive that cannot be parsed, or that carries no signatures, is refused.
			if (archive == null || archive.signatures == null
					|| archive.signatures.length == 0
					|| installed.signatures == null) {
				return false;
			}
			// Arrays.equals needs the same number of signatures in the same order, each equal by
			// Signature.equals.
			return Arrays.equals(archive.signatures, installed.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return false;
		}
	}

	public void initProgressDialog() {
		m_progressDlg = new ProgressDialog(mContext);
		m_progressDlg.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		// Non-indeterminate mode lets the bar follow the setMax and setProgress calls made in
		// doDownAPK.
		m_progressDlg.setIndeterminate(false); // 设置成True时为旋转的圈圈
		m_progressDlg.setTitle("正在下载"); // 设置标题
		m_progressDlg.setMessage("请稍候..."); // 设置对话框显示的内容

	}
}
