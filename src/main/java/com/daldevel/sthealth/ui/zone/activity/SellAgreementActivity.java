/*
 * Lets the user attach a photo of an agreement and upload it before moving on to account binding.
 * The photo can be taken with the camera or picked from the gallery. The local paths collect in
 * nativePaths, and every click branch depends on that list: the photo slot opens the source dialog
 * only while the list is empty, the thumbnail and the full-screen viewer show its first entry, and
 * the delete icon empties it. A camera capture writes to tempFile, which onActivityResult then
 * either adds to the list or deletes when the capture is cancelled. Confirm uploads the list and
 * passes the first returned zipPath to BindAccountActivity as the picPath extra.
 */
package com.daldevel.sthealth.ui.zone.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.app.BaseActivity;
import com.daldevel.sthealth.app.BaseCallback;
import com.daldevel.sthealth.app.PermissionListener;
import com.daldevel.sthealth.cache.ImageUploader;
import com.daldevel.sthealth.commonwidget.BottomSheetDialog;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;
import com.daldevel.sthealth.commonwidget.photopicker.ImgSelActivity;
import com.daldevel.sthealth.commonwidget.photopicker.ImgSelConfig;
import com.daldevel.sthealth.commonwidget.photopicker.PickerMode;
import com.daldevel.sthealth.commonwidget.photopicker.utils.PhotoFileUtils;
import com.daldevel.sthealth.commonwidget.tilibrary.TransferImage;
import com.daldevel.sthealth.model.net.bean.ImagesBean;
import com.daldevel.sthealth.util.FileUriUtils;
import com.daldevel.sthealth.util.ImageUtil2;
import com.daldevel.sthealth.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SellAgreementActivity extends BaseActivity {
    /**
     * Request code for the camera intent; onActivityResult checks it against SELECT_IMAGE (165) to
     * decide whether to read tempFile or the picker's result extra.
     */
    private static final int REQUEST_CAMERA=5;
    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.ll_agreement)
    LinearLayout llAgreement;
    @BindView(R.id.ll_agreementsample)
    LinearLayout llAgreementsample;
    @BindView(R.id.img_photo)
    ImageView imgPhoto;
    @BindView(R.id.img_delete)
    ImageView imgDelete;
    @BindView(R.id.rl_photo)
    RelativeLayout rlPhoto;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    public final int SELECT_IMAGE = 165;
    private TransferImage transferImage;
    /**
     * Local paths of the chosen images, in the order they were added. The whole list is uploaded,
     * but only index 0 is shown, previewed and forwarded after upload. An empty list means no
     * photo is attached.
     */
    private ArrayList<String> nativePaths=new ArrayList<>();
    @Override
    public int getLayoutId() {
        return R.layout.act_sellagreement;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        ntb.setTitleText("协议拍照上传");
    }

    @Override
    public void initData() {

    }

    /**
     * One handler for all six bound views, dispatched by view id; the binding class forwards each
     * view's debounced click here.
     */
    @OnClick({R.id.btn_confirm,R.id.img_delete,R.id.img_photo,R.id.ll_agreement,R.id.ll_agreementsample,R.id.rl_photo})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.btn_confirm:
                confirm();
                break;
            case R.id.img_delete:
                // Emptying the list re-enables the rl_photo branch below, so the next tap on the
                // slot opens the source dialog again.
                nativePaths.clear();
                imgPhoto.setVisibility(View.GONE);
                imgDelete.setVisibility(View.GONE);
                // Reloads the view with an empty path and the white placeholder in place of the
                // removed image.
                ImageUtil2.loadRoundedImage(mContext,"",imgPhoto,R.color.white);
                break;
            case R.id.img_photo:
                // The full-screen viewer opens only when a photo exists; it shows just the first
                // path, with imgPhoto as the origin view. The instance is kept in transferImage so
                // onBackPressed can close it.
                if (nativePaths.size()!=0){
                    transferImage = TransferImage.getInstance(mContext);
                    new TransferImage.TransferImageBuilder(mContext)
                            .setBackgroundColor(-1)
                            .setImageUrls(new String[]{nativePaths.get(0)})
                            .setOriginImages(new ImageView[]{imgPhoto})
                            .setup(transferImage)
                            .show();
                }
                break;
            // The agreement and sample rows both open ShowAgreementActivity and differ only in the
            // type extra, "1" here and "2" below.
            case R.id.ll_agreement:
                Intent intent1=new Intent(mContext,ShowAgreementActivity.class);
                intent1.putExtra("type","1");
                startActivity(intent1);
                break;
            case R.id.ll_agreementsample:
                Intent intent2=new Intent(mContext,ShowAgreementActivity.class);
                intent2.putExtra("type","2");
                startActivity(intent2);
                break;
            case R.id.rl_photo:
                // Tapping the slot while a photo is attached does nothing; the user must delete
                // the photo first.
                if(nativePaths.size()==0){
                    showDialog();
                }
                break;
        }
    }

    /**
     * Uploads every path in nativePaths with the tag "salesman" through ImageUploader. On success
     * the model is cast to a list of ImagesBean and only the first bean's zipPath is forwarded; an
     * empty list starts nothing. On failure an empty message is replaced by a fixed fallback text.
     * With no photo attached, a prompt toast is shown and no upload starts.
     */
    private void confirm() {
        if (nativePaths.size()>0){
            ImageUploader.upload(mContext, "salesman",nativePaths, new BaseCallback() {
                @Override
                public void onSuccess(Object model) {
                    // Unchecked cast: if the callback delivers anything other than a List, this
                    // throws ClassCastException.
                    List<ImagesBean> imagesBeans = (List<ImagesBean>) model;
                    if (imagesBeans.size()>0) {
                        String picPath = imagesBeans.get(0).zipPath;
                        Intent intent = new Intent(mContext, BindAccountActivity.class);
                        intent.putExtra("picPath", picPath);
                        startActivity(intent);
                    }
                }

                @Override
                public void onFail(Object msg) {
                    btnConfirm.setEnabled(true);
                    String text = msg.toString();
                    // msg must be non-null, since toString is called on it before the empty check.
                    ToastUtils.show("温馨提示", "".equals(text) ? "图片上传失败" : text, 0);
                }
            });
        }else{
            ToastUtils.show("温馨提示", "请选择协议图片", 0);
        }
    }

    /**
     * Offers two sources in a bottom sheet: position 0 is the camera and any other position the
     * gallery. Either choice first goes through requestPermission with permissions. If the
     * permission is refused, a tips dialog is shown and nothing is launched.
     */
    public void showDialog() {
        ArrayList<String> items = new ArrayList<>();
        items.add("拍照");
        items.add("从相册中选择");
        BottomSheetDialog dialog = new BottomSheetDialog(mContext, items);
        dialog.setListener(new BottomSheetDialog.OnItemSelectListener() {
            //点击事件的监听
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
                            // Multi-select gallery picker with no crop and no in-picker camera.
                            // The dialog only opens while nativePaths is empty, so maxNum works
                            // out to 8 - 0 = 8. Results come back to onActivityResult under
                            // SELECT_IMAGE.
                            ImgSelConfig config = new ImgSelConfig.ImgSelConfigBuilder(mContext, PickerMode.DEFAULT)
                                    .multiSelect(true)
                                    .btnBgColor(getResources().getColor(R.color.main_color))
                                    .btnTextColor(getResources().getColor(R.color.title_color))
                                    .titleColor(getResources().getColor(R.color.title_color))
                                    .titleBgColor(getResources().getColor(R.color.colorPrimary))
                                    .backResId(R.drawable.back_gery)
                                    .title("图片").needCrop(false).needCamera(false)
                                    .maxNum(8-nativePaths.size()).build();
                            // The cast requires mContext to be an Activity; otherwise this throws
                            // ClassCastException.
                            ImgSelActivity.startForResult((Activity) mContext, config, SELECT_IMAGE);
                        }
                    }
                });

            }
        });
        dialog.show();
    }
    /**
     * Target file of the latest camera launch, set in showCameraAction and read in
     * onActivityResult. It is never reset to null, so it always refers to the most recent capture
     * attempt.
     */
    private File tempFile;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are used. Any other result for the camera request deletes the
        // pre-created file, so a cancelled capture leaves no file behind.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SELECT_IMAGE:
                    //图片选择
                    if (data != null) {
                        // The picker's paths are appended rather than replacing existing entries,
                        // and the thumbnail keeps showing index 0. The result extra must be
                        // non-null, or addAll throws.
                        ArrayList<String> ss = data.getStringArrayListExtra("result");
                        nativePaths.addAll(ss);
                        imgDelete.setVisibility(View.VISIBLE);
                        imgPhoto.setVisibility(View.VISIBLE);
                        ImageUtil2.loadRoundedImage(mContext,nativePaths.get(0),imgPhoto,R.color.white);
                    }
                    break;
                case REQUEST_CAMERA:
                    //拍照
                    if (tempFile != null) {
                        String path= tempFile.getAbsolutePath();
                        nativePaths.add(path);
                        imgDelete.setVisibility(View.VISIBLE);
                        imgPhoto.setVisibility(View.VISIBLE);
                        ImageUtil2.loadRoundedImage(mContext,nativePaths.get(0),imgPhoto,R.color.white);
                    }
                    break;
            }
        }else{
            if(requestCode==REQUEST_CAMERA){
                if (tempFile!=null&&tempFile.exists()){
                    tempFile.delete();
                }
            }

        }
    }
    /**
     * 打开相机拍照
     *
     */
    private void showCameraAction() {
        // Camera capture whose output goes to a new file under the photo root path, named
        // System.currentTimeMillis() plus ".jpg". The file is created before launch, and its Uri
        // from FileUriUtils is passed as EXTRA_OUTPUT. When no app can handle the intent, a
        // failure toast is shown and tempFile is left as it was.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);//启动摄像头的Intent
        if (intent.resolveActivity(mContext.getPackageManager()) != null) {
            tempFile = new File(PhotoFileUtils.createRootPath(mContext) + "/"
                    + System.currentTimeMillis() + ".jpg");
            PhotoFileUtils.createFile(tempFile);
            Uri value = FileUriUtils.getUriForFile(mContext, tempFile);
            intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, value);
            startActivityForResult(intent, REQUEST_CAMERA);
        } else {
            Toast.makeText(mContext,getString(R.string.open_camera_failure), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Back first closes the full-screen viewer if it is showing; otherwise the activity handles
     * back as usual.
     */
    @Override
    public void onBackPressed() {
        if (transferImage != null && transferImage.isShown()) {
            transferImage.dismiss();
        } else {
            super.onBackPressed();
        }
    }
}
