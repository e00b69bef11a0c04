/*
 * Reports and clears the app's internal and external cache directories. getTotalCacheSize sums
 * file lengths recursively through sizeOf. clearAllCache empties both directories through delete,
 * which removes everything inside them but keeps the two root folders.
 */
package com.daldevel.sthealth.util;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * 应用缓存的大小与清理
 */
public class CacheUtils {
    public static String getTotalCacheSize(Context context) throws Exception {
        long size = sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir());
        // Sizes under 1 MiB are shown in K and larger ones in M, each with two decimals: 524288
        // bytes gives "512.00K" and 3145728 gives "3.00M".
        if (size < 1024 * 1024) {
            return String.format(Locale.CHINA, "%.2fK", size / 1024.0);
        }
        return String.format(Locale.CHINA, "%.2fM", size / 1024.0 / 1024.0);
    }

    public static void clearAllCache(Context context) {
        delete(context.getCacheDir());
        delete(context.getExternalCacheDir());
    }

    private static long sizeOf(File file) {
        // getExternalCacheDir returns null when external storage is unavailable; that case counts
        // as zero bytes.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static void delete(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Contents go first, because File.delete removes a directory only once it is empty.
            delete(child);
            child.delete();
        }
    }
}
