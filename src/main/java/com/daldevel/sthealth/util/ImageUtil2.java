package com.daldevel.sthealth.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.g.b.j;
import com.bumptech.glide.l;
import com.bumptech.glide.load.engine.c_2;
import com.bumptech.glide.load.g;
import com.bumptech.glide.load.resource.bitmap.f;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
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
        l.c(context).a(uri).a(c_2.ALL).c(defaultResId).e().a(imgView);
    }

    /**
     * 加载头像
     */
    public static void loadAvatar(Context context, String uri, ImageView imgView) {
        l.c(context)
                .a(uri)
                .a(new g[]{new CropCircleTransformation(context)})
                .a(c_2.ALL)
                .c(R.drawable.avator_default)
                .a(100)
                .a(imgView);
    }

    /**
     * 加载圆角图片
     */
    public static void loadRoundedImage(Context context, String uri, ImageView imgView, int defaultResId) {
        l.c(context)
                .a(uri)
                .a(new g[]{new f(context), new RoundedTransformation(context, 30, 0, RoundedTransformation.CornerType.ALL)})
                .c(defaultResId)
                .a(500)
                .a(imgView);
    }

    public static void loadResourceImage(Context context, int uri, ImageView imgView) {
        l.c(context).a(Integer.valueOf(uri)).e().a(imgView);
    }

    public static void loadResourceImageWithTransform(Context context, int uri, ImageView imgView) {
        l.c(context).a(Integer.valueOf(uri)).a(new com.bumptech.glide.load.resource.bitmap.e[]{new f(context), new BlurTransform(context)}).a(500).a(imgView);
    }

    public static void loadResourceImageRounded(Context context, int uri, ImageView imgView) {
        l.c(context)
                .a(Integer.valueOf(uri))
                .a(new g[]{new f(context), new RoundedTransformation(context, 30, 0, RoundedTransformation.CornerType.ALL)})
                .c()
                .a(500)
                .a(imgView);
    }

    /**
     * 同步获取图片bitmap，慎用
     */
    public static Bitmap loadBitmap(Context context, String url) {
        try {
            // This blocks the calling thread until the image is ready, and any failure yields
            // null.
            Bitmap bit = l.c(context).a(url).i().a(c_2.ALL).f(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
            return bit;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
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
        // The loading dialog shown above is dismissed only inside this callback.
        l.c(context).a(url).i().b(new j<Bitmap>() {
            @Override
            public void a(Bitmap bitmap, com.bumptech.glide.g.a.e<? super Bitmap> transition) {
                MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, fileName, null);
                LoadingDialog.dismiss();
                ToastUtils.show("温馨提示", "保存成功,请到相册中查看", Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * 保存图片到相册
     */
    public static void saveBytesToAlbum(final Context context, byte[] bufferBytes) throws Exception {
        // When storage is not mounted, no file is written and only the error toast appears.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            // 保存图片
            final String fileName = System.currentTimeMillis() + "";
            File bitmapFile = new File(PhotoFileUtils.getPhotoDir(context) + "/" + fileName + ".jpg");
            PhotoFileUtils.createFile(bitmapFile);
            // A write failure propagates to the caller before the dialog is dismissed.
            FileOutputStream outputStream = new FileOutputStream(bitmapFile);
            outputStream.write(bufferBytes);// 写入sd卡中
            outputStream.close();// 关闭输出流

            // 将图片显示到系统相册中
            try {
                // A missing file here is only logged, and the success toast below still shows.
                MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmapFile.getAbsolutePath(), fileName, null);
            } catch (FileNotFoundException e) {
                ThrowableExtension.printStackTrace(e);
            }

            LoadingDialog.dismiss();
            ToastUtils.show("温馨提示", "保存成功,请到相册中查看", Toast.LENGTH_SHORT);
        } else {
            Toast.makeText(context, "SD卡不存在或者不可读写", Toast.LENGTH_SHORT).show();
        }
    }
}
