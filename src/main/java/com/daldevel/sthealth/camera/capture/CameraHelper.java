/*
 * Chooses a camera preview size and wraps camera open and autofocus so that their exceptions are
 * printed instead of thrown. selectPreviewSize sorts sizes by area, largest first, and keeps only
 * the wide ones. On the main thread it delivers the first size within the pixel limit, else the
 * largest oversized wide size, else the largest size of all. Delivering through SizeCallback
 * disposes the helper's subscription, which stops the stream.
 */
package com.daldevel.sthealth.camera.capture;

import android.hardware.Camera;
import android.support.annotation.Nullable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CameraHelper {
    @Nullable
    public static Camera open() {
        Camera camera = null;
        try {
            camera = Camera.open();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return camera;
    }

    /**
     * Width over height must fall strictly between 1.68 and 1.87: 1920x1080 gives 1.778 and
     * passes, while 1280x960 gives 1.333 and is dropped.
     */
    public static boolean isWideRatio(Camera.Size size) {
        double ratio = (double) size.width / size.height;
        return ratio > 1.68 && ratio < 1.87;
    }

    public Disposable subscription;
    public void selectPreviewSize(
            final boolean targetResizing,
            final List<Camera.Size> supportedSizes,
            final SizeCallback callback,
            final long maxSizeInPixels
    ) {
        // Wide sizes over the limit are added in sorted order, so the first entry is the largest
        // of them.
        final List<Camera.Size> usable = new ArrayList<>();

        // The sort in map works in place on the caller's list, so once it has run
        // supportedSizes.get(0) in the fallbacks is the largest size.
        subscription = Observable.just(supportedSizes)
                .map(sizes -> {
                    // sort descending
                    Collections.sort(sizes, (lhs, rhs) -> -compare(lhs.width * lhs.height, rhs.width * rhs.height));
                    return sizes;
                })
                .flatMap(Observable::fromIterable)
                .filter(CameraHelper::isWideRatio)
                .filter(size -> {
                    boolean safeToSave;
                    if (targetResizing) {
                        // The long cast makes the product a long multiplication before the
                        // comparison. When targetResizing is false, the caller's maxSizeInPixels
                        // is ignored.
                        safeToSave = (long)size.width * size.height <= maxSizeInPixels;
                    } else {
                        // max 1920 x 1080 pixels
                        safeToSave = (long)size.width * size.height <= 2073600L;
                    }

                    if (!safeToSave) {
                        // Too large; remembered as a fallback
                        usable.add(size);
                    }

                    return safeToSave;
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SizeConsumer.wrap(callback), e -> {
                    // On error the same fallback order applies as on completion.
                    if (usable.size() > 0) {
                        callback.deliverSize(usable.get(0));
                    } else {
                        callback.deliverSize(supportedSizes.get(0));
                    }
                }, () -> {
                    // No size passed the filters; fall back to the largest one
                    if (usable.size() > 0) {
                        callback.deliverSize(usable.get(0));
                    } else {
                        callback.deliverSize(supportedSizes.get(0));
                    }
                });
    }

    public static void triggerAutoFocus(Camera camera) {
        try {
            camera.autoFocus(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int compare(int left, int right) {
        if (left < right) return -1;
        if (left == right) return 0;
        return 1;
    }

    /**
     * This is an inner, non-static class, so each instance needs an enclosing CameraHelper, and
     * deliverSize disposes that helper's subscription before calling onSizeReady.
     */
    public abstract class SizeCallback {
        void deliverSize(Camera.Size size) {
            if (subscription != null) {
                subscription.dispose();
            }

            onSizeReady(size);
        }

        public abstract void onSizeReady(Camera.Size size);
    }
}
