/*
 * Holds the picker settings, which ImgSelActivity reads directly through the package-private
 * fields. It is Serializable so it can travel as an intent extra. The builder fills a single
 * instance and build returns that same instance, so builder calls made after build still change
 * it.
 */
package com.daldevel.sthealth.commonwidget.photopicker;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.daldevel.sthealth.R;

import java.io.Serializable;

/**
 * 选图界面的设置：单选/多选、最多张数、是否带拍照格，以及标题栏、状态栏和确定按钮的样式
 */
public class ImgSelConfig implements Serializable {
    boolean multiSelect = true;
    /**
     * ImgSelActivity compares the selected count against this limit. At 0, every tap on an
     * unselected image is refused.
     */
    int maxNum = 9;
    boolean needCamera = true;
    boolean needCrop;
    String title = "图片";
    int titleColor;
    int titleBgColor;
    int statusBarColor;
    int btnBgColor;
    int btnTextColor;
    /**
     * The default drawable for the back arrow in the title bar.
     */
    int backResId = R.drawable.back_gery;

    private ImgSelConfig() {
    }

    public static class ImgSelConfigBuilder {
        /**
         * The one instance that build returns.
         */
        private final ImgSelConfig config = new ImgSelConfig();

        /**
         * 两种 mode 都从多选开始，单选由 multiSelect(false) 设定；颜色默认取应用主色
         */
        public ImgSelConfigBuilder(Context context, PickerMode mode) {
            config.titleColor = ContextCompat.getColor(context, R.color.white);
            config.titleBgColor = ContextCompat.getColor(context, R.color.main_color);
            // Copies the title background color once. A later titleBgColor call does not change
            // the status bar color.
            config.statusBarColor = config.titleBgColor;
            config.btnBgColor = ContextCompat.getColor(context, R.color.white);
            config.btnTextColor = ContextCompat.getColor(context, R.color.main_color);
        }

        public ImgSelConfigBuilder multiSelect(boolean multiSelect) {
            config.multiSelect = multiSelect;
            return this;
        }

        /**
         * 多选时最多选几张
         */
        public ImgSelConfigBuilder maxNum(int maxNum) {
            config.maxNum = maxNum;
            return this;
        }

        /**
         * 第一格是否为拍照
         */
        public ImgSelConfigBuilder needCamera(boolean needCamera) {
            // When true, the camera cell takes grid position 0 and shifts every image position by
            // one.
            config.needCamera = needCamera;
            return this;
        }

        /**
         * 是否裁剪：选择器本身不裁剪，要裁剪的界面拿到结果后自行裁剪（见 UserDataActivity）
         */
        public ImgSelConfigBuilder needCrop(boolean needCrop) {
            config.needCrop = needCrop;
            return this;
        }

        public ImgSelConfigBuilder title(String title) {
            config.title = title;
            return this;
        }

        public ImgSelConfigBuilder titleColor(int color) {
            config.titleColor = color;
            return this;
        }

        public ImgSelConfigBuilder titleBgColor(int color) {
            config.titleBgColor = color;
            return this;
        }

        /**
         * ImgSelActivity applies this color only on API 21 and up.
         */
        public ImgSelConfigBuilder statusBarColor(int color) {
            config.statusBarColor = color;
            return this;
        }

        public ImgSelConfigBuilder btnBgColor(int color) {
            config.btnBgColor = color;
            return this;
        }

        public ImgSelConfigBuilder btnTextColor(int color) {
            config.btnTextColor = color;
            return this;
        }

        public ImgSelConfigBuilder backResId(int resId) {
            config.backResId = resId;
            return this;
        }

        public ImgSelConfig build() {
            return config;
        }
    }
}
