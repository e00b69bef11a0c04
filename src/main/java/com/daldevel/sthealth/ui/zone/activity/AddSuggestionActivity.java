/*
 * Lets the user write a text suggestion, attach pictures from the camera or a gallery picker, and
 * submit both. Chosen pictures are kept as local paths in nativePaths, which backs the grid's
 * adapter. Camera shots come back through tempFile and picker results through the "result" extra,
 * both in onActivityResult. On confirm, check validates the text, disables the button, uploads any
 * pictures first and then hands their ids to commit. Any failure re-enables the button, and
 * success closes the screen. While a full-screen preview is open, back closes the preview before
 * it leaves the screen.
 */
package com.daldevel.sthealth.ui.zone.activity;

import android.app.Activity;
import android.content.Intent;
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
import com.daldevel.sthealth.app.BaseActivity;
import com.daldevel.sthealth.app.BaseCallback;
import com.daldevel.sthealth.app.PermissionListener;
import com.daldevel.sthealth.app.baserx.HttpResultFunc;
import com.daldevel.sthealth.app.baserx.RxSchedulers;
import com.daldevel.sthealth.app.baserx.RxSubscriber;
import com.daldevel.sthealth.cache.ImageUploader;
import com.daldevel.sthealth.commonwidget.BottomSheetDialog;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;
import com.daldevel.sthealth.commonwidget.photopicker.ImgSelActivity;
import com.daldevel.sthealth.commonwidget.photopicker.ImgSelConfig;
import com.daldevel.sthealth.commonwidget.photopicker.PickerMode;
import com.daldevel.sthealth.commonwidget.photopicker.utils.PhotoFileUtils;
import com.daldevel.sthealth.commonwidget.tilibrary.TransferImage;
import com.daldevel.sthealth.model.net.bean.ImagesBean;
import com.daldevel.sthealth.network.RetrofitManager;
import com.daldevel.sthealth.ui.adapter.ChoosePicturesAdapter;
import com.daldevel.sthealth.util.FileUriUtils;
import com.daldevel.sthealth.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import rx.Subscription;

