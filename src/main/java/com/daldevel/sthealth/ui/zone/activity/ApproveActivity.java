/*
 * Collects a name, certificate number, certificate type and one or two certificate photos, uploads
 * the photos, then hands everything to the presenter as a real-name verification request. initView
 * sets the status text from AppConfig.userInfo.realName and shows the form only after
 * btn_autherized is tapped. initData requests permissions and loads the certificate types, whose
 * arrival builds the type picker. Picking a type sets mPosition and clears both photo slots. Photo
 * taps open the camera, and onActivityResult writes the returned path into frontpath or
 * reversepath and nativePaths. commitData checks those slots, uploads nativePaths and forwards the
 * returned zipPath values, and the presenter answers through success or showMsg.
 */
package com.daldevel.sthealth.ui.zone.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.daldevel.sthealth.R;
import com.daldevel.sthealth.cache.ImageUploader;
import com.daldevel.sthealth.cache.MedicalDataRepository;
import com.daldevel.sthealth.app.BaseActivity;
import com.daldevel.sthealth.app.BaseCallback;
import com.daldevel.sthealth.app.PermissionListener;
import com.daldevel.sthealth.app.baseapp.AppConfig;
import com.daldevel.sthealth.util.ImageUtil2;
import com.daldevel.sthealth.util.ToastUtils;
import com.daldevel.sthealth.camera.CameraActivity;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;
import com.daldevel.sthealth.commonwidget.photopicker.util.PhotoFileUtils;
import com.daldevel.sthealth.model.net.bean.ImagesBean;
import com.daldevel.sthealth.model.net.bean.ThreeLevelBean;
import com.daldevel.sthealth.ui.zone.contract.ApproveContract;
import com.daldevel.sthealth.ui.zone.model.ApproveModel;
import com.daldevel.sthealth.ui.zone.presenter.ApprovePresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 实名认证
 */
public class ApproveActivity extends BaseActivity<ApprovePresenter, ApproveModel> implements ApproveContract.View {

