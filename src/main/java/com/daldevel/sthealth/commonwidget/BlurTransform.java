/*
 * Glide transformation that blurs by shrinking with filtering and scaling back up. For a 400x300
 * source, the middle bitmap is 50x37 and the result is 400x300 again.
 */
package com.daldevel.sthealth.commonwidget;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * 模糊：缩小到 1/8 再放大回原尺寸
 */
public class BlurTransform extends BitmapTransformation {
    private static final int SAMPLING = 8;

    public BlurTransform(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The max with 1 keeps sizes valid for tiny sources; a 5-pixel-wide image shrinks to width
        // 1, not 0.
        int w = Math.max(1, toTransform.getWidth() / SAMPLING);
        int h = Math.max(1, toTransform.getHeight() / SAMPLING);
        Bitmap small = Bitmap.createScaledBitmap(toTransform, w, h, true);
        // The output size follows the source bitmap, not outWidth and outHeight.
        return Bitmap.createScaledBitmap(small, toTransform.getWidth(), toTransform.getHeight(), true);
    }

    @Override
    public String getId() {
        // The constant id goes into Glide's cache keys, so all instances count as the same
        // transformation.
        return "BlurTransform";
    }
}
