/*
 * Shows a set of images full screen in a translucent dialog that holds a ViewPager, with one
 * zoomable PhotoView per page. TransferImageBuilder collects a background colour, image addresses
 * and matching thumbnail ImageViews, then copies them into a TransferImage through setup. show
 * builds a new pager and dialog from those fields. Each page loads its address through Glide,
 * using the current drawable of the thumbnail at the same index as placeholder. A tap on any page
 * dismisses the dialog.
 */
package com.daldevel.sthealth.commonwidget.tilibrary;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.daldevel.sthealth.commonwidget.tilibrary.style.view.photoview.PhotoView;

/**
 * 图片浏览器：全屏对话框里用 ViewPager 逐张显示给定的图片（网络地址或本地路径，经 Glide 加载），
 * 原缩略图作占位；单击图片或返回键关闭
 */
public class TransferImage {
    private final Context context;
    private int backgroundColor = Color.BLACK;
    /**
     * The arrays are empty by default, so calling show without setup gives a pager with no pages.
     */
    private String[] imageUrls = new String[0];
    private ImageView[] originImages = new ImageView[0];
    private Dialog dialog;

    private TransferImage(Context context) {
        this.context = context;
    }

    /**
     * context 须是能显示对话框的界面（Activity）
     */
    public static TransferImage getInstance(Context context) {
        // Makes a new object on every call; nothing is shared between calls.
        return new TransferImage(context);
    }

    /**
     * 显示浏览器，从第一张图开始
     */
    public void show() {
        // Dismisses the dialog of an earlier show, so one TransferImage shows at most one dialog
        // at a time.
        dismiss();
        ViewPager pager = new ViewPager(context);
        pager.setBackgroundColor(backgroundColor);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // The page count follows the address array; a thumbnail is optional for each
                // index.
                return imageUrls.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                PhotoView image = new PhotoView(context);
                // PhotoView consumes multi-finger gestures, so only a one-finger tap reaches this
                // listener.
                image.setOnClickListener(v -> dismiss());
                container.addView(image);
                // Example: with 5 addresses and 2 thumbnails, pages 0 and 1 get placeholders and
                // pages 2 to 4 get none.
                ImageView origin = position < originImages.length ? originImages[position] : null;
                Glide.with(context).load(imageUrls[position])
                        .placeholder(origin == null ? null : origin.getDrawable())
                        .into(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The pager keeps only nearby pages; a removed page is rebuilt by instantiateItem
                // when the user returns to it.
                container.removeView((View) object);
            }
        });
        // Nothing calls setCurrentItem, so the pager opens at page 0.
        dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.setContentView(pager);
        dialog.show();
    }

    public boolean isShown() {
        // Returns false before the first show, because dialog is still null.
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (isShown()) {
            dialog.dismiss();
        }
    }

    /**
     * 构建器：设置背景色、图片地址与对应的原缩略图，交给 setup 的浏览器
     */
    public static class TransferImageBuilder {
        private final Context context;
        private int backgroundColor = Color.BLACK;
        private String[] imageUrls = new String[0];
        private ImageView[] originImages = new ImageView[0];

        public TransferImageBuilder(Context context) {
            this.context = context;
        }

        public TransferImageBuilder setBackgroundColor(int color) {
            backgroundColor = color;
            return this;
        }

        public TransferImageBuilder setImageUrls(String... urls) {
            imageUrls = urls;
            return this;
        }

        public TransferImageBuilder setOriginImages(ImageView... images) {
            originImages = images;
            return this;
        }

        /**
         * 把设置交给 transferImage（为 null 时新建一个）并返回它
         */
        public TransferImage setup(TransferImage transferImage) {
            if (transferImage == null) {
                transferImage = new TransferImage(context);
            }
            transferImage.backgroundColor = backgroundColor;
            // The arrays are assigned as they are, not copied, and take effect at the next show.
            transferImage.imageUrls = imageUrls;
            transferImage.originImages = originImages;
            return transferImage;
        }
    }
}
