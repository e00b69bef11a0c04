/*
 * Loads images into ImageViews with Glide, using placeholders, cross-fades and transform chains
 * such as circle crop, centre-crop plus rounded corners, and centre-crop plus blur. It can also
 * fetch a bitmap synchronously and save network images or raw bytes to the system gallery through
 * MediaStore. The album savers close the shared LoadingDialog and confirm success with a toast.
 */
package com.daldevel.sthealth.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.daldevel.sthealth.R;
import com.daldevel.sthealth.commonwidget.BlurTransform;
import com.daldevel.sthealth.commonwidget.CropCircleTransformation;
import com.daldevel.sthealth.commonwidget.LoadingDialog;
import com.daldevel.sthealth.commonwidget.RoundedTransformation;
import com.daldevel.sthealth.commonwidget.photopicker.util.PhotoFileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class ImageUtil2 {

    /**
     * 加载图片
     */
    public static void loadImage(Context context, String uri, ImageView imgView, int defaultResId) {
        // DiskCacheStrategy.ALL keeps both the source data and the transformed result on disk, so
        // a later load of the same uri can skip the network.
        Glide.with(context).load(uri).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(defaultResId).crossFade().into(imgView);
    }

    /**
     * 加载头像
     */
    public static void loadAvatar(Context context, String uri, ImageView imgView) {
        // The circle crop is passed through bitmapTransform, which replaces Glide's default fit
        // transform, so the avatar is always circular. The app's default avatar drawable is shown
        // until the load completes.
        Glide.with(context)
                .load(uri)
                .bitmapTransform(new Transformation[]{new CropCircleTransformation(context)})
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.avator_default)
                .crossFade(100)
                .into(imgView);
    }

    /**
     * 加载圆角图片
     */
    public static void loadRoundedImage(Context context, String uri, ImageView imgView, int defaultResId) {
        // CenterCrop comes first so the 30 px corners are cut into the final cropped bitmap. In
        // the reverse order, the crop would trim the rounded corners away.
        Glide.with(context)
                .load(uri)
                .bitmapTransform(new Transformation[]{new CenterCrop(context), new RoundedTransformation(context, 30, 0, RoundedTransformation.CornerType.ALL)})
                .placeholder(defaultResId)
                .crossFade(500)
                .into(imgView);
    }

    /**
     * Here uri is a drawable resource id rather than a string; boxing it selects Glide's
     * resource-id load path.
     */
    public static void loadResourceImage(Context context, int uri, ImageView imgView) {
        Glide.with(context).load(Integer.valueOf(uri)).crossFade().into(imgView);
    }

    public static void loadResourceImageWithTransform(Context context, int uri, ImageView imgView) {
        // The blur runs on the already centre-cropped bitmap, so only the visible area is blurred.
        Glide.with(context).load(Integer.valueOf(uri)).transform(new BitmapTransformation[]{new CenterCrop(context), new BlurTransform(context)}).crossFade(500).into(imgView);
    }

    public static void loadResourceImageRounded(Context context, int uri, ImageView imgView) {
        Glide.with(context)
                .load(Integer.valueOf(uri))
                .bitmapTransform(new Transformation[]{new CenterCrop(context), new RoundedTransformation(context, 30, 0, RoundedTransformation.CornerType.ALL)})
                .dontAnimate()
                .crossFade(500)
                .into(imgView);
    }

    /**
     * 同步获取图片bitmap，慎用
     */
    public static Bitmap loadBitmap(Context context, String url) {
        try {
            // Integer.MIN_VALUE for both sizes asks Glide for the image at its original
            // dimensions. get() blocks the calling thread until decoding finishes, and any
            // failure, including interruption, ends in the null return below.
            Bitmap bit = Glide.with(context).load(url).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).into(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
            return bit;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 将网络图片保存到相册
     */
    public static void saveImageToAlbum(final Context context, String url) {
        LoadingDialog.showDefault(context);
        // The current time in milliseconds becomes the gallery title, so two saves in the same
        // millisecond share a title.
        final String fileName = System.currentTimeMillis() + "";
        // The loading dialog shown above is dismissed only inside these callbacks.
        Glide.with(context).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> transition) {
                // insertImage copies the decoded bitmap into the system gallery, using fileName as
                // its title.
                MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, fileName, null);
                LoadingDialog.dismiss();
                ToastUtils.show("温馨提示", "保存成功,请到相册中查看", Toast.LENGTH_SHORT);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                // On failure the dialog is closed, but no message is shown to the user.
                LoadingDialog.dismiss();
            }
        });
    }

    /**
     * 保存图片到相册
     */
    public static void saveBytesToAlbum(final Context context, byte[] bufferBytes) throws Exception {
        // Nothing is written unless external storage is mounted; otherwise the user sees only a
        // toast.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            // 保存图片
            final String fileName = System.currentTimeMillis() + "";
            // The target path is <photo dir>/<millis>.jpg. The bytes are written unchanged, and no
            // image encoding happens here.
            File bitmapFile = new File(PhotoFileUtils.getPhotoDir(context) + "/" + fileName + ".jpg");
            PhotoFileUtils.createFile(bitmapFile);
            FileOutputStream outputStream = new FileOutputStream(bitmapFile);
            // The finally block closes the stream even if write throws, and that exception then
            // propagates to the caller.
            try {
                outputStream.write(bufferBytes);// 写入sd卡中
            } finally {
                outputStream.close();// 关闭输出流
            }

            // 将图片显示到系统相册中
            try {
                // insertImage copies the saved file into the gallery. A FileNotFoundException is
                // only printed, and the success toast below is still shown.
                MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmapFile.getAbsolutePath(), fileName, null);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            LoadingDialog.dismiss();
            ToastUtils.show("温馨提示", "保存成功,请到相册中查看", Toast.LENGTH_SHORT);
        } else {
            Toast.makeText(context, "SD卡不存在或者不可读写", Toast.LENGTH_SHORT).show();
        }
    }
}
