/*
 * Keeps one snapshot of an image's geometry (several rectangles, a pivot point, scale, rotation
 * and scale type) in a single object. The constructor copies every value in, so later edits to the
 * caller's objects do not reach it.
 */
package com.daldevel.sthealth.commonwidget.tilibrary.style.view.photoview;

import android.graphics.PointF;
import android.graphics.RectF;
import android.widget.ImageView;

public class ImageTransformState {

    RectF startRect = new RectF();
    RectF imageRect = new RectF();    //scale图片矩形坐标
    RectF displayRect = new RectF();  //初始图片矩形坐标
    float scale;
    ImageView.ScaleType    scaleType;
    float rotation;
    RectF viewRect = new RectF();
    PointF pivot = new PointF();

    /**
     * RectF.set and PointF.set copy the coordinates into this object's own instances instead of
     * keeping the caller's references. If the caller later changes its rectangles or pivot, the
     * stored snapshot stays as it was.
     */
    public ImageTransformState(RectF startRect, RectF imageRect, RectF displayRect, RectF viewRect, PointF pivot, float scale, float rotation, ImageView.ScaleType scaleType) {
        this.startRect.set(startRect);
        this.imageRect.set(imageRect);
        this.displayRect.set(displayRect);
        this.scale = scale;
        this.scaleType = scaleType;
        this.rotation = rotation;
        this.viewRect.set(viewRect);
        this.pivot.set(pivot);
    }
}
