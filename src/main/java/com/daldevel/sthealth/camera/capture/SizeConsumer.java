package com.daldevel.sthealth.camera.capture;

import android.hardware.Camera;

import io.reactivex.e.g;

/**
 * Forwards each item to SizeCallback.deliverSize.
 */
final class SizeConsumer implements g {
    private final CameraHelper.SizeCallback callback;

    private SizeConsumer(CameraHelper.SizeCallback callback) {
        this.callback = callback;
    }

    static g wrap(CameraHelper.SizeCallback callback) {
        return new SizeConsumer(callback);
    }

    @Override
    public void a(Object o) {
        // Every item must be a Camera.Size. Anything else throws ClassCastException.
        callback.deliverSize((Camera.Size) o);
    }
}
