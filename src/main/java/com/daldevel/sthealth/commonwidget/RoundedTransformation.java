/*
 * A Glide bitmap transformation that redraws an image with chosen corners rounded and every edge
 * inset by a margin. transform paints the source through a BitmapShader onto a same-size ARGB_8888
 * bitmap from the pool, and drawCorners uses cornerType to pick which shapes to fill. Each draw
 * helper covers the inset area with rounded rects one diameter wide at the curved corners and
 * plain rects elsewhere, so only the chosen corners are curved. getId folds every setting into
 * Glide's cache key.
 */
package com.daldevel.sthealth.commonwidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

public class RoundedTransformation implements Transformation<Bitmap> {

    /**
     * The pool that output bitmaps are taken from and that the returned resource is tied to.
     */
    private BitmapPool pool;
    /**
     * radius is the corner radius in pixels. diameter is the side of the rounded square drawn at a
     * single corner, and margin insets every edge by that many pixels.
     */
    private int radius;
    private int diameter;
    private int margin;
    private CornerType cornerType;

    public enum CornerType {
        /**
         * 四个角
         */
        ALL,
        /**
         * 左上角
         */
        TOP_LEFT,
        /**
         * 右上角
         */
        TOP_RIGHT,
        /**
         * 左下角
         */
        BOTTOM_LEFT,
        /**
         * 右下角
         */
        BOTTOM_RIGHT,
        /**
         * 上边两个角
         */
        TOP,
        /**
         * 下边两个角
         */
        BOTTOM,
        /**
         * 左边两个角
         */
        LEFT,
        /**
         * 右边两个角
         */
        RIGHT,
        /**
         * 除左上角外的三个角
         */
        OTHER_TOP_LEFT,
        /**
         * 除右上角外的三个角
         */
        OTHER_TOP_RIGHT,
        /**
         * 除左下角外的三个角
         */
        OTHER_BOTTOM_LEFT,
        /**
         * 除右下角外的三个角
         */
        OTHER_BOTTOM_RIGHT,
        /**
         * 左上角和右下角
         */
        DIAGONAL_FROM_TOP_LEFT,
        /**
         * 右上角和左下角
         */
        DIAGONAL_FROM_TOP_RIGHT
    }

    /**
     * 创建圆角图片
     * 使用这个构造函数所有的角都为圆角
     *
     * @param context 上下文对象
     * @param radius  圆角的半径
     * @param margin  边距
     */
    public RoundedTransformation(Context context, int radius, int margin) {
        this(context, radius, margin, CornerType.ALL);
    }

    /**
     * 创建圆角图片
     * 使用这个构造函数所有的角都为圆角
     *
     * @param pool   bitmap 对象池
     * @param radius 圆角的半径
     * @param margin 边距
     */
    public RoundedTransformation(BitmapPool pool, int radius, int margin) {
        this(pool, radius, margin, CornerType.ALL);
    }

    /**
     * 创建圆角图片
     * 使用这个构造函数可以定义哪些角为圆角
     *
     * @param context    上下文对象
     * @param radius     圆角的半径
     * @param margin     边距
     * @param cornerType 定义圆角的位置
     */
    public RoundedTransformation(Context context, int radius, int margin, CornerType cornerType) {
        // Uses Glide's shared bitmap pool for this context.
        this(Glide.get(context).getBitmapPool(), radius, margin, cornerType);
    }


    /**
     * 创建圆角图片
     *
     * @param pool       bitmap 对象池
     * @param radius     圆角的半径
     * @param margin     边距
     * @param cornerType 定义圆角的位置
     */
    public RoundedTransformation(BitmapPool pool, int radius, int margin, CornerType cornerType) {
        this.pool = pool;
        this.radius = radius;
        // Precomputed for the corner helpers, for example radius 10 gives diameter 20.
        this.diameter = radius * 2;
        this.margin = margin;
        this.cornerType = cornerType;
    }

    @Override
    public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();
        int w = source.getWidth();
        int h = source.getHeight();
        // Reuses a pooled bitmap of exactly this size and config when one is available, and
        // otherwise allocates one.
        Bitmap bitmap = pool.get(w, h, Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // With this shader, each shape drawn shows the source pixels at the same coordinates, so
        // overlapping shapes paint identical pixels and areas outside them are not drawn.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        drawCorners(canvas, paint, w, h);
        // Wrapped with the pool so the output bitmap can return to it when Glide releases the
        // resource.
        return BitmapResource.obtain(bitmap, pool);
    }

