/*
 * Turns multi-touch events into rotation steps for an OnRotateListener. When a pointer goes down
 * or up and the event reports exactly two pointers, it records the slope of the line between the
 * first two pointers. Each later move with more than one pointer compares the new slope's angle
 * with the recorded one and reports the difference and the midpoint. Then the new slope becomes
 * the recorded one. Only pointers 0 and 1 are ever measured.
 */
package com.daldevel.sthealth.commonwidget.tilibrary.style.view.photoview;

import android.view.MotionEvent;

public class RotateGestureDetector {

    private OnRotateListener listener;

    private float x1, y1, x2, y2;
    private float currentSlope, lastSlope;
    /**
     * Math.atan yields angles between -90 and 90 degrees, so two readings can differ by up to 180.
     * A line passing through vertical jumps, for example from 89 to -89, giving a delta of -178.
     * Deltas above 120 in size are dropped rather than reported.
     */
    private static final int maxAngle = 120;

    public RotateGestureDetector(OnRotateListener listener) {
        this.listener = listener;
    }

    public void onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                if (event.getPointerCount() == 2) {
                    lastSlope = computeSlope(event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    currentSlope = computeSlope(event);
                    // The arctangent of a slope ignores which pointer is on which side, so the
                    // angle only covers -90 to 90 degrees.
                    double currentRadian = Math.atan(currentSlope);
                    double lastRadian = Math.atan(lastSlope);
                    double currentDegree = Math.toDegrees(currentRadian);
                    double lastDegree = Math.toDegrees(lastRadian);
                    double deltaAngle = currentDegree - lastDegree;
                    if (Math.abs(deltaAngle) <= maxAngle) {
                        // The pivot is the midpoint of the two pointers stored by computeSlope;
                        // pointers at (100,200) and (300,400) give (200,300).
                        listener.onRotate((float) deltaAngle, (x1 + x2) / 2f, (y1 + y2) / 2f);
                    }
                    // The slope is updated even when the delta was dropped, so the next move is
                    // measured from the current line.
                    lastSlope = currentSlope;
                }
                break;
        }

    }

    /**
     * Also stores both pointer positions in x1, y1, x2 and y2 for the midpoint. With equal x
     * values the float division gives infinity, which atan turns into 90 degrees. If both pointers
     * sit on the same point the result is NaN, and the angle check then fails, so nothing is
     * reported.
     */
    private float computeSlope(MotionEvent event) {
        x1 = event.getX(0);
        y1 = event.getY(0);
        x2 = event.getX(1);
        y2 = event.getY(1);
        float tanX = x2 - x1;
        float tanY = y2 - y1;
        return tanY / tanX;
    }

}
