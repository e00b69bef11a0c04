/*
 * Gives a Uri for a file that other apps can be handed. From Android 7.0 (API 24) on it goes
 * through FileProvider; before that it is a plain file Uri. The other three methods return exactly
 * what getUriForFile returns.
 */
package com.daldevel.sthealth.util;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 文件 Uri：Android 7.0 起经 FileProvider（包名 + ".provider"）
 */
public class FileUriUtils {
    public static Uri getUriForFile(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // FileProvider needs a provider declared with exactly this authority, the package name
            // plus ".provider", and a path config that covers the file.
            return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        }
        return Uri.fromFile(file);
    }

    public static Uri getUri(Context context, File file) {
        return getUriForFile(context, file);
    }

    public static Uri getOutputUri(Context context, File file) {
        return getUriForFile(context, file);
    }

    public static Uri getInputUri(Context context, File file) {
        return getUriForFile(context, file);
    }
}