public class AddSuggestionActivity extends BaseActivity {
    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.et_desc)
    EditText etDesc;
    @BindView(R.id.gridview)
    GridView gridview;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    /**
     * Request code for the gallery picker, passed to ImgSelActivity.start and matched in
     * onActivityResult; camera captures use REQUEST_CAMERA instead.
     */
    public final int SELECT_IMAGE = 0xA5;
    private ChoosePicturesAdapter adapter;
    /**
     * Paths of the chosen pictures in display order; the same list is handed to the adapter, and
     * every change here is followed by notifyDataSetChanged.
     */
    private ArrayList<String> nativePaths = new ArrayList<>();
    /**
     * File the camera writes the latest capture into; it is set before the camera starts and read
     * back in onActivityResult.
     */
    private File tempFile;
    /**
     * Kept as a field so onBackPressed can close an open preview.
     */
    private TransferImage transferImage;

    @Override
    public void initPresenter() {

    }
    private static final int REQUEST_CAMERA = 5;
    @Override
    public void initView() {
        ntb.setTitleText("意见建议");
        // The 4 matches the picker's cap of 4 minus the pictures already held; the deiete override
        // drops the path at that position and redraws the grid.
        adapter = new ChoosePicturesAdapter(mContext,4,nativePaths) {
            @Override
            public void deiete(int position) {
                nativePaths.remove(position);
                adapter.notifyDataSetChanged();
            }
        };
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // The last cell is the "add picture" slot; the others preview an already chosen picture
                if(position==nativePaths.size()){

                    // With two pictures held, positions 0 and 1 open a preview and position 2
                    // opens the source dialog.
                    showDialog();

                }else{
                    // The tapped cell's thumbnail is passed as the origin image, together with the
                    // single path at that position, on a black background.
                    ImageView imageView = view.findViewById(R.id.img_photo);
                    transferImage = TransferImage.getInstance(mContext);
                    TransferImage.TransferImageBuilder transferImageBuilder = new TransferImage.TransferImageBuilder(mContext);
                    transferImageBuilder.setBackgroundColor(0xFF000000)
                            .setImageUrls(new String[]{nativePaths.get(position)})
                            .setOriginImages(new ImageView[]{imageView})
                            .setup(transferImage)
                            .show();
                }
            }
        });

    }

    @Override
    public void initData() {

    }

    @OnClick(R.id.btn_confirm)
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.btn_confirm:
                check();
                break;

        }
    }
    private void check() {
        // Trimming means whitespace-only text counts as empty and stops the submission.
        final String desc = etDesc.getText().toString().trim();
        if (desc == null || "".equals(desc)) {
            ToastUtils.show("温馨提示","名称和描述不能为空",0);
            return;
        }
        // The button stays disabled while the upload and request run, so repeated taps cannot send
        // twice; only the failure paths enable it again, because success closes the screen.
        btnConfirm.setEnabled(false);
        // Filled by the upload callback; with no pictures it stays empty and commit sends an empty
        // resourceIds list.
        final ArrayList<Integer> ids = new ArrayList<>();
        if (nativePaths.size()> 0) {
            ImageUploader.upload(mContext, "suggestion", nativePaths, new BaseCallback() {
                @Override
                public void onSuccess(Object obj) {
                    // The result is cast to a list of ImagesBean, and its ids are copied in the
                    // order returned.
                    List<ImagesBean> imagesBeans = (List<ImagesBean>) obj;
                    for (int i = 0; i < imagesBeans.size(); i++) {
                        ids.add(imagesBeans.get(i).id);
                    }
                    commit(ids,desc);
                }

                @Override
                public void onFail(Object obj) {
                    btnConfirm.setEnabled(true);
                    String error = obj.toString();
                    // An empty error string is replaced by a default failure text.
                    ToastUtils.show("温馨提示","".equals(error)?"图片上传失败":error,0);
                }
            });
        } else {
            commit(ids,desc);
        }
    }

    public void commit(ArrayList<Integer> ids, String desc) {
        // A LinkedHashMap keeps content ahead of resourceIds when Gson serializes it, e.g.
        // {"content":"text","resourceIds":[12,15]}; the JSON string goes to getInstance while the
        // map itself is the request body.
        HashMap<String,Object> map = new LinkedHashMap<>();
        map.put("content",desc);
        map.put("resourceIds",ids);
            Subscription subscription = RetrofitManager.getInstance(new Gson().toJson(map)).mServices.commitSuggestion(map)
                    .map(new HttpResultFunc()).compose(RxSchedulers.io_main())
                    .subscribe(new RxSubscriber<String>(mContext) {
                        @Override
                        protected void _onNext(String s) {
                            ToastUtils.show("温馨提示","提交成功",0);
                            finish();
                        }

                        @Override
                        protected void _onError(String message) {
                            btnConfirm.setEnabled(true);
                            ToastUtils.show("温馨提示","".equals(message)?"提交失败":message,0);
                        }
                    });
            mRxManager.add(subscription);

    }

    /**
     * Entry 0 takes a photo and entry 1 opens the gallery; both first ask for the inherited
     * permissions list, and a refusal shows the tips dialog.
     */
    public void showDialog(){
        ArrayList<String> strings = new ArrayList<>();
        strings.add("拍照");
        strings.add("从相册中选择");
        BottomSheetDialog sheetDialog = new BottomSheetDialog(mContext,strings);
        sheetDialog.setListener(new BottomSheetDialog.OnItemSelectListener() {
            @Override
            public void onItemClick(final int position) {
                requestPermission(permissions, new PermissionListener() {
                    @Override
                    public void permissionDisallowed(List<String> permissions) {
                        showTipsDialog();
                    }

                    @Override
                    public void permissionAllowed() {
                        if (position == 0) {
                            showCameraAction();
                        } else {
                            ImgSelConfig config = new ImgSelConfig.ImgSelConfigBuilder(mContext,
                                    PickerMode.MULTI_SELECT)
                                    .multiSelect(true)
                                    .titleBgColor(getResources().getColor(R.color.main_color))
                                    .titleColor(getResources().getColor(R.color.title_color))
                                    .statusBarColor(getResources().getColor(
                                            R.color.title_color))
                                    .btnBgColor(getResources().getColor(R.color.colorPrimary))
                                    .backResId(R.drawable.back_gery)
                                    .title("图片")
                                    .needCamera(false)
                                    .needCrop(false)
                                    .maxNum(4 - nativePaths.size())
                                    .build();
                            // mContext is cast to Activity so the picker's result returns to
                            // onActivityResult under SELECT_IMAGE.
                            ImgSelActivity.start((Activity) mContext, config, SELECT_IMAGE);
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
        // Only RESULT_OK adds pictures; the camera adds one path and the picker adds every path in
        // its list.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CAMERA:
                    if (tempFile != null) {
                        String filePath = tempFile.getAbsolutePath();
                        nativePaths.add(filePath);
                        adapter.notifyDataSetChanged();
                    }
                    break;

                case SELECT_IMAGE:
                    if (data != null) {
                        ArrayList<String> selected =
                                data.getStringArrayListExtra("result");
                        nativePaths.addAll(selected);
                        adapter.notifyDataSetChanged();
                    }
                    break;
            }
        } else if (requestCode == REQUEST_CAMERA && tempFile != null && tempFile.exists()) {
            // Capture was cancelled: drop the empty target file
            tempFile.delete();
        }
    }
    private void showCameraAction() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // resolveActivity returns null when no app can take the picture, and a toast is shown
        // instead.
        if (cameraIntent.resolveActivity(mContext.getPackageManager()) != null) {
            // Naming the file after the current milliseconds gives each capture its own file in
            // the photo directory; the camera writes the full image to the Uri passed as
            // EXTRA_OUTPUT.
            tempFile = new File(PhotoFileUtils.getPhotoDir(mContext) + "/"
                    + System.currentTimeMillis() + ".jpg");
            PhotoFileUtils.prepareFile(tempFile);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileUriUtils.getUri(mContext, tempFile));
            startActivityForResult(cameraIntent, REQUEST_CAMERA);
        } else {
            Toast.makeText(mContext,
                    getString(R.string.open_camera_failure),
                    Toast.LENGTH_SHORT)
                    .show();
        }
    }
    @Override
    public void onBackPressed(){
        // An open preview is closed first, so a second back press leaves the screen.
        if (transferImage != null && transferImage.isShown()) {
            transferImage.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_add_suggestion;
    }
}
