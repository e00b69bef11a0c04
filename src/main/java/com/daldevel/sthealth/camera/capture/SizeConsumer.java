/*
 * Adapts a SizeCallback to an RxJava Consumer: each emitted item is cast to Camera.Size and passed
 * to deliverSize, which also disposes the helper's subscription.
 */
package com.daldevel.sthealth.camera.capture;

import android.hardware.Camera;

import io.reactivex.functions.Consumer;

final class SizeConsumer implements Consumer {
    private final CameraHelper.SizeCallback callback;

    private SizeConsumer(CameraHelper.SizeCallback callback) {
        this.callback = callback;
    }

    static Consumer wrap(CameraHelper.SizeCallback callback) {
        return new SizeConsumer(callback);
    }

    @Override
    public void accept(Object o) {
        callback.deliverSize((Camera.Size) o);
    }
}
