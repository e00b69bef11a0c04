/*
 * Shows a camera preview, optionally caps the picture size, and writes the captured picture bytes
 * to a target file. The intent supplies the target path, a hint text, whether to hide the framing
 * overlay and a pixel limit; initView reads these before initData opens the camera. The one camera
 * handle is shared by the preview, the size callback and takePicture, and onDestroy releases it.
 */
package com.daldevel.sthealth.camera;

import android.content.Intent;
import android.hardware.Camera;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.app.BaseActivity;
import com.daldevel.sthealth.camera.capture.CameraHelper;
import com.daldevel.sthealth.camera.view.CameraPreview;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 拍照：用后置相机拍一张照片存到 "file" 指定的文件，以结果码 200 把路径放回 "file"
 */
public class CameraActivity extends BaseActivity {
    public static final int RESULT_PHOTO = 200;
    private Camera camera;
    private File file;

    @Override
    public int getLayoutId() {
        return R.layout.act_camera;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        // The "file" extra is required: if it is missing, new File(null) throws
        // NullPointerException.
        file = new File(getIntent().getStringExtra("file"));
        ((TextView) findViewById(R.id.tv_hint)).setText(getIntent().getStringExtra("hint"));
        findViewById(R.id.view_bounds).setVisibility(getIntent().getBooleanExtra("hideBounds", false) ? View.GONE : View.VISIBLE);
        findViewById(R.id.btn_take).setOnClickListener(v -> takePicture());
    }

    @Override
    public void initData() {
        // A null camera means it could not be opened. The screen then shows a toast and closes
        // before any preview is added.
        camera = CameraHelper.open();
        if (camera == null) {
            showShortToast(getString(R.string.open_camera_failure));
            finish();
            return;
        }
        ((FrameLayout) findViewById(R.id.fl_preview)).addView(new CameraPreview(this, camera,
                (t, wasCreating) -> showShortToast(getString(R.string.open_camera_failure))));
        // A missing extra reads as 0, which turns the limit off; the flag passed below is true
        // only for a positive limit.
        long maxPixels = getIntent().getIntExtra("maxPicturePixels", 0);
        List<Camera.Size> sizes = camera.getParameters().getSupportedPictureSizes();
        if (sizes != null && !sizes.isEmpty()) {
            CameraHelper helper = new CameraHelper();
            helper.selectPreviewSize(maxPixels > 0, sizes, helper.new SizeCallback() {
                @Override
                public void onSizeReady(Camera.Size size) {
                    // Skips the update if onDestroy has already released the camera before the
                    // size arrives.
                    if (camera == null) {
                        return;
                    }
                    Camera.Parameters parameters = camera.getParameters();
                    parameters.setPictureSize(size.width, size.height);
                    camera.setParameters(parameters);
                }
            }, maxPixels);
        }
    }

    private void takePicture() {
        if (camera == null) {
            return;
        }
        CameraHelper.triggerAutoFocus(camera);
        // Only the JPEG callback is set; the shutter and raw callbacks are null.
        camera.takePicture(null, null, (data, cam) -> {
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(data);
            } catch (IOException e) {
                e.printStackTrace();
                showShortToast(getString(R.string.open_camera_failure));
                // The preview stops after a capture, so it is restarted here to let the user try
                // again after a failed write.
                cam.startPreview();
                return;
            }
            // Callers must test for RESULT_PHOTO, since RESULT_OK is never set.
            setResult(RESULT_PHOTO, new Intent().putExtra("file", file.getPath()));
            finish();
        });
    }

    @Override
    protected void onDestroy() {
        // The camera is released before super.onDestroy and nulled, so later callbacks find no
        // camera.
        if (camera != null) {
            camera.release();
            camera = null;
        }
        super.onDestroy();
    }
}