    /**
     * Request codes given to startActivityForResult so onActivityResult can tell which slot a
     * returned photo fills.
     */
    private static final int TAKE_PHOTO_FRONT = 300;
    private static final int TAKE_PHOTO_REVERSE = 200;
    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.btn_autherized)
    Button btnAutherized;
    @BindView(R.id.ll_unautherized)
    LinearLayout llUnautherized;
    @BindView(R.id.et_username)
    EditText etUsername;
    @BindView(R.id.et_idnum)
    EditText etIdnum;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    @BindView(R.id.ll_autherized)
    LinearLayout llAutherized;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.img_front)
    ImageView imgFront;
    @BindView(R.id.img_deletefront)
    ImageView imgDeletefront;
    @BindView(R.id.rl_front)
    RelativeLayout rlFront;
    @BindView(R.id.img_reverse)
    ImageView imgReverse;
    @BindView(R.id.img_deletereverse)
    ImageView imgDeletereverse;
    @BindView(R.id.rl_reverse)
    RelativeLayout rlReverse;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.ll_type)
    LinearLayout llType;
    @BindView(R.id.tv_front)
    TextView tvFront;
    @BindView(R.id.tv_reverse)
    TextView tvReverse;

    private OptionsPickerView tvPickerView;
    /**
     * Local photo paths, holding exactly two entries once initView runs: index 0 mirrors
     * frontpath, index 1 mirrors reversepath, and "" marks an empty slot. Every update removes and
     * re-inserts at the same index, so the size stays 2. The whole list is what gets uploaded.
     */
    private ArrayList<String> nativePaths = new ArrayList<>();
    private String frontpath = "";//正面
    private String reversepath = "";//反面
    /**
     * File created by the latest startCamera call; onActivityResult deletes it when the camera
     * returns any result code other than 200.
     */
    private File mFile;
    /**
     * Index into mData of the chosen certificate type, set by the picker; -1 means none is chosen,
     * which blocks photo taps and commit.
     */
    private int mPosition = -1;//证件条目
    /**
     * Set by the permission callback; while false, startCamera asks for permission again instead
     * of opening the camera.
     */
    private boolean permissionAllowed;
    /**
     * Certificate types from loadThreeLevelData; dictName supplies the picker labels and dictId is
     * sent with the request.
     */
    private List<ThreeLevelBean> mData;

    @Override
    public void initPresenter() {
        // Wires this view and the model into the presenter so approveRequest can report back
        // through success or showMsg.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_approve;
    }

    @Override
    public void initView() {
        ntb.setTitleText("实名认证");
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The screen always opens on the status panel; only the btn_autherized click switches to
        // the form.
        llUnautherized.setVisibility(View.VISIBLE);
        llAutherized.setVisibility(View.GONE);
        // Status code from the cached user info: 0 shows "not yet verified", 1 "under review", 2
        // "verified", and any other value "review failed, please resubmit". Only 0 and the
        // fallback leave the start button visible.
        if (AppConfig.userInfo.realName == 0) {
            tvState.setText("您还没有实名认证!");
            btnAutherized.setVisibility(View.VISIBLE);
        } else if (AppConfig.userInfo.realName == 1) {
            tvState.setText("审核中,请耐心等待审核!");
            btnAutherized.setVisibility(View.GONE);
        } else if (AppConfig.userInfo.realName == 2) {
            tvState.setText("已认证");
            btnAutherized.setVisibility(View.GONE);
        } else {
            tvState.setText("审核未通过,请重新提交资料");
            btnAutherized.setVisibility(View.VISIBLE);
        }
        // Both fields get the same watcher logic, so editing either one re-evaluates the commit
        // button.
        etUsername.addTextChangedListener(new TextChange());
        etIdnum.addTextChangedListener(new TextChange());
        // Seeds both slots with the current empty paths so later remove(0) and remove(1) calls
        // have entries to replace.
        nativePaths.add(0, frontpath);
        nativePaths.add(1, reversepath);
    }

    /**
     * Enables btnCommit only while both the trimmed name and the trimmed number are non-empty; for
     * example, a name of "  " trims to length 0 and keeps the button disabled.
     */
    class TextChange implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String realName = etUsername.getText().toString().trim();
            String idCard = etIdnum.getText().toString().trim();
            if (realName.length() != 0 && idCard.length() != 0) {
                btnCommit.setEnabled(true);
            } else {
                btnCommit.setEnabled(false);
            }
        }
    }

    /**
     * Opens the camera for one side, or requests permission if it is not yet held. In that case
     * the tap opens nothing, and the user must tap again after granting.
     */
    private void startCamera(boolean isFront) {
        if (permissionAllowed) {
            Intent intent = new Intent(mContext, CameraActivity.class);
            // Each launch gets a new file named by the current time in milliseconds, and its path
            // goes in the "file" extra, the same key onActivityResult reads back.
            mFile = new File(PhotoFileUtils.getPhotoDir(mContext) + "/" + System.currentTimeMillis() + ".jpg");
            PhotoFileUtils.createFile(mFile);
            intent.putExtra("file", mFile.toString());
            intent.putExtra("hideBounds", false);
            intent.putExtra("maxPicturePixels", 8294400);
            // Both branches pass the same hint; only the request code differs, and that code
            // decides the slot in onActivityResult.
            if (isFront) {
                intent.putExtra("hint", "请将证件放入框内");
                startActivityForResult(intent, TAKE_PHOTO_FRONT);
            } else {
                intent.putExtra("hint", "请将证件放入框内");
                startActivityForResult(intent, TAKE_PHOTO_REVERSE);
            }
        } else {
            requestPermission(permissions, new PermissionListener() {
                @Override
                public void permissionDisallowed(List<String> deniedPermissions) {
                    showTipsDialog();
                }

                @Override
                public void permissionAllowed() {
                    permissionAllowed = true;
                }
            });
        }
    }

    @Override
    public void initData() {
        // Asked for up front so the first photo tap can go straight to the camera once permission
        // is granted.
        requestPermission(permissions, new PermissionListener() {
            @Override
            public void permissionDisallowed(List<String> deniedPermissions) {
                showTipsDialog();
            }

            @Override
            public void permissionAllowed() {
                permissionAllowed = true;
            }
        });
        // The picker is built only from this list. On failure a message is shown and no type can
        // be picked.
        MedicalDataRepository.loadThreeLevelData(mContext, "real_name_check_type", new BaseCallback<List<ThreeLevelBean>>() {
            @Override
            public void onSuccess(List<ThreeLevelBean> response) {
                // Stored before showDialog because the picker labels and the later dictId lookups
                // both read mData.
                mData = response;
                showDialog();
            }

            @Override
            public void onFail(Object o) {
                ToastUtils.showTip("温馨提示", "证件类型加载失败,请稍后重试", 0);
            }
        });
    }

    @Override
    public void success() {
        // Called by the presenter after approveRequest succeeds; RESULT_OK tells the calling
        // screen the submission went through.
        ToastUtils.showTip("温馨提示", "提交成功,请耐心等待审核", 0);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showMsg(String msg) {
        // An empty message falls back to a generic "submit failed" text, and re-enabling btnCommit
        // undoes the disable done before the upload.
        ToastUtils.showTip("温馨提示", "".equals(msg) ? "提交失败" : msg, 0);
        btnCommit.setEnabled(true);
    }

    private void commitData() {
        final String realname = etUsername.getText().toString().trim();
        final String certificateNum = etIdnum.getText().toString().trim();
        // The type must be chosen first, which also keeps mData.get(mPosition) below in range.
        if (mPosition == -1) {
            ToastUtils.showTip("温馨提示", "请选择证件类型", 0);
            return;
        }
        // The passport type needs only the front photo; every other type needs both.
        if (mData.get(mPosition).dictId.equals("real_name_passport")) {//护照判断条件不同
            // nativePaths always holds two entries, so frontpath decides this check; the upload
            // still receives both slots of the list.
            if (nativePaths.size() >= 1 && !frontpath.isEmpty()) {
                // Disabled during the upload so another tap cannot start a second one; onFail here
                // and showMsg turn it back on.
                btnCommit.setEnabled(false);
                ImageUploader.upload(mContext, "realName", nativePaths, new BaseCallback<List<ImagesBean>>() {
                    @Override
                    public void onSuccess(List<ImagesBean> response) {
                        // Maps each upload result to its zipPath in response order; these returned
                        // paths, not the local ones, go to approveRequest.
                        ArrayList<String> pathlist = new ArrayList<>();
                        for (int i = 0; i < response.size(); i++) {
                            pathlist.add(i, response.get(i).zipPath);
                        }
                        mPresenter.approveRequest(realname, certificateNum, mData.get(mPosition).dictId, pathlist);
                    }

                    @Override
                    public void onFail(Object o) {
                        btnCommit.setEnabled(true);
                        ToastUtils.showTip("温馨提示", o.toString(), 0);
                    }
                });
            } else {
                ToastUtils.showTip("温馨提示", "请上传证件照片", 0);
            }
            return;
        }

        // Non-passport types need both slots filled before anything is uploaded.
        if (nativePaths.size() == 2 && !frontpath.isEmpty() && !reversepath.isEmpty()) {
            btnCommit.setEnabled(false);
            ImageUploader.upload(mContext, "realName", nativePaths, new BaseCallback<List<ImagesBean>>() {
                @Override
                public void onSuccess(List<ImagesBean> response) {
                    ArrayList<String> pathlist = new ArrayList<>();
                    for (int i = 0; i < response.size(); i++) {
                        pathlist.add(i, response.get(i).zipPath);
                    }
                    mPresenter.approveRequest(realname, certificateNum, mData.get(mPosition).dictId, pathlist);
                }

                @Override
                public void onFail(Object o) {
                    btnCommit.setEnabled(true);
                    ToastUtils.showTip("温馨提示", o.toString(), 0);
                }
            });
        } else {
            ToastUtils.showTip("温馨提示", "请上传证件照片", 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 200 counts as a taken photo; any other code, such as a cancelled
        // camera, falls through to deleting the file made in startCamera.
        if (resultCode == 200) {
            if (requestCode == TAKE_PHOTO_FRONT) {//拍摄前面
                // The path comes from the returned "file" extra and replaces slot 0 in place, so
                // nativePaths keeps its front/reverse order.
                frontpath = data.getStringExtra("file");
                imgFront.setVisibility(View.VISIBLE);
                imgDeletefront.setVisibility(View.VISIBLE);
                ImageUtil2.loadImage(mContext, frontpath, imgFront, 0);
                nativePaths.remove(0);
                nativePaths.add(0, frontpath);
            } else if (requestCode == TAKE_PHOTO_REVERSE) {//拍摄反面
                reversepath = data.getStringExtra("file");
                imgReverse.setVisibility(View.VISIBLE);
                imgDeletereverse.setVisibility(View.VISIBLE);
                ImageUtil2.loadImage(mContext, reversepath, imgReverse, 0);
                nativePaths.remove(1);
                nativePaths.add(1, reversepath);
            }
        } else {
            // Removes the file startCamera created so an abandoned shot leaves nothing in the
            // photo folder.
            if (mFile.exists()) {
                mFile.delete();
            }
        }
    }

    @OnClick({R.id.btn_autherized, R.id.btn_commit, R.id.img_deletefront, R.id.img_deletereverse,
            R.id.ll_type, R.id.rl_front, R.id.rl_reverse})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_autherized:
                // Switches from the status panel to the input form.
                llUnautherized.setVisibility(View.GONE);
                llAutherized.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_commit:
                commitData();
                break;
            case R.id.img_deletefront:
                // Clearing a side resets its path and nativePaths slot to "", so commitData
                // rejects that slot and the next tap on that side opens the camera again.
                frontpath = "";
                nativePaths.remove(0);
                nativePaths.add(0, frontpath);
                imgDeletefront.setVisibility(View.GONE);
                imgFront.setVisibility(View.GONE);
                break;
            case R.id.img_deletereverse:
                reversepath = "";
                nativePaths.remove(1);
                nativePaths.add(1, reversepath);
                imgDeletereverse.setVisibility(View.GONE);
                imgReverse.setVisibility(View.GONE);
                break;
            case R.id.ll_type:
                // Null until the certificate types have loaded; before then a tap on the type row
                // does nothing.
                if (tvPickerView != null) {
                    tvPickerView.show();
                }
                break;
            case R.id.rl_front:
                // A photo needs a type first, since choosing a type afterwards clears both photos
                // anyway.
                if (mPosition == -1) {
                    ToastUtils.showTip("温馨提示", "请先选择证件类型", 0);
                    return;
                }
                // A side that already has a photo must be cleared with its delete icon before it
                // can be retaken.
                if (frontpath.isEmpty())
                    startCamera(true);
                break;
            case R.id.rl_reverse:
                if (mPosition == -1) {
                    ToastUtils.showTip("温馨提示", "请先选择证件类型", 0);
                    return;
                }
                if (reversepath.isEmpty())
                    startCamera(false);
                break;
            default:

                break;

        }
    }

    /**
     * Builds a single-column picker from mData's dictName values. It is called only from the load
     * callback in initData, so tvPickerView stays null until that load succeeds.
     */
    private void showDialog() {
        int MainColor = getResources().getColor(R.color.main_color);
        final List<String> options1Items = new ArrayList<>();
        for (int i = 0; i < mData.size(); i++) {
            options1Items.add(mData.get(i).dictName);
        }

        tvPickerView = new OptionsPickerView.Builder(mContext, (options1, option2, options3, v) -> {
            // options1 is the chosen row, which matches the index in mData because options1Items
            // was filled in the same order.
            mPosition = options1;
            String txt = options1Items.get(mPosition);
            tvType.setText(txt);
            // Labels are chosen by keyword in the type name: ID card, household register and
            // driving licence show two photo slots, and any other type hides the reverse slot.
            if (txt.contains("身份证")) {
                tvFront.setText("身份证人脸面照片");
                tvReverse.setText("身份证国徽面照片");
                rlReverse.setVisibility(View.VISIBLE);
            } else if (txt.contains("户口本")) {
                tvFront.setText("户口本户主页照片");
                tvReverse.setText("户口本本人页照片");
                rlReverse.setVisibility(View.VISIBLE);
            } else if (txt.contains("驾驶证")) {
                tvFront.setText("证件主页照片");
                tvReverse.setText("证件副页照片");
                rlReverse.setVisibility(View.VISIBLE);
            } else {
                tvFront.setText("证件主页照片");
                rlReverse.setVisibility(View.GONE);
            }
            // Switching type empties both slots in frontpath, reversepath and nativePaths, so
            // photos taken for one type are never submitted with another.
            frontpath = "";
            nativePaths.remove(0);
            nativePaths.add(0, frontpath);
            reversepath = "";
            nativePaths.remove(1);
            nativePaths.add(1, reversepath);
            ImageUtil2.loadImage(mContext, frontpath, imgFront, 0);
            ImageUtil2.loadImage(mContext, reversepath, imgReverse, 0);
        }).setLayoutRes(R.layout.pickerview_custom_options, view -> {
            TextView tvSubmit = (TextView) view.findViewById(R.id.tv_finish);
            TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
            TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvTitle.setText("选择");
            // The custom layout supplies its own finish and cancel buttons. returnData delivers
            // the current row to the selection callback above before the picker closes.
            tvSubmit.setOnClickListener(v -> {
                tvPickerView.returnData();
                tvPickerView.dismiss();

            });
            tvCancel.setOnClickListener(v -> tvPickerView.dismiss());
        }).setDividerColor(MainColor).setLineSpacingMultiplier(2.0F)
                .isDialog(false)
                .build();
        tvPickerView.setPicker(options1Items);
    }
}
