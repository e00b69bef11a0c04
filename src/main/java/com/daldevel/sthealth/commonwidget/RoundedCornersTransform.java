/*
 * A Glide bitmap transformation that redraws each image with rounded corners of a fixed radius,
 * converted to pixels by screen density when the instance is built. The output bitmap comes from
 * Glide's pool when one of the right size is available; otherwise a new one is allocated.
 */
package com.daldevel.sthealth.commonwidget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * description：glide图片圆角
 */
public class RoundedCornersTransform extends com.bumptech.glide.load.resource.bitmap.BitmapTransformation {

    /**
     * radius belongs to each instance and is set once by its constructor.
     */
    private float radius = 0f;

    public RoundedCornersTransform(Context context) {
        this(context, 4);
    }

    //dp2px
    public RoundedCornersTransform(Context context, int dp) {
        super(context);
        // Converts dp to pixels using the system display density; for example, 4 dp at density 3.0
        // gives a 12 px radius.
        this.radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }

    @Override
    protected Bitmap transform(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return toRoundedBitmap(pool, toTransform);
    }

    //设置圆角
    private Bitmap toRoundedBitmap(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        // The output keeps the source's width and height and uses ARGB_8888, whose alpha channel
        // leaves the cut corners transparent.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap
                .Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap
                    .Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The shader paints the source pixels, so drawRoundRect copies the image clipped to the
        // rounded rectangle.
        BitmapShader shader = new BitmapShader
                (source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);

        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);

        return result;
    }

    @Override
    public String getId() {
        // Glide uses this id as part of its cache key, so different radii are cached separately; a
        // 12 px radius appends 12 to the class name.
        return getClass().getName() + Math.round(radius);
    }

}
