/*
 * A thin wrapper over the system DownloadManager. It queues an APK download into the app's
 * external Downloads folder and returns its id. It can then look that id up to get the finished
 * file's Uri, which getFilePath turns into a path. Each Cursor is closed in a finally block on
 * every return path.
 */
package com.daldevel.sthealth.download;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

/**
 * 系统 DownloadManager 的封装：加入下载、查下载好的文件
 */
public class DownloadManagerUtil {
    private static final DownloadManagerUtil instance = new DownloadManagerUtil();

    private DownloadManagerUtil() {
    }

    public static DownloadManagerUtil getInstance() {
        return instance;
    }

    /**
     * 加入下载队列，文件放在应用的外部下载目录，返回下载编号
     */
    public long download(Context context, String url, String title, String description) {
        Uri uri = Uri.parse(url);
        // The file name is the URL's last path segment, so a path ending in /app.apk saves as
        // app.apk. With no path segment it falls back to update.apk.
        String name = uri.getLastPathSegment() == null ? "update.apk" : uri.getLastPathSegment();
        DownloadManager.Request request = new DownloadManager.Request(uri)
                .setTitle(title)
                .setDescription(description)
                .setMimeType("application/vnd.android.package-archive")
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, name);
        return manager(context).enqueue(request);
    }

    /**
     * 下载成功时返回文件的 Uri，否则 null
     */
    public Uri getDownloadUri(Context context, long downloadId) {
        Cursor cursor = manager(context).query(new DownloadManager.Query().setFilterById(downloadId));
        if (cursor == null) {
            return null;
        }
        try {
            // No row (an unknown or removed id) gives null, and so does any status other than
            // successful, such as pending, running or failed.
            if (cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
                    == DownloadManager.STATUS_SUCCESSFUL) {
                String local = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                return local == null ? null : Uri.parse(local);
            }
            return null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Uri 对应的文件路径：file 直接取路径，content 向提供者查询
     */
    public String getFilePath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        if (cursor == null) {
            return uri.getPath();
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : uri.getPath();
        } finally {
            cursor.close();
        }
    }

    private static DownloadManager manager(Context context) {
        return (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    }
}
