/*
 * Stores the id of the last queued APK download in preferences, and opens the system package
 * installer for a downloaded file.
 */
package com.daldevel.sthealth.download;

import android.content.Context;
import android.content.Intent;

import com.daldevel.sthealth.util.FileUriUtils;
import com.daldevel.sthealth.util.PreferenceUtil;

import java.io.File;

/**
 * 记住安装包的下载编号，下载完成后打开系统安装界面
 */
public class ApkInstaller {
    private static final String KEY_DOWNLOAD_ID = "apkDownloadId";

    static void saveDownloadId(Context context, long id) {
        PreferenceUtil.putPreference(context, KEY_DOWNLOAD_ID, id);
    }

    public static long getDownloadId(Context context) {
        // -1L is passed as the fallback for when no id has been saved.
        return (Long) PreferenceUtil.getPreference(context, KEY_DOWNLOAD_ID, -1L);
    }

    public static void installApk(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileUriUtils.getUriForFile(context, apk), "application/vnd.android.package-archive");
        // NEW_TASK allows starting from a context that is not an Activity. The read grant lets the
        // installer open the file if the Uri is a content Uri.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
