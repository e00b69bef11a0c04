/*
 * Lets the user enter an honor's name and description, attach pictures by camera or gallery
 * picker, and submit them. The adapter and the picker both use a limit of four pictures. Picked
 * file paths collect in nativePaths, which the grid adapter displays and which onActivityResult
 * appends to when the camera or picker returns. On confirm, commit first uploads any pictures
 * through ImageUploader and gathers the returned resource ids, then sends name, description and
 * ids through addHonor; with no pictures it sends straight away with an empty id list. The confirm
 * button stays disabled while a submission is in flight and is turned back on by each failure
 * callback, while success closes the activity.
 */
package com.daldevel.sthealth.ui.health.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.daldevel.sthealth.R;
import com.daldevel.sthealth.cache.ImageUploader;
import com.daldevel.sthealth.app.BaseActivity;
import com.daldevel.sthealth.app.BaseCallback;
import com.daldevel.sthealth.app.PermissionListener;
import com.daldevel.sthealth.app.baserx.HttpResultFunc;
import com.daldevel.sthealth.app.baserx.RxSchedulers;
import com.daldevel.sthealth.app.baserx.RxSubscriber;
import com.daldevel.sthealth.util.FileUriUtils;
import com.daldevel.sthealth.util.ToastUtils;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;
import com.daldevel.sthealth.commonwidget.BottomSheetDialog;
import com.daldevel.sthealth.commonwidget.photopicker.ImgSelActivity;
import com.daldevel.sthealth.commonwidget.photopicker.ImgSelConfig;
import com.daldevel.sthealth.commonwidget.photopicker.PickerMode;
import com.daldevel.sthealth.commonwidget.photopicker.utils.PhotoFileUtils;
import com.daldevel.sthealth.commonwidget.tilibrary.TransferImage;
import com.daldevel.sthealth.model.net.bean.ImagesBean;
import com.daldevel.sthealth.network.RetrofitManager;
import com.daldevel.sthealth.ui.adapter.ChoosePicturesAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import rx.Subscription;

