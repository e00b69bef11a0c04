package com.daldevel.sthealth.camera.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * The only constructor is a code constructor taking a Camera, so this view cannot be inflated from
 * XML.
 */
@SuppressLint("ViewConstructor")
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    Camera camera;
    SurfaceHolder holder;
    ErrorListener listener;

    /**
     * The camera must already be open. The listener may be null.
     */
    public CameraPreview(Context context, Camera camera, ErrorListener listener) {
        super(context);

        this.camera = camera;
        holder = getHolder();

        // We need to deal with surface changes
        holder.addCallback(this);

        this.listener = listener;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // The display must be set before startPreview.
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception error) {
            error.printStackTrace();
            if (listener != null) {
                // true marks a failure during creation. surfaceChanged reports false.
                listener.onError(error, true);
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        try {
            // This stops further callbacks on this holder. The preview is not stopped and the
            // camera is not released here.
            this.holder.removeCallback(this);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Surface may have changed before initial creation or after we've been
        // stopped. Check if that's the case, and if so, abort the changes.
        if (this.holder.getSurface() == null) {
            return;
        }

        // Must stop before we can make changes and restart. Ignore if error,
        // since it might not be running.
        try {
            camera.stopPreview();
        } catch (Exception ignored) {
        }

        // Restart the preview on the current surface
        try {
            camera.setPreviewDisplay(this.holder);
            camera.startPreview();
        } catch (Exception error) {
            error.printStackTrace();
            if (listener != null) {
                listener.onError(error, false);
            }
        }
    }

    public interface ErrorListener {
        void onError(Throwable t, boolean wasCreating);
    }
}
