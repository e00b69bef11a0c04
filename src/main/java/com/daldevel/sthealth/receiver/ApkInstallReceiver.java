/*
 * Watches the system download manager's broadcasts for this app's own APK download. When the
 * finished download's id matches the id that ApkInstaller has stored, installApk looks up the file
 * through DownloadManagerUtil and hands it to ApkInstaller. It then clears the notification keyed
 * by that stored id. A tap on a download notification opens the system downloads screen instead.
 */
package com.daldevel.sthealth.receiver;

import android.app.DownloadManager;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.daldevel.sthealth.download.ApkInstaller;
import com.daldevel.sthealth.download.DownloadManagerUtil;

import java.io.File;

/**
 * 通过下载系统下载接收安装包广播
 */
public class ApkInstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only two actions are handled; any other action falls through and does nothing.
        if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
            // A missing extra yields -1, so the broadcast only triggers an install if the stored
            // id happens to equal -1.
            long downloadApkId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            // Downloads started by other code carry other ids and are ignored here.
            if (downloadApkId == ApkInstaller.getDownloadId(context))
                installApk(context, downloadApkId);
        } else if (intent.getAction().equals(DownloadManager.ACTION_NOTIFICATION_CLICKED)) {
            Intent intent2Download = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
            // The context passed to a receiver is not an Activity, so a new task is needed to
            // start the downloads screen from it.
            intent2Download.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent2Download);
        }
    }


    private static void installApk(Context context, long downloadId) {
        DownloadManagerUtil downloadManagerUtil = DownloadManagerUtil.getInstance();
        Uri downloadFileUri = downloadManagerUtil.getDownloadUri(context, downloadId);
        // A null Uri skips the install, but the notification is still cancelled below.
        if (downloadFileUri != null) {
            String filePath = downloadManagerUtil.getFilePath(context, downloadFileUri);
            ApkInstaller.installApk(context, new File(filePath));
        }
        long downloadId_from_sp = ApkInstaller.getDownloadId(context);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The long id is cast to int, keeping its low 32 bits, so a stored id of 5 cancels
        // notification 5.
        notificationManager.cancel((int) downloadId_from_sp);
    }

}