public class AddHonorActivity extends BaseActivity {
    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.et_disease)
    EditText etDisease;
    @BindView(R.id.et_desc)
    EditText etDesc;
    @BindView(R.id.gridview)
    GridView gridview;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    /**
     * Request code for the gallery picker; onActivityResult tells picker and camera results apart
     * by it, so it must differ from REQUEST_CAMERA.
     */
    public final int SELECT_IMAGE = 165;
    private ChoosePicturesAdapter adapter;
    /**
     * Request code for the system camera, matched in onActivityResult both to add the captured
     * file and to delete it when the capture is cancelled.
     */
    private static final int REQUEST_CAMERA = 5;
    /**
     * File the camera is told to write to; set in showCameraAction just before the camera starts,
     * then read back in onActivityResult to add its path or delete it.
     */
    private File tempFile;
    /**
     * Local paths of the chosen pictures, in display order; the same list object is handed to the
     * adapter, so every change must be followed by notifyDataSetChanged for the grid to match.
     */
    private ArrayList<String> nativePaths = new ArrayList<>();
    /**
     * Preview overlay for a tapped picture, kept so onBackPressed can close it before leaving the
     * activity; null until the first preview.
     */
    private TransferImage transferImage;

    @Override
    public int getLayoutId() {
        return R.layout.act_add_honor;
    }

    @Override
    public void initView() {
        ntb.setTitleText("添加荣誉");
        // The adapter shares nativePaths, and its deiete callback removes the path at index i and
        // refreshes the grid. The 4 here is the same limit the gallery picker's maxNum is derived
        // from.
        adapter = new ChoosePicturesAdapter(mContext, 4, nativePaths) {
            @Override
            public void deiete(int i) {
                nativePaths.remove(i);
                adapter.notifyDataSetChanged();
            }
        };
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A click on the position one past the last path (position 2 when two paths are
                // held) opens the camera/gallery chooser; any other position previews that single
                // picture, animating from the tapped cell's img_photo view.
                if (position == nativePaths.size()) {
                    showDialog();
                } else {
                    ImageView imgPhoto = (ImageView) view.findViewById(R.id.img_photo);
                    transferImage = TransferImage.getInstance(mContext);
                    new TransferImage.TransferImageBuilder(mContext)
                            .setBackgroundColor(Color.BLACK)
                            .setImageUrls(new String[]{nativePaths.get(position)})
                            .setOriginImages(new ImageView[]{imgPhoto})
                            .setup(transferImage)
                            .show();
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void initPresenter() {

    }


    @OnClick({R.id.btn_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                commit();
                break;
        }
    }

    private void commit() {
        // Both fields are trimmed, so whitespace-only input counts as empty and is rejected with a
        // toast before any network work starts.
        final String name = etDisease.getText().toString().trim();
        final String honorDesc = etDesc.getText().toString().trim();
        if (name == null || "".equals(name) || honorDesc == null || "".equals(honorDesc)) {
            ToastUtils.showToast("温馨提示", "名称和描述不能为空", 0);
            return;
        }
        // Disabled before the asynchronous upload and request so a second tap cannot send a
        // duplicate; each failure callback below turns it back on, and success finishes the
        // activity instead.
        btnConfirm.setEnabled(false);
        // Filled only by the upload callback; in the no-picture branch it goes out empty, so the
        // request always carries a resourceIds key.
        final ArrayList<Integer> ids = new ArrayList<>();
        if (nativePaths.size() > 0) {
            // Pictures are uploaded first under the "honor" category, because the honor request
            // refers to them only by the ids the upload returns.
            ImageUploader.upload(mContext, "honor", nativePaths, new BaseCallback() {
                @Override
                public void onSuccess(Object result) {
                    // The upload result is treated as a list of ImagesBean, and ids are collected
                    // in the order of that list.
                    List list = (List) result;
                    for (int i = 0; i < list.size(); i++) {
                        ids.add(((ImagesBean) list.get(i)).id);
                    }
                    // A LinkedHashMap keeps insertion order, so the JSON handed to
                    // RetrofitManager.getInstance lists name, honorDesc, resourceIds in that
                    // order; the same map is then passed to addHonor.
                    HashMap<String, Object> map = new LinkedHashMap<>();
                    map.put("name", name);
                    map.put("honorDesc", honorDesc);
                    map.put("resourceIds", ids);
                    Subscription subscription = RetrofitManager.getInstance(new Gson().toJson(map)).mServices.addHonor(map)
                            .map(new HttpResultFunc<String>())
                            .compose(RxSchedulers.<String>io_main())
                            .subscribe(new RxSubscriber<String>(mContext) {
                                @Override
                                protected void _onNext(String o) {
                                    ToastUtils.showToast("温馨提示", "提交成功", 0);
                                    finish();
                                }

                                @Override
                                protected void _onError(String s) {
                                    btnConfirm.setEnabled(true);
                                    // An empty error message falls back to a generic failure text;
                                    // a non-empty one is shown as it is.
                                    ToastUtils.showToast("温馨提示", "".equals(s) ? "提交失败" : s, 0);
                                }
                            });
                    mRxManager.add(subscription);
                }

                @Override
                public void onFail(Object msg) {
                    // An upload failure never reaches addHonor; the button is re-enabled so the
                    // user can retry, and an empty message gets the image-upload fallback text.
                    btnConfirm.setEnabled(true);
                    String errStr = msg.toString();
                    ToastUtils.showToast("温馨提示", "".equals(errStr) ? "图片上传失败" : errStr, 0);
                }
            });
        } else {
            // Same request as the upload branch, sent at once with the still-empty ids list.
            HashMap<String, Object> map = new LinkedHashMap<>();
            map.put("name", name);
            map.put("honorDesc", honorDesc);
            map.put("resourceIds", ids);
            Subscription subscription = RetrofitManager.getInstance(new Gson().toJson(map)).mServices.addHonor(map)
                    .map(new HttpResultFunc<String>())
                    .compose(RxSchedulers.<String>io_main())
                    .subscribe(new RxSubscriber<String>(mContext) {
                        @Override
                        protected void _onNext(String o) {
                            ToastUtils.showToast("温馨提示", "提交成功", 0);
                            finish();
                        }

                        @Override
                        protected void _onError(String s) {
                            btnConfirm.setEnabled(true);
                            ToastUtils.showToast("温馨提示", "".equals(s) ? "提交失败" : s, 0);
                        }
                    });
            mRxManager.add(subscription);
        }

    }

    /**
     * Offers camera (item 0) or gallery (item 1); either choice first goes through
     * requestPermission with the base class's permissions, and a refusal only shows the tips
     * dialog.
     */
    public void showDialog() {
        ArrayList<String> items = new ArrayList<>();
        items.add("拍照");
        items.add("从相册中选择");
        BottomSheetDialog sheetDialog = new BottomSheetDialog(mContext, items);
        sheetDialog.setListener(new BottomSheetDialog.OnItemSelectListener() {
            @Override
            public void onItemClick(final int position) {
                requestPermission(permissions, new PermissionListener() {
                    @Override
                    public void permissionDisallowed(List<String> perms) {
                        showTipsDialog();
                    }

                    @Override
                    public void permissionAllowed() {
                        if (position == 0) {//拍照
                            showCameraAction();
                        } else {
                            // The picker's maxNum is the room left under the limit of four, so
                            // with one picture held it allows three more; its selected paths come
                            // back under SELECT_IMAGE.
                            ImgSelConfig config = new ImgSelConfig.ImgSelConfigBuilder(mContext, PickerMode.DEFAULT)
                                    .needCamera(true)
                                    .titleBgColor(getResources().getColor(R.color.main_color))
                                    .btnTextColor(getResources().getColor(R.color.title_color))
                                    .titleColor(getResources().getColor(R.color.title_color))
                                    .statusBarColor(getResources().getColor(R.color.colorPrimary))
                                    .backResId(R.drawable.back_gery)
                                    .title("图片")
                                    .maxNum(4 - nativePaths.size())
                                    .build();
                            ImgSelActivity.startForResult((Activity) mContext, config, SELECT_IMAGE);
                        }
                    }
                });

            }
        });
        sheetDialog.show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results add paths: a camera result adds tempFile's path, and a picker
        // result adds every path in its "result" string list.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CAMERA) {
                if (tempFile != null) {
                    String path = tempFile.getAbsolutePath();
                    nativePaths.add(path);
                    adapter.notifyDataSetChanged();
                }
            } else if (requestCode == SELECT_IMAGE) {
                if (data != null) {
                    ArrayList<String> result = data.getStringArrayListExtra("result");
                    nativePaths.addAll(result);
                    adapter.notifyDataSetChanged();
                }
            }
        } else {
            // A cancelled or failed camera capture deletes the file prepared for it so no leftover
            // remains in the photo directory; a cancelled gallery pick changes nothing.
            if (requestCode == REQUEST_CAMERA) {
                if (tempFile != null && tempFile.exists()) {
                    tempFile.delete();
                }
            }
        }
    }

    /**
     * Starts the camera only when some activity handles ACTION_IMAGE_CAPTURE; otherwise it shows
     * the open_camera_failure toast and leaves tempFile unchanged.
     */
    private void showCameraAction() {

        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        if (cameraIntent.resolveActivity(mContext.getPackageManager()) != null) {
            // Each capture gets a new name from the current time in milliseconds and replaces
            // tempFile, so only the latest capture's file is tracked; ensureDir runs before the
            // URI is built.
            tempFile = new File(PhotoFileUtils.getPhotoDir(mContext)
                    + "/"
                    + System.currentTimeMillis() + ".jpg");
            PhotoFileUtils.ensureDir(tempFile);
            // The camera writes the full image to the file behind this URI through EXTRA_OUTPUT,
            // which is why onActivityResult reads tempFile rather than the returned intent.
            Uri uri = FileUriUtils.getUriForFile(mContext, tempFile);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(cameraIntent, REQUEST_CAMERA);
        } else {
            Toast.makeText(mContext, getString(R.string.open_camera_failure), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open picture preview; only when no preview is showing does it leave
        // the activity.
        if (transferImage != null && transferImage.isShown()) {
            transferImage.dismiss();
        } else {
            super.onBackPressed();
        }
    }

}
