/*
 * Shows the user's profile (avatar, nickname, gender, birth date, invite number), seeded from
 * AppConfig.userInfo, and lets it be edited. The title bar's right button toggles edit mode
 * through isUpdate. While editing, row taps open the gender picker, the date picker or a
 * photo-source sheet, and back asks for confirmation. A new avatar goes from camera or gallery to
 * a 500×500 crop file and then to an upload, whose returned path replaces headhot. Saving passes
 * headhot, nickname, mgender and birth to the presenter, whose success() callback finishes the
 * screen with RESULT_OK.
 */
package com.daldevel.sthealth.ui.zone.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.daldevel.sthealth.R;
import com.daldevel.sthealth.app.BaseActivity;
import com.daldevel.sthealth.app.BaseCallback;
import com.daldevel.sthealth.app.PermissionListener;
import com.daldevel.sthealth.app.baseapp.AppConfig;
import com.daldevel.sthealth.cache.ImageUploader;
import com.daldevel.sthealth.commonwidget.BottomSheetDialog;
import com.daldevel.sthealth.commonwidget.ConfirmDialog;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;
import com.daldevel.sthealth.commonwidget.TimePicker;
import com.daldevel.sthealth.commonwidget.photopicker.ImgSelActivity;
import com.daldevel.sthealth.commonwidget.photopicker.ImgSelConfig;
import com.daldevel.sthealth.commonwidget.photopicker.PickerMode;
import com.daldevel.sthealth.commonwidget.photopicker.utils.PhotoFileUtils;
import com.daldevel.sthealth.model.net.bean.ImagesBean;
import com.daldevel.sthealth.ui.zone.contract.UPdateUserInfoContract;
import com.daldevel.sthealth.ui.zone.model.UPdateUserInfoModel;
import com.daldevel.sthealth.ui.zone.presenter.UpdateUserInfoPresenter;
import com.daldevel.sthealth.util.DateUtils;
import com.daldevel.sthealth.util.FileUriUtils;
import com.daldevel.sthealth.util.ImageUtil2;
import com.daldevel.sthealth.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 用户数据
 */

