/*
 * An image page that fits its drawable centred and lets two fingers scale the whole view between
 * 1x and 4x and rotate it. Every touch event goes to both gesture detectors. Once a second finger
 * touches down, the view cancels ImageView's own press handling and consumes the rest of that
 * gesture, so releasing it is not a click.
 */
package com.daldevel.sthealth.commonwidget.tilibrary.style.view.photoview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 浏览器里的一张图：居中完整显示，两指缩放（1～4 倍）与旋转；两指手势不算单击
 */
public class PhotoView extends ImageView implements OnRotateListener {
    private final RotateGestureDetector rotateDetector = new RotateGestureDetector(this);
    private final ScaleGestureDetector scaleDetector;
    private boolean multiTouch;

    public PhotoView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scale builds on the current value: at 3.5 with a factor of 1.2 the result would
                // be 4.2, which clamps to 4.
                float scale = Math.max(1f, Math.min(getScaleX() * detector.getScaleFactor(), 4f));
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    @Override
    public void onRotate(float rotate, float x, float y) {
        // The given angle is added to the current rotation, so turns accumulate across gestures.
        setRotation(getRotation() + rotate);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        rotateDetector.onTouchEvent(event);
        scaleDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            multiTouch = false;
        }
        if (event.getPointerCount() > 1 && !multiTouch) {
            // 两指手势开始：取消按下状态，抬起时不触发单击
            multiTouch = true;
            MotionEvent cancel = MotionEvent.obtain(event);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            // The copy from obtain is recycled once super has handled it.
            cancel.recycle();
        }
        return multiTouch || super.onTouchEvent(event);
    }
}
