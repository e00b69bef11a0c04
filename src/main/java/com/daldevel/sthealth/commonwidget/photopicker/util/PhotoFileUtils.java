/*
 * Resolves the app's photo directory and creates files in it for camera captures. The other public
 * methods forward to these two.
 */
package com.daldevel.sthealth.commonwidget.photopicker.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * 照片文件：拍照和保存图片所用的目录与文件
 */
public class PhotoFileUtils {
    /**
     * 应用的图片目录（外部存储的 Pictures，没有时用内部目录），不存在则创建
     */
    public static String getPhotoDir(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir returns null when shared storage is not available, so an internal
        // directory is used instead.
        if (dir == null) {
            dir = new File(context.getFilesDir(), "photo");
        }
        // The mkdirs result is ignored, so a directory that already exists is fine.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * 建好上级目录并创建空文件
     */
    public static void createFile(File file) {
        file.getParentFile().mkdirs();
        try {
            // An existing file is left as it is. An IOException is only printed, so callers go on
            // even when no file was made.
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 以下各名与 getPhotoDir、createFile 相同，供各界面按原用名调用
     */
    public static String createRootPath(Context context) {
        return getPhotoDir(context);
    }

    public static String getCacheDirPath(Context context) {
        return getPhotoDir(context);
    }

    public static String getDir(Context context) {
        return getPhotoDir(context);
    }

    public static void prepareFile(File file) {
        createFile(file);
    }

    /**
     * Creates the parent directories and also the file itself, not only a directory.
     */
    public static void ensureDir(File file) {
        createFile(file);
    }
}
