/*
 * Shows the device's images from MediaStore in a grid, newest first, and returns the chosen file
 * paths through setResult. The config arrives as a serialized intent extra, so the activity must
 * be opened through start or startForResult. offset shifts grid positions by one when a camera
 * cell sits at position 0, and onPick and the adapter subtract it before they index images. A
 * camera shot returns only its own file path, not the grid selection.
 */
package com.daldevel.sthealth.commonwidget.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.daldevel.sthealth.R;
import com.daldevel.sthealth.commonwidget.photopicker.util.PhotoFileUtils;
import com.daldevel.sthealth.util.FileUriUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 选图界面：列出本机图片（MediaStore），单选时点一张即返回，多选时勾选至多 maxNum 张后点确定；
 * 选中的路径以 ArrayList&lt;String&gt; 放在结果的 "result" 里。needCamera 时第一格是拍照
 */
public class ImgSelActivity extends AppCompatActivity {
    private static final int REQUEST_CAMERA = 1;

    private ImgSelConfig config;
    private final List<String> images = new ArrayList<>();
    /**
     * Holds the selected paths in tap order. The confirm button returns this list.
     */
    private final ArrayList<String> selected = new ArrayList<>();
    private int offset;
    private Button btnConfirm;
    private BaseAdapter adapter;
    /**
     * The target file for a pending camera capture. It is saved in onSaveInstanceState so it
     * survives if this activity is recreated while the camera app is in front.
     */
    private File cameraFile;

    public static void start(Activity activity, ImgSelConfig config, int requestCode) {
        Intent intent = new Intent(activity, ImgSelActivity.class);
        intent.putExtra("config", config);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startForResult(Activity activity, ImgSelConfig config, int requestCode) {
        start(activity, config, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the pending camera file when the activity was recreated before
        // onActivityResult.
        if (savedInstanceState != null && savedInstanceState.getString("cameraFile") != null) {
            cameraFile = new File(savedInstanceState.getString("cameraFile"));
        }
        config = (ImgSelConfig) getIntent().getSerializableExtra("config");
        offset = config.needCamera ? 1 : 0;
        setContentView(R.layout.act_img_sel);
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(config.statusBarColor);
        }
        findViewById(R.id.rl_title).setBackgroundColor(config.titleBgColor);
        ImageView back = (ImageView) findViewById(R.id.iv_back);
        back.setImageResource(config.backResId);
        back.setOnClickListener(v -> finish());
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText(config.title);
        title.setTextColor(config.titleColor);
        btnConfirm = (Button) findViewById(R.id.btn_confirm);
        btnConfirm.setBackgroundColor(config.btnBgColor);
        btnConfirm.setTextColor(config.btnTextColor);
        btnConfirm.setVisibility(config.multiSelect ? View.VISIBLE : View.GONE);
        btnConfirm.setOnClickListener(v -> finishWith(selected));
        // Sets the initial disabled state and label before any image is picked.
        updateConfirm();

        // Only the file path column is read. If the query returns null, the grid shows only the
        // camera cell, if there is one.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                images.add(cursor.getString(0));
            }
            cursor.close();
        }
        adapter = new ImageAdapter();
        GridView grid = (GridView) findViewById(R.id.gv_images);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> onPick(position));
    }

    private void onPick(int position) {
        if (position < offset) {
            openCamera();
            return;
        }
        String path = images.get(position - offset);
        if (!config.multiSelect) {
            finishWith(Collections.singletonList(path));
            return;
        }
        // remove returns true when the path was already selected, which makes a tap a toggle.
        // Example: with maxNum 9 and 9 already selected, tapping an unselected image shows the
        // toast and returns, while tapping a selected image removes it.
        if (!selected.remove(path)) {
            if (selected.size() >= config.maxNum) {
                Toast.makeText(this, "最多选择" + config.maxNum + "张", Toast.LENGTH_SHORT).show();
                return;
            }
            selected.add(path);
        }
        // Redraws the check marks, which getView reads from selected.
        adapter.notifyDataSetChanged();
        updateConfirm();
    }

    private void updateConfirm() {
        btnConfirm.setEnabled(!selected.isEmpty());
        // Example: with 3 of 9 selected, the label reads 确定(3/9).
        btnConfirm.setText(selected.isEmpty() ? "确定" : "确定(" + selected.size() + "/" + config.maxNum + ")");
    }

    private void finishWith(List<String> paths) {
        Intent data = new Intent();
        // The paths are copied into an ArrayList because putStringArrayListExtra needs one, and
        // Collections.singletonList is not an ArrayList.
        data.putStringArrayListExtra("result", new ArrayList<>(paths));
        setResult(RESULT_OK, data);
        finish();
    }

    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // When no app can handle the capture intent, no file is created.
        if (intent.resolveActivity(getPackageManager()) == null) {
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
            return;
        }
        // An empty file named by the current time is created up front. The camera writes into it
        // through the Uri passed as EXTRA_OUTPUT.
        cameraFile = new File(PhotoFileUtils.getPhotoDir(this), System.currentTimeMillis() + ".jpg");
        PhotoFileUtils.createFile(cameraFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUriUtils.getUriForFile(this, cameraFile));
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraFile != null) {
            outState.putString("cameraFile", cameraFile.getAbsolutePath());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, and any result that arrives without a pending file.
        if (requestCode != REQUEST_CAMERA || cameraFile == null) {
            return;
        }
        if (resultCode == RESULT_OK) {
            finishWith(Collections.singletonList(cameraFile.getAbsolutePath()));
        } else {
            // On cancel or failure, the empty file made in openCamera is deleted.
            cameraFile.delete();
        }
    }

    private class ImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return images.size() + offset;
        }

        @Override
        public Object getItem(int position) {
            return position < offset ? null : images.get(position - offset);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled views keep their old state, so the camera label, the check icon and the
            // image are reset for every position.
            View view = convertView != null ? convertView
                    : getLayoutInflater().inflate(R.layout.item_img_sel, parent, false);
            ImageView img = (ImageView) view.findViewById(R.id.img);
            ImageView check = (ImageView) view.findViewById(R.id.iv_check);
            view.findViewById(R.id.tv_camera).setVisibility(position < offset ? View.VISIBLE : View.GONE);
            check.setVisibility(position >= offset && config.multiSelect ? View.VISIBLE : View.GONE);
            if (position < offset) {
                // Cancels any image load still attached to a recycled view, so it cannot appear in
                // the camera cell.
                Glide.clear(img);
                img.setImageDrawable(null);
            } else {
                String path = images.get(position - offset);
                Glide.with(ImgSelActivity.this).load(path).centerCrop().into(img);
                check.setImageResource(selected.contains(path) ? R.drawable.img_sel_checked : R.drawable.img_sel_unchecked);
            }
            return view;
        }
    }
}
