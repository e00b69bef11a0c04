/*
 * Shrinks a list of images. For each path it reads only the bounds, picks a power-of-two sample
 * size that brings the long side to at most 1280 pixels, decodes at that size and writes a
 * quality-80 JPEG into a compress folder of the cache. Output paths follow input order, and a
 * single image that cannot be decoded or written makes the whole call return null.
 */
package com.daldevel.sthealth.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.daldevel.sthealth.app.AppApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片压缩：长边不超过 1280 像素，JPEG 质量 80，写入缓存目录
 */
public class ImageUtil {
    private static final int MAX_SIDE = 1280;

    /**
     * 返回压缩后的文件路径；任一张失败返回 null
     */
    public static List<String> compressImages(List<String> paths) {
        List<String> result = new ArrayList<>();
        File dir = new File(AppApplication.getAppContext().getCacheDir(), "compress");
        dir.mkdirs();
        for (String path : paths) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // This first pass decodes no pixels; it only fills outWidth and outHeight.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            options.inSampleSize = 1;
            // The sample size doubles until the long side fits: a 4000x3000 image tries 4000, then
            // 2000, then 1000, and stops at 4, so it decodes at 1000x750.
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            // decodeFile returns null for a missing or non-image file; in that case the bounds
            // stay -1 and the loop above never runs.
            if (bitmap == null) {
                return null;
            }
            // The name is the current milliseconds, an underscore, the source file name and .jpg,
            // so a.png becomes something like 123_a.png.jpg.
            File out = new File(dir, System.currentTimeMillis() + "_" + new File(path).getName() + ".jpg");
            try (FileOutputStream stream = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            result.add(out.getAbsolutePath());
        }
        return result;
    }

    public static List<String> compress(List<String> paths) {
        return compressImages(paths);
    }
}
