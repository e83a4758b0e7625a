/*
 * Shows a confirmation dialog for a download the page offers. On confirmation it packs the URL,
 * the guessed file name and the length into a DownloadEntity and starts DownloadService with the
 * add action. The provider created here keeps the job lists the download screens read.
 */
package com.taltarex.homeRange.browser.download;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.URLUtil;

import com.taltarex.homeRange.browser.utils.DownloadUtils;

/**
 * The browser's download entry: confirms a page's download and hands it to DownloadService.
 */
public class DownloadManager {
    private Context mContext;
    private DownloadProvider mProvider;

    public DownloadManager(Context context) {
        mContext = context;
        mProvider = new DownloadProvider();
    }

    public DownloadProvider getProvider() {
        return mProvider;
    }

    /**
     * Asks the user to confirm the file name and size; yes starts DownloadService with the entity.
     */
    public void showDialogToDownLoad(final String url, String userAgent, String contentDisposition,
                                     String mimetype, final long contentLength, final Activity activity) {
        // The name comes from the Content-Disposition header or from the URL's path, using the
        // MIME type to pick an extension.
        final String fileName = URLUtil.guessFileName(url, contentDisposition, mimetype);
        // A length of zero or less means the size is unknown, so a label is shown instead of a
        // number. For example, 3,145,728 bytes is shown as "3.00MB".
        String size = contentLength > 0 ? DownloadUtils.getTotalSize(contentLength) + "MB" : "未知";
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("下载文件");
        builder.setMessage("文件名：" + fileName + "\n大小：" + size + "\n是否下载？");
        builder.setPositiveButton("下载", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The raw contentLength goes into the entity, so an unknown size travels to the
                // job as zero or less.
                DownloadEntity entity = new DownloadEntity(url, fileName, contentLength);
                Intent intent = new Intent(mContext, DownloadService.class);
                intent.setAction(DownloadService.ACTION_ADD_TO_DOWNLOAD);
                intent.putExtra(DownloadService.EXTRA_MEDIAITEM_ENTRY, entity);
                // The service receives the entity as a Serializable extra. The dialog does not
                // know whether the download is later queued or refused as a duplicate.
                mContext.startService(intent);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }
}
