package com.daldevel.sthealth.commonwidget.photopicker.utils;

/**
 * 与 photopicker.util.PhotoFileUtils 相同（照片目录与文件），供按此包名引用的界面使用
 */
public class PhotoFileUtils extends com.daldevel.sthealth.commonwidget.photopicker.util.PhotoFileUtils {
}