    /**
     * 按圆角类型绘制
     *
     * @param canvas 画布
     * @param paint  画笔
     * @param w      目标宽
     * @param h      目标高
     */
    private void drawCorners(Canvas canvas, Paint paint, float w, float h) {
        // w and h become the right and bottom edges of the inset area. For a 100x80 source with
        // margin 5 and radius 10, ALL draws RectF(5,5,95,75) with corner radius 10.
        w = w - margin;
        h = h - margin;
        switch (cornerType) {
            case ALL: // 绘制四个角都为圆角
                canvas.drawRoundRect(new RectF(margin, margin, w, h), radius, radius, paint);
                break;
            case TOP_LEFT: // 绘制左上角圆角
                drawTopLeftCorner(canvas, paint, w, h);
                break;
            case TOP_RIGHT: // 绘制右上角圆角
                drawTopRightCorner(canvas, paint, w, h);
                break;
            case BOTTOM_LEFT: // 绘制左下角圆角
                drawBottomLeftCorner(canvas, paint, w, h);
                break;
            case BOTTOM_RIGHT: // 绘制右下角圆角
                drawBottomRightCorner(canvas, paint, w, h);
                break;
            case TOP: // 绘制上边两个角为圆角
                drawTopCorners(canvas, paint, w, h);
                break;
            case BOTTOM: // 绘制下边两个角为圆角
                drawBottomCorners(canvas, paint, w, h);
                break;
            case LEFT: // 绘制左边两个角为圆角
                drawLeftCorners(canvas, paint, w, h);
                break;
            case RIGHT: // 绘制右边两个角为圆角
                drawRightCorners(canvas, paint, w, h);
                break;
            case OTHER_TOP_LEFT: // 绘制除左上角外的三个角为圆角
                drawOtherTopLeftCorner(canvas, paint, w, h);
                break;
            case OTHER_TOP_RIGHT: // 绘制除右上角外的三个角为圆角
                drawOtherTopRightCorner(canvas, paint, w, h);
                break;
            case OTHER_BOTTOM_LEFT: // 绘制除左下角外的三个角为圆角
                drawOtherBottomLeftCorner(canvas, paint, w, h);
                break;
            case OTHER_BOTTOM_RIGHT: // 绘制除右下角外的三个角为圆角
                drawOtherBottomRightCorner(canvas, paint, w, h);
                break;
            case DIAGONAL_FROM_TOP_LEFT:
                drawDiagonalFromTopLeft(canvas, paint, w, h);
                break;
            case DIAGONAL_FROM_TOP_RIGHT:
                drawDiagonalFromTopRight(canvas, paint, w, h);
                break;
            // Falls back to all four corners rounded, as in ALL.
            default:
                canvas.drawRoundRect(new RectF(margin, margin, w, h), radius, radius, paint);
                break;
        }
    }

    /**
     * 绘制左上角圆角
     */
    private void drawTopLeftCorner(Canvas canvas, Paint paint, float w, float h) {
        // With margin 5, radius 10, w 95 and h 75: a rounded square (5,5)-(25,25) gives the curve,
        // the strip (5,15)-(15,75) fills the left edge below it, and (15,5)-(95,75) fills the
        // rest, so only the top-left corner is curved.
        canvas.drawRoundRect(new RectF(margin, margin, margin + diameter, margin + diameter), radius, radius, paint);
        canvas.drawRect(new RectF(margin, margin + radius, margin + radius, h), paint);
        canvas.drawRect(new RectF(margin + radius, margin, w, h), paint);
    }

    /**
     * 绘制右上角圆角
     */
    private void drawTopRightCorner(Canvas canvas, Paint paint, float w, float h) {
        // Mirror of the top-left case. The rounded square sits at w - diameter on the top edge,
        // one rect fills everything left of w - radius, and a strip fills the right edge below the
        // curve.
        canvas.drawRoundRect(new RectF(w - diameter, margin, w, margin + diameter), radius, radius, paint);
        canvas.drawRect(new RectF(margin, margin, w - radius, h), paint);
        canvas.drawRect(new RectF(w - radius, margin + radius, w, h), paint);
    }

    /**
     * 绘制左下角圆角
     */
    private void drawBottomLeftCorner(Canvas canvas, Paint paint, float w, float h) {
        canvas.drawRoundRect(new RectF(margin, h - diameter, margin + diameter, h), radius, radius, paint);
        canvas.drawRect(new RectF(margin, margin, margin + diameter, h - radius), paint);
        canvas.drawRect(new RectF(margin + radius, margin, w, h), paint);
    }

    /**
     * 绘制右下角圆角
     */
    private void drawBottomRightCorner(Canvas canvas, Paint paint, float w, float h) {
        // The rounded square gives the bottom-right curve. One rect fills everything left of w -
        // radius, and the right strip stops at h - radius above the curve.
        canvas.drawRoundRect(new RectF(w - diameter, h - diameter, w, h), radius, radius, paint);
        canvas.drawRect(new RectF(margin, margin, w - radius, h), paint);
        canvas.drawRect(new RectF(w - radius, margin, w, h - radius), paint);
    }

    /**
     * 绘制上边两个圆角
     */
    private void drawTopCorners(Canvas canvas, Paint paint, float w, float h) {
        // A full-width rounded strip one diameter high gives both top curves. The rect from margin
        // + radius downward squares off its lower corners and fills the rest.
        canvas.drawRoundRect(new RectF(margin, margin, w, margin + diameter), radius, radius, paint);
        canvas.drawRect(new RectF(margin, margin + radius, w, h), paint);
    }

    /**
     * 绘制下边两个圆角
     */
    private void drawBottomCorners(Canvas canvas, Paint paint, float w, float h) {
        canvas.drawRoundRect(new RectF(margin, h - diameter, w, h), radius, radius, paint);
        canvas.drawRect(new RectF(margin, margin, w, h - radius), paint);
    }

