/*
 * Draws one bitmap over a new ARGB_8888 copy of another. The top image is scaled so its width is
 * one fifth of the base width, and it is centred on the base. A null or zero-sized base returns
 * null, and a null or zero-sized top returns the base unchanged.
 */
package com.daldevel.sthealth.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class BitmapOverlay {
    /**
     * 覆盖操作
     *
     * @param src 底图
     * @param top 顶图
     */
    private static Bitmap overlayBitmap(Bitmap src, Bitmap top) {
        if (src == null) {
            return null;
        }

        if (top == null) {
            return src;
        }

        int w1 = src.getWidth(), h1 = src.getHeight();
        int w2 = top.getWidth(), h2 = top.getHeight();

        // 无效的底图
        if (w1 == 0 || h1 == 0) {
            return null;
        }

        // 无效的顶图时直接返回底图
        if (w2 == 0 || h2 == 0) {
            return src;
        }

        // 在底图上面画顶图，顶图像中间摆放。
        float ratio = (w1 * 1.0f / 5) / w2; // 顶图缩放比例尺,宽度为底图的1/5
        Bitmap newb = Bitmap.createBitmap(w1, h1, Bitmap.Config.ARGB_8888); // 创建一个新的和SRC长度宽度一样的位图
        Bitmap result = null;

        try {
            Canvas cv = new Canvas(newb);
            cv.drawBitmap(src, 0, 0, null);// 在 0，0坐标开始画入src
            // The top is then drawn centred on this same pivot, so the scaling shrinks it toward
            // the base centre and keeps it centred.
            cv.scale(ratio, ratio, w1 / 2, h1 / 2);// 以底图中心为原点进行缩放
            cv.drawBitmap(top, (w1 - w2) / 2, (h1 - h2) / 2, null);// 在中间画入top
            cv.save(Canvas.ALL_SAVE_FLAG);
            cv.restore();
            result = newb;
        } catch (Exception e) {
            e.getStackTrace();
        }

        return result;
    }
}
