/*
 * Callback that receives one rotation step in degrees, together with the x and y of the point it
 * turns around.
 */
package com.daldevel.sthealth.commonwidget.tilibrary.style.view.photoview;

interface OnRotateListener {
    public void onRotate(float rotate, float x, float y);
}