    /**
     * 绘制左边两个圆角
     */
    private void drawLeftCorners(Canvas canvas, Paint paint, float w, float h) {
        // A full-height rounded strip one diameter wide gives both left curves. The rect from
        // margin + radius squares off its right corners and fills the rest.
        canvas.drawRoundRect(new RectF(margin, margin, margin + diameter, h), radius, radius, paint);
        canvas.drawRect(new RectF(margin + radius, margin, w, h), paint);
    }

    /**
     * 绘制右边两个圆角
     */
    private void drawRightCorners(Canvas canvas, Paint paint, float w, float h) {
        canvas.drawRoundRect(new RectF(w - diameter, margin, w, h), radius, radius, paint);
        canvas.drawRect(new RectF(margin, margin, w - radius, h), paint);
    }

    /**
     * 绘制除左上角外的三个圆角
     */
    private void drawOtherTopLeftCorner(Canvas canvas, Paint paint, float w, float h) {
        // A rounded strip along the bottom and one along the right together round the other three
        // corners. The rect ending at w - radius and h - radius fills the body and keeps the
        // top-left corner square.
        canvas.drawRoundRect(new RectF(margin, h - diameter, w, h), radius, radius, paint);
        canvas.drawRoundRect(new RectF(w - diameter, margin, w, h), radius, radius, paint);
        canvas.drawRect(new RectF(margin, margin, w - radius, h - radius), paint);
    }

    /**
     * 绘制除右上角外的三个圆角
     */
    private void drawOtherTopRightCorner(Canvas canvas, Paint paint, float w, float h) {
        // The left and bottom rounded strips curve top-left, bottom-left and bottom-right. The
        // rect starting at margin + radius and ending at h - radius fills the rest and keeps
        // top-right square.
        canvas.drawRoundRect(new RectF(margin, margin, margin + diameter, h), radius, radius, paint);
        canvas.drawRoundRect(new RectF(margin, h - diameter, w, h), radius, radius, paint);
        canvas.drawRect(new RectF(margin + radius, margin, w, h - radius), paint);
    }

    /**
     * 绘制除左下角外的三个圆角
     */
    private void drawOtherBottomLeftCorner(Canvas canvas, Paint paint, float w, float h) {
        // The top and right rounded strips curve top-left, top-right and bottom-right. The rect
        // from margin + radius down to h that stops at w - radius keeps bottom-left square.
        canvas.drawRoundRect(new RectF(margin, margin, w, margin + diameter), radius, radius, paint);
        canvas.drawRoundRect(new RectF(w - diameter, margin, w, h), radius, radius, paint);
        canvas.drawRect(new RectF(margin, margin + radius, w - radius, h), paint);
    }

    /**
     * 绘制除右下角外的三个圆角
     */
    private void drawOtherBottomRightCorner(Canvas canvas, Paint paint, float w, float h) {
        // The top and left rounded strips curve top-left, top-right and bottom-left. The rect
        // starting at margin + radius on both axes squares off the bottom-right.
        canvas.drawRoundRect(new RectF(margin, margin, w, margin + diameter), radius, radius, paint);
        canvas.drawRoundRect(new RectF(margin, margin, margin + diameter, h), radius, radius, paint);
        canvas.drawRect(new RectF(margin + radius, margin + radius, w, h), paint);
    }

    /**
     * 绘制左上角和右下角圆角
     */
    private void drawDiagonalFromTopLeft(Canvas canvas, Paint paint, float w, float h) {
        // Two corner squares give the curves. The two rects overlap in the middle, and each leaves
        // out one rounded corner while squaring off top-right or bottom-left.
        canvas.drawRoundRect(new RectF(margin, margin, margin + diameter, margin + diameter), radius, radius, paint);
        canvas.drawRoundRect(new RectF(w - diameter, h - diameter, w, h), radius, radius, paint);
        canvas.drawRect(new RectF(margin, margin + radius, w - radius, h), paint);
        canvas.drawRect(new RectF(margin + radius, margin, w, h - radius), paint);
    }

    /**
     * 绘制右上角和左下角圆角
     */
    private void drawDiagonalFromTopRight(Canvas canvas, Paint paint, float w, float h) {
        // The same scheme as the other diagonal: rounded squares at top-right and bottom-left,
        // with rects that square off top-left and bottom-right.
        canvas.drawRoundRect(new RectF(w - diameter, margin, w, margin + diameter), radius, radius, paint);
        canvas.drawRoundRect(new RectF(margin, h - diameter, margin + diameter, h), radius, radius, paint);
        canvas.drawRect(new RectF(margin, margin, w - radius, h - radius), paint);
        canvas.drawRect(new RectF(margin + radius, margin + radius, w, h), paint);
    }


    @Override
    public String getId() {
        // Glide uses this string in its cache key. Every setting that affects the output appears
        // here, so instances with equal settings share cached results.
        return "RoundedTransformation(radius=" + radius + ", margin=" + margin + ", diameter=" + diameter + ", cornerType=" + cornerType.name() + ")";
    }

}
