/*
 * Lets the user record a medical history entry with illness name, description, visit date and
 * pictures, then submit it. The visit date comes from a TimePicker that writes its date part into
 * etTime; pictures are taken by camera or gallery picker into nativePaths, which the grid adapter
 * shows, with eight as the limit used by both adapter and picker. On confirm, commit checks all
 * three fields, uploads any pictures through ImageUploader to get resource ids, then sends
 * everything through addHistoryIllness; with no pictures it sends at once with an empty id list.
 * The confirm button stays disabled while a submission runs, failures re-enable it, and success
 * sets RESULT_OK and finishes.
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
import android.widget.TextView;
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
import com.daldevel.sthealth.util.DateUtils;
import com.daldevel.sthealth.util.ToastUtils;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;
import com.daldevel.sthealth.commonwidget.TimePicker;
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

/**
 * 添加病例
 */

public class AddMedicalHistory extends BaseActivity {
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
     * Request code for the gallery picker; onActivityResult separates picker and camera results by
     * it, so it must differ from REQUEST_CAMERA.
     */
    public final int SELECT_IMAGE = 165;
    private ChoosePicturesAdapter adapter;
    private static final int REQUEST_CAMERA = 5;
    /**
     * File the camera writes into; set in showCameraAction before the camera starts and read back
     * in onActivityResult to add its path or delete it.
     */
    private File tempFile;
    /**
     * Chosen picture paths in display order; the adapter holds this same list, so each change
     * needs notifyDataSetChanged to refresh the grid.
     */
    private ArrayList<String> nativePaths = new ArrayList<>();
    @BindView(R.id.et_time)
    TextView etTime;
    /**
     * Created once in initView and shown again on each tap of etTime.
     */
    private TimePicker timePicker;
    private TransferImage transferImage;
    /**
     * Visit time in epoch milliseconds, parsed from the picker's result; commit sends the text in
     * etTime, not this value.
     */
    private long visittime;

    @Override
    public int getLayoutId() {
        return R.layout.act_add_medicalhistory;
    }

    @Override
    public void initView() {
        ntb.setTitleText("添加病例");
        // onSuccess receives a "yyyy-MM-dd HH:mm:ss" string: the full value is parsed into
        // visittime, while etTime shows only its first 10 characters, the yyyy-MM-dd part. onFail
        // only shows a toast asking for a new choice and leaves any earlier time in place.
        timePicker = new TimePicker(mContext, false, new BaseCallback() {
            @Override
            public void onSuccess(Object result) {
                visittime = DateUtils.parse(result.toString(), "yyyy-MM-dd HH:mm:ss").getTime();
                etTime.setText(result.toString().substring(0, 10));
            }

            @Override
            public void onFail(Object msg) {
                showShortToast("选中时间大于系统当前时间，请重新选择！");
            }
        });
        // Shares nativePaths with the activity; deiete removes the path at index i and refreshes
        // the grid. The 8 is the same limit the picker's maxNum is derived from.
        adapter = new ChoosePicturesAdapter(mContext, 8, nativePaths) {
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
                // The position one past the last path opens the camera/gallery chooser (position 3
                // with three paths held); any other position previews that picture from the tapped
                // cell's img_photo view.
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


    /**
     * etTime is bound as a click target, so tapping it opens the time picker instead of taking
     * typed text.
     */
    @OnClick({R.id.btn_confirm, R.id.et_time})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                commit();
                break;
            case R.id.et_time:
                timePicker.show();
                break;
        }
    }

