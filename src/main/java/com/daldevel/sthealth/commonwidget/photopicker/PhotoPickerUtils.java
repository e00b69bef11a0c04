/*
 * Exposes the photo directory and file helpers through inheritance, under the nested name
 * PhotoPickerUtils.PhotoFileUtils.
 */
package com.daldevel.sthealth.commonwidget.photopicker;

/**
 * 选图相关工具；PhotoFileUtils 即 photopicker.util.PhotoFileUtils（照片目录与文件）
 */
public class PhotoPickerUtils {
    public static class PhotoFileUtils extends com.daldevel.sthealth.commonwidget.photopicker.util.PhotoFileUtils {
    }
}