public class UserDataActivity extends BaseActivity<UpdateUserInfoPresenter, UPdateUserInfoModel> implements
        UPdateUserInfoContract.View {

    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.iv_avator)
    ImageView ivAvator;
    @BindView(R.id.avator)
    LinearLayout avator;
    @BindView(R.id.et_username)
    EditText etUsername;
    @BindView(R.id.username)
    LinearLayout username;
    @BindView(R.id.tv_gender)
    TextView tvGender;
    @BindView(R.id.gender)
    LinearLayout gender;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_invitednum)
    TextView tvInvitednum;
    @BindView(R.id.age)
    LinearLayout age;


    private TimePicker timePicker;
    private String cropImagePath;


    private OptionsPickerView pvOptions;

    /**
     * True while in edit mode. It is set by the first title-bar tap and cleared by updateInfo() or
     * success(). It gates row taps in onClick and makes back show the discard dialog.
     */
    public boolean isUpdate;
    private int mColor;

    /**
     * Both are read when the activity object is constructed, so AppConfig.userInfo must already be
     * filled. They are submitted as they are unless an upload or the gender picker changes them.
     */
    private String headhot = AppConfig.userInfo.headhot;
    private String mgender = AppConfig.userInfo.gender;
    /**
     * Holds the birth date as epoch milliseconds in decimal text. It stays empty when there is no
     * stored birth date and the picker was never used.
     */
    private String birth = "";
    /**
     * Request codes told apart in onActivityResult; they must stay distinct from each other and
     * from REQUEST_CAMERA.
     */
    public static final int SELECT_IMAGE = 165;
    public static final int FIND_IMG_RESULT = 0xD5;

    private ConfirmDialog confirmDialog;

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_userdata;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onBackPressed() {
        // While editing, back only opens the discard dialog, whose confirm button calls finish().
        if (isUpdate) {
            confirmDialog.show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void initView() {
        confirmDialog = new ConfirmDialog(mContext, "资料未提交,确定放弃编辑?", "继续编辑", "确定退出");
        confirmDialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                finish();
            }

            @Override
            public void onCancel() {

            }
        });
        // When not editing, this calls onBackPressed(), which checks isUpdate again and then
        // finishes normally.
        findViewById(R.id.tv_back).setOnClickListener(view -> {
            if (isUpdate) {
                confirmDialog.show();
            } else {
                onBackPressed();
            }
        });

        // Must be read before showGenderDialog() below, which tints the picker with this color.
        mColor = getResources().getColor(R.color.main_color);
        //初始化头像
        ImageUtil2.loadAvatar(mContext, AppConfig.userInfo.headhot, ivAvator);

        //初始化time
        if ("".equals(AppConfig.userInfo.birth)) {
            // A date picker is created only when no birth date is stored. Otherwise timePicker
            // stays null, and onClick tests the same condition before calling show().
            timePicker = new TimePicker(mContext, true, new BaseCallback() {
                @Override
                public void onSuccess(Object what) {
                    long time = DateUtils.parse(what.toString(), "yyyy-MM-dd HH:mm:ss").getTime();
                    // The first ten characters of the yyyy-MM-dd HH:mm:ss text are the date, e.g.
                    // 1990-05-01 08:00:00 is shown as 1990-05-01.
                    tvAge.setText(what.toString().substring(0, 10));
                    birth = time + "";
                }

                @Override
                public void onFail(Object what) {
                    showShortToast("选中时间大于系统当前时间,请重新选择!");
                }
            });
        } else {
            long time = DateUtils.parse(AppConfig.userInfo.birth, "yyyy-MM-dd HH:mm:ss").getTime();
            tvAge.setText(AppConfig.userInfo.birth.substring(0, 10));
            birth = time + "";

        }
        //init gender
        if ("".equals(AppConfig.userInfo.gender)) {
            // The gender picker follows the same rule: it exists only when the stored gender is
            // empty, and onClick checks that same condition before showing it.
            showGenderDialog();
        } else {
            tvGender.setText(AppConfig.userInfo.gender);
        }
        //init username
        etUsername.setText(AppConfig.userInfo.nick);
        //init invitednum
        tvInvitednum.setText(AppConfig.userInfo.inviteNumber);

        //init ntb
        ntb.setTitleText(getString(R.string.userdata));
        ntb.setRightTitle("编辑");
        ntb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first tap enters edit mode and relabels the button as save; the next tap
                // submits through updateInfo(), which relabels it back.
                if (isUpdate) {
                    updateInfo();
                } else {
                    isUpdate = true;
                    ntb.setRightTitle("保存");
                    etUsername.setEnabled(true);
                    // Puts the cursor at the trimmed text's length, which is the end of the text
                    // unless the nickname has surrounding spaces.
                    etUsername.setSelection(etUsername.getText().toString().trim().length());
                }
            }
        });
    }

    /**
     * Builds the picker but does not show it. The selected index maps straight into options1Items,
     * so index 1 sets mgender to the second entry and shows it in tvGender.
     */
    private void showGenderDialog() {
        final ArrayList<String> options1Items = new ArrayList<>();
        options1Items.add("男");
        options1Items.add("女");

        //性别选择器
        pvOptions = new OptionsPickerView.Builder(mContext, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                mgender = options1Items.get(options1);
                tvGender.setText(mgender);
            }
        })
                .setSubmitText("确定")
                .setCancelText("取消")
                .setTitleText("选择")
                .setSubCalSize(14)
                .setTitleSize(16)
                .setTitleColor(mColor)
                .setSubmitColor(mColor)
                .setCancelColor(mColor)
                .setDividerColor(mColor)
                .isDialog(false)
                .build();

        pvOptions.setPicker(options1Items);
    }

    /**
     * 编辑资料
     */
    private void updateInfo() {
        // Edit mode ends before validation. An empty nickname therefore only shows a toast,
        // nothing is sent, and the user must tap edit again. Otherwise the presenter receives the
        // values and answers through success() or showMsg().
        ntb.setRightTitle("编辑");
        isUpdate = false;
        etUsername.setEnabled(false);
        String nick = etUsername.getText().toString().trim();
        if (nick.length() > 0) {
            mPresenter.updateuserinfo(headhot, nick, mgender, birth);
        } else {
            ToastUtils.show("温馨提示", "昵称不能为空", 0);
        }

    }

    @Override
    public void success() {
        // Runs when the presenter reports a saved profile; it resets edit state, then finishes so
        // the caller receives RESULT_OK.
        ToastUtils.show("温馨提示", "修改成功", 0);
        ImageUtil2.loadAvatar(mContext, headhot, ivAvator);
        ntb.setRightTitle("编辑");
        isUpdate = false;
        etUsername.setEnabled(false);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showMsg(String msg) {
        // An empty message falls back to a generic submit-failure text.
        ToastUtils.show("温馨提示", "".equals(msg) ? "提交失败" : msg, 0);

    }

    @OnClick({R.id.avator, R.id.username, R.id.gender, R.id.age})
    public void onClick(View view) {
        // Outside edit mode every row tap is ignored. The username row has no case because the
        // EditText itself becomes editable.
        if (isUpdate) {
            switch (view.getId()) {
                case R.id.avator:
                    showDialog();
                    break;
                case R.id.gender://性别
                    if ("".equals(AppConfig.userInfo.gender))
                        pvOptions.show();
                    break;
                case R.id.age://年龄
                    if ("".equals(AppConfig.userInfo.birth))
                        timePicker.show();
                    break;
            }
        }
    }

    /**
     * Sheet position 0 starts the camera and any other position starts the gallery picker, limited
     * to one image with its own crop and camera off, since phont() does the cropping. Both paths
     * ask for permissions first; a refusal only shows the tips dialog.
     */
    public void showDialog() {
        ArrayList<String> list = new ArrayList<>();
        list.add("拍照");
        list.add("从相册中选择");

        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(mContext, list);
        bottomSheetDialog.setListener(new BottomSheetDialog.OnItemSelectListener() {
            @Override
            public void onItemClick(final int position) {
                //获取权限
                requestPermission(permissions, new PermissionListener() {
                    @Override
                    public void permissionDisallowed(List<String> requestFailure) {
                        showTipsDialog();
                    }

                    @Override
                    public void permissionAllowed() {
                        if (position == 0) {
                            showCameraAction();
                        } else {
                            ImgSelConfig config = new ImgSelConfig.ImgSelConfigBuilder(mContext, PickerMode.DEFAULT)
                                    .multiSelect(false)
                                    .titleBgColor(getResources().getColor(R.color.main_color))
                                    .titleColor(getResources().getColor(R.color.title_color))
                                    .btnTextColor(getResources().getColor(R.color.title_color))
                                    .statusBarColor(getResources().getColor(R.color.colorPrimary))
                                    .backResId(R.drawable.back_gery)
                                    .title("图片")
                                    .needCrop(false)
                                    .needCamera(false)
                                    .maxNum(1).build();
                            ImgSelActivity.start((Activity) mContext, config, SELECT_IMAGE);

                        }
                    }


                });
            }
        });
        bottomSheetDialog.show();
    }

    /**
     * tempFile holds the file the camera writes to, from showCameraAction() until its result
     * arrives.
     */
    private static final int REQUEST_CAMERA = 5;
    private File tempFile;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //回调成功
        if (resultCode == RESULT_OK) {
            // Each successful step feeds the next: a camera or gallery result is handed to phont()
            // for cropping, and the crop result is previewed and uploaded.
            switch (requestCode) {
                case REQUEST_CAMERA://如果是拍照
                    if (tempFile != null) {
                        //剪切照片,得到返回
                        phont(tempFile.getAbsolutePath());
                    }
                    break;
                case SELECT_IMAGE:
                    if (data != null) {
                        ArrayList<String> result = data.getStringArrayListExtra("result");
                        // The picker returns paths in the result extra; with maxNum(1) only the
                        // first is used.
                        phont(result.get(0));
                    }
                    break;
                case FIND_IMG_RESULT:
                    List<String> list = new ArrayList<>();
                    // cropImagePath was set by phont() before the crop started, and the crop wrote
                    // its output to that file.
                    list.add(cropImagePath);
                    ImageUtil2.loadAvatar(mContext, cropImagePath, ivAvator);
                    //上传
                    ImageUploader.upload(mContext, "icon", list, new BaseCallback() {
                        @Override
                        public void onSuccess(Object what) {
                            List<ImagesBean> images = (List<ImagesBean>) what;
                            // Only the first image's zipPath becomes headhot; the profile itself
                            // is not saved until the user taps save.
                            headhot = images.get(0).zipPath;
                            ToastUtils.show("温馨提示", "图片上传成功", 0);
                        }

                        @Override
                        public void onFail(Object what) {
                            // Reverts the preview loaded above to the last uploaded headhot.
                            ImageUtil2.loadAvatar(mContext, headhot, ivAvator);
                            ToastUtils.show("温馨提示", "图片上传失败", 0);
                        }
                    });
                    break;
            }
        } else {
            // A cancelled capture leaves behind the empty file created before launch, so that file
            // is deleted here.
            if (requestCode == REQUEST_CAMERA) {
                if (tempFile != null && tempFile.exists()) {
                    tempFile.delete();
                }
            }
        }
    }


    private void showCameraAction() {
        //打开系统自带的照相机
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //必须得看相机能不能启动,防止闪退
        if (intent.resolveActivity(mContext.getPackageManager()) != null) {

            //创建一个文件来保存图片
            tempFile = new File(PhotoFileUtils.getPhotoDir(mContext) + "/"
                    + System.currentTimeMillis() + ".jpg");
            // The file exists before launch, so the output URI given to the camera points at a
            // real file.
            PhotoFileUtils.createFile(tempFile);

            //将它放到拍照的意图中
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUriUtils.getOutputUri(mContext, tempFile));

            //启动这个照相机,带着返回值，返回代码REQUEST_CAMERA
            startActivityForResult(intent, REQUEST_CAMERA);

        } else {
            Toast.makeText(mContext, getString(R.string.open_camera_failure), Toast.LENGTH_SHORT).show();
        }
    }

    //剪切照片
    private void phont(String path) {
        // Each crop gets a new timestamp-named file. Its path is kept in cropImagePath because
        // return-data is false, so the result handler reads the file instead of intent data.
        File file = new File(PhotoFileUtils.getPhotoDir(mContext) + "/"
                + System.currentTimeMillis() + ".jpg");
        PhotoFileUtils.createFile(file);
        cropImagePath = file.getAbsolutePath();
        Intent intent = new Intent("com.android.camera.action.CROP");
        // 开启裁剪：打开的Intent所显示的View可裁剪
        intent.putExtra("crop", "true");
        // 设置Uri和类型
        intent.setDataAndType(FileUriUtils.getInputUri(mContext, new File(path)), "image/*");
        // 设置裁剪图片的宽高
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // With a 1:1 aspect and 500×500 output, the avatar is always cropped to a square.
        intent.putExtra("outputX", 500);
        intent.putExtra("outputY", 500);
        // 裁剪后不直接返回数据
        intent.putExtra("return-data", false);
        // 指定输出到文件uri
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        startActivityForResult(intent, FIND_IMG_RESULT);
    }
}