    private void commit() {
        final String illName = etDisease.getText().toString().trim();
        final String illDesc = etDesc.getText().toString().trim();
        // The visit time sent is etTime's trimmed text, the yyyy-MM-dd part the picker wrote;
        // since all three fields are trimmed, whitespace-only input counts as empty and stops here
        // with a toast.
        final String visitTime = etTime.getText().toString().trim();
        if (illName == null || "".equals(illName) || illDesc == null || "".equals(illDesc) || visitTime == null || "".equals(visitTime)) {
            ToastUtils.showToast("温馨提示", "内容未填写完整", 0);
            return;
        }
        // Disabled before the asynchronous work so a second tap cannot submit twice; each failure
        // callback re-enables it, and success finishes the activity.
        btnConfirm.setEnabled(false);
        // Filled only by the upload callback; the no-picture branch sends it empty, so the
        // resourceIds key is always present.
        final ArrayList<Integer> ids = new ArrayList<>();
        if (nativePaths.size() > 0) {
            // Pictures are uploaded first under the "historyIllness" category, because the entry
            // refers to them only by the ids the upload returns.
            ImageUploader.upload(mContext, "historyIllness", nativePaths, new BaseCallback() {
                @Override
                public void onSuccess(Object result) {
                    // The upload result is treated as a list of ImagesBean, and ids keep the order
                    // of that list.
                    List list = (List) result;
                    for (int i = 0; i < list.size(); i++) {
                        ids.add(((ImagesBean) list.get(i)).id);
                    }
                    // The LinkedHashMap keeps illName, illDesc, visitTime, resourceIds in
                    // insertion order in the JSON passed to RetrofitManager.getInstance; the same
                    // map is then passed to addHistoryIllness.
                    HashMap<String, Object> map = new LinkedHashMap<>();
                    map.put("illName", illName);
                    map.put("illDesc", illDesc);
                    map.put("visitTime", visitTime);
                    map.put("resourceIds", ids);
                    Subscription subscription = RetrofitManager.getInstance(new Gson().toJson(map)).mServices.addHistoryIllness(map)
                            .map(new HttpResultFunc<String>())
                            .compose(RxSchedulers.<String>io_main())
                            .subscribe(new RxSubscriber<String>(mContext) {
                                @Override
                                protected void _onNext(String o) {
                                    ToastUtils.showToast("温馨提示", "提交成功", 0);
                                    // Setting RESULT_OK before finish lets an activity that
                                    // started this one for a result know an entry was added;
                                    // leaving by back keeps the default result.
                                    setResult(RESULT_OK);
                                    finish();
                                }

                                @Override
                                protected void _onError(String s) {
                                    btnConfirm.setEnabled(true);
                                    // An empty error message is replaced by a generic failure
                                    // text; otherwise the message is shown as it is.
                                    ToastUtils.showToast("温馨提示", "".equals(s) ? "提交失败" : s, 0);
                                }
                            });
                    mRxManager.add(subscription);
                }

                @Override
                public void onFail(Object msg) {
                    // Upload failure stops before addHistoryIllness; the button comes back for a
                    // retry, and an empty message gets the image-upload fallback text.
                    btnConfirm.setEnabled(true);
                    String errStr = msg.toString();
                    ToastUtils.showToast("温馨提示", "".equals(errStr) ? "图片上传失败" : errStr, 0);
                }
            });
        } else {

            // Same request as the upload branch, sent at once with the empty ids list.
            HashMap<String, Object> map = new LinkedHashMap<>();
            map.put("illName", illName);
            map.put("illDesc", illDesc);
            map.put("visitTime", visitTime);
            map.put("resourceIds", ids);
            Subscription subscription = RetrofitManager.getInstance(new Gson().toJson(map)).mServices.addHistoryIllness(map)
                    .map(new HttpResultFunc<String>())
                    .compose(RxSchedulers.<String>io_main())
                    .subscribe(new RxSubscriber<String>(mContext) {
                        @Override
                        protected void _onNext(String o) {
                            ToastUtils.showToast("温馨提示", "提交成功", 0);
                            setResult(RESULT_OK);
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
     * Offers camera (item 0) or gallery (item 1); both go through requestPermission with the base
     * class's permissions first, and a refusal only shows the tips dialog.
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
                            ImgSelConfig config = new ImgSelConfig.ImgSelConfigBuilder(mContext, PickerMode.DEFAULT)
                                    .needCamera(true)
                                    .titleBgColor(getResources().getColor(R.color.main_color))
                                    .btnTextColor(getResources().getColor(R.color.title_color))
                                    .titleColor(getResources().getColor(R.color.title_color))
                                    .statusBarColor(getResources().getColor(R.color.colorPrimary))
                                    .backResId(R.drawable.back_gery)
                                    .title("图片")
                                    .maxNum(8 - nativePaths.size())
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
        // Only successful results add paths: the camera adds tempFile's path, the picker adds
        // every path in its "result" string list.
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
            // A cancelled or failed capture deletes the file prepared for it; a cancelled gallery
            // pick changes nothing.
            if (requestCode == REQUEST_CAMERA) {
                if (tempFile != null && tempFile.exists()) {
                    tempFile.delete();
                }
            }
        }
    }

    /**
     * Starts the camera only when some activity can handle ACTION_IMAGE_CAPTURE; otherwise it
     * shows the open_camera_failure toast.
     */
    private void showCameraAction() {

        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        if (cameraIntent.resolveActivity(mContext.getPackageManager()) != null) {
            // Each capture gets a fresh millisecond-based name and replaces tempFile, so only the
            // latest capture is tracked; ensureDir runs before the URI is built.
            tempFile = new File(PhotoFileUtils.getPhotoDir(mContext)
                    + "/"
                    + System.currentTimeMillis() + ".jpg");
            PhotoFileUtils.ensureDir(tempFile);
            // The camera writes the full image to this URI through EXTRA_OUTPUT, which is why
            // onActivityResult reads tempFile instead of the returned intent.
            Uri uri = FileUriUtils.getUriForFile(mContext, tempFile);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(cameraIntent, REQUEST_CAMERA);
        } else {
            Toast.makeText(mContext, getString(R.string.open_camera_failure), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open picture preview and only leaves the activity when none is
        // showing.
        if (transferImage != null && transferImage.isShown()) {
            transferImage.dismiss();
        } else {
            super.onBackPressed();
        }
    }

}
