/*
 * Glide transformation that turns a bitmap into a circular image. It takes the largest centered
 * square of the source and paints a circle of that diameter, using the source as a shader. The
 * output bitmap comes from Glide's BitmapPool when one fits, or is freshly created otherwise. The
 * result is wrapped in a resource tied to the same pool.
 */
package com.daldevel.sthealth.commonwidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

public class CropCircleTransformation implements Transformation<Bitmap> {

    private BitmapPool bitmapPool;

    public CropCircleTransformation(Context context) {
        this(Glide.get(context).getBitmapPool());
    }

    public CropCircleTransformation(BitmapPool pool) {
        this.bitmapPool = pool;
    }


    @Override
    public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();
        // The square's side is the shorter edge of the source. The output size depends only on the
        // source, not on outWidth or outHeight.
        int size = Math.min(source.getWidth(), source.getHeight());

        // Offsets that center the square. For example, a 200x300 source gives size 200, width 0
        // and height 50, so shifting the shader by -50 draws source rows 50 to 249.
        int width = (source.getWidth() - size) / 2;
        int height = (source.getHeight() - size) / 2;

        Bitmap bitmap = bitmapPool.get(size, size, Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        BitmapShader shader =
                new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
        if (width != 0 || height != 0) {
            // source isn't square, move viewport to center
            Matrix matrix = new Matrix();
            matrix.setTranslate(-width, -height);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        paint.setAntiAlias(true);

        float r = size / 2f;
        // A circle centered in the square with radius size/2 touches all four edges; only pixels
        // inside it are painted.
        canvas.drawCircle(r, r, r, paint);

        return BitmapResource.obtain(bitmap, bitmapPool);
    }


    @Override
    public String getId() {
        // The id is a constant, so Glide treats every instance as the same transformation when it
        // caches results.
        return "CropCircleTransformation()";
    }

}
