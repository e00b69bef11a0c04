/*
 * Runs a form for a member's profile: gender, birthday, birthplace, avatar photo, body
 * measurements and medical history. initView builds the date and area pickers and both lists once.
 * onClick then routes taps to a picker, the avatar chooser or another screen. The avatar flow goes
 * from showDialog to a permission request, then to either showCameraAction or the image selector.
 * Both paths return through onActivityResult, which appends file paths to nativePaths and draws
 * the first one into img_photo; the shared tempFile links the camera launch to its result.
 */
package com.daldevel.sthealth.ui.health.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.app.BaseActivity;
import com.daldevel.sthealth.app.BaseCallback;
import com.daldevel.sthealth.app.PermissionListener;
import com.daldevel.sthealth.util.ImageUtil2;
import com.daldevel.sthealth.commonwidget.AreaPicker;
import com.daldevel.sthealth.commonwidget.BottomSheetDialog;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;
import com.daldevel.sthealth.commonwidget.SmoothCheckBox;
import com.daldevel.sthealth.commonwidget.TimePicker;
import com.daldevel.sthealth.commonwidget.photopicker.ImgSelActivity;
import com.daldevel.sthealth.commonwidget.photopicker.ImgSelConfig;
import com.daldevel.sthealth.commonwidget.photopicker.PickerMode;
import com.daldevel.sthealth.commonwidget.photopicker.PhotoPickerUtils;
import com.daldevel.sthealth.model.net.bean.HistoryIllnesses;
import com.daldevel.sthealth.model.net.bean.YesOrNoBean;
import com.daldevel.sthealth.ui.adapter.MedicalHistoryAdapter;
import com.daldevel.sthealth.ui.adapter.YesOrNoAdapter;
import com.daldevel.sthealth.ui.adapter.baseadapter.OnItemClickListeners;
import com.daldevel.sthealth.ui.adapter.baseadapter.ViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AddMemberDataActivity extends BaseActivity implements SmoothCheckBox.OnCheckedChangeListener{


    @BindView(R.id.male)
    SmoothCheckBox ck_male;
    @BindView(R.id.female)
    SmoothCheckBox ck_female;
    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.username)
    EditText username;
    @BindView(R.id.birthday)
    TextView mBirthday;
    @BindView(R.id.birthplace)
    TextView birthplace;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.recyclerviews)
    RecyclerView mRecyclerViews;
    @BindView(R.id.height)
    EditText height;
    @BindView(R.id.weight)
    EditText weight;
    @BindView(R.id.b_w_h)
    EditText bWH;
    @BindView(R.id.profession)
    EditText profession;
    @BindView(R.id.remarks)
    EditText remarks;
    @BindView(R.id.avator)
    RelativeLayout avator;
    @BindView(R.id.img_photo)
    ImageView img_photo;
    @BindView(R.id.history)
    LinearLayout history;
    @BindView(R.id.weightrecord)
    TextView weightrecord;
    @BindView(R.id.heightrecord)
    TextView heightrecord;
    @BindView(R.id.ll_lifedata)
    LinearLayout llLifedata;
    @BindView(R.id.btn_add)
    Button btnAdd;

    private TimePicker timePicker;
    private AreaPicker optionPicker;
    private ArrayList<String> nativePaths = new ArrayList<>();
    private MedicalHistoryAdapter mAdapter;
    private YesOrNoAdapter mAdapters;

    @Override
    public void initPresenter() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.act_addmemberdata;
    }

    @Override
    public void initData() {
    }


    @Override
    public void initView() {
        ntb.setTitleText("资料填写");
        ck_male.setOnCheckedChangeListener(this);
        ck_female.setOnCheckedChangeListener(this);
        // A chosen date arrives in onSuccess as an object whose string form becomes the birthday
        // text; onFail only shows a toast asking the user to pick again.
        timePicker = new TimePicker(mContext, true, new BaseCallback() {
            @Override
            public void onSuccess(Object obj) {
                mBirthday.setText(obj.toString());
            }
            @Override
            public void onFail(Object obj) {
                showShortToast("选中时间大于系统当前时间，请重新选择！");
            }
        });
        optionPicker = new AreaPicker(mContext, new BaseCallback() {
            @Override
            public void onSuccess(Object obj) {
                // Only the text before the first '/' is shown, so a result "A/B/C" becomes "A"; a
                // result with no '/' is shown whole.
                birthplace.setText(obj.toString().split("/")[0]);
            }

            @Override
            public void onFail(Object obj) {

            }
        });
        // The list starts empty, and tapping any item opens ShowMedicalHistory without passing
        // along the tapped item or its position.
        mAdapter = new MedicalHistoryAdapter(mContext, new ArrayList<HistoryIllnesses>(), false);
        mAdapter.setOnItemClickListener(new OnItemClickListeners<HistoryIllnesses>() {
            @Override
            public void onItemClick(ViewHolder holder, HistoryIllnesses data, int position) {
                startActivity(ShowMedicalHistory.class);
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        // Tells RecyclerView that changes to the adapter's content do not change the list view's
        // own size, so it can skip re-measuring itself.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
        ArrayList<YesOrNoBean> list = new ArrayList<>();
        YesOrNoBean bean = new YesOrNoBean();
        YesOrNoBean bean1 = new YesOrNoBean();
        YesOrNoBean bean2 = new YesOrNoBean();
        YesOrNoBean bean3 = new YesOrNoBean();
        bean.title = "有无先天遗传";
        bean1.title = "有无重大疾病";
        bean2.title = "曾手术";
        bean3.title = "曾化疗";
        // Added in the reverse of their on-screen order, so bean3 sits at adapter position 0 and
        // bean at position 3.
        list.add(bean3);
        list.add(bean2);
        list.add(bean1);
        list.add(bean);
        mAdapters = new YesOrNoAdapter(mContext, list);
        // reversed layout, so the items show in the opposite order they were added
        LinearLayoutManager manager1 = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, true);
        mRecyclerViews.setLayoutManager(manager1);
        mRecyclerViews.setHasFixedSize(true);
        mRecyclerViews.setAdapter(mAdapters);
        ntb.setRightTitle(getString(R.string.save));
        ntb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    @OnClick({R.id.birthday, R.id.birthplace, R.id.avator, R.id.ll_lifedata,R.id.btn_add})
    public void onClick(View view) {
        // Every id listed in @OnClick reaches this method, so a new clickable view needs both an
        // entry in the annotation and a case here.
        switch (view.getId()) {
            case R.id.birthday:
                timePicker.show();
                break;
            case R.id.birthplace:
                optionPicker.show();
                break;
            case R.id.avator:
                // The chooser opens only while no photo has been collected; once nativePaths holds
                // a path, taps on the avatar do nothing.
                if (nativePaths.size() == 0)
                    showDialog();
                break;
            case R.id.ll_lifedata:
                startActivity(LifeDataActivity.class);
                break;
            case R.id.btn_add:
                startActivity(AddMedicalHistory.class);
                break;
        }
    }

    // male and female boxes act as a radio pair: checking one unchecks the other
    @Override
    public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {
        switch (checkBox.getId()) {
            case R.id.male:
                // A checked box becomes unclickable, so the selected gender cannot be cleared by
                // tapping it again; only choosing the other box clears it.
                ck_male.setClickable(!isChecked);
                // Example: female is checked and male is tapped, so this runs with isChecked true;
                // both are now checked, so female is unchecked and only male remains.
                if (ck_female.isChecked() && ck_male.isChecked())
                    ck_female.setChecked(false);
                break;
            case R.id.female:
                ck_female.setClickable(!isChecked);
                if (ck_male.isChecked() && ck_female.isChecked())
                    ck_male.setChecked(false);
                break;
        }
    }

    /**
     * These request codes let onActivityResult tell a gallery result from a camera result, so
     * their values must differ.
     */
    public final int SELECT_IMAGE = 165;
    /**
     * showCameraAction sets this before launching the camera, and onActivityResult reads it back,
     * because the camera writes into this file instead of returning image data.
     */
    private File tempFile;
    private static final int REQUEST_CAMERA = 5;
    private boolean hasDisease, hasOperation, hasChemotherapy, hasHeredity;
    public ArrayList<File> imageFiles;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Selector results are appended to nativePaths, and the avatar is always drawn from index
        // 0 of that list.
        if (requestCode == SELECT_IMAGE && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<String> list = data.getStringArrayListExtra("result");
            nativePaths.addAll(list);
            ImageUtil2.loadRoundedImage(mContext, nativePaths.get(0), img_photo, 0);
        } else if (requestCode == REQUEST_CAMERA) {
            if (resultCode == Activity.RESULT_OK) {
                if (tempFile != null) {
                    // Adding at index size() appends the path; the camera has already written the
                    // photo into tempFile, so only its path needs storing.
                    nativePaths.add(nativePaths.size(), tempFile.getAbsolutePath());
                    ImageUtil2.loadRoundedImage(mContext, nativePaths.get(0), img_photo, 0);
                }
            } else {
                // On cancel or failure, the file created before the launch is deleted so it does
                // not remain in the cache directory.
                if (tempFile != null && tempFile.exists()) {
                    tempFile.delete();
                }
            }
        }
    }

    public void showDialog() {
        ArrayList<String> list = new ArrayList<>();
        list.add("拍照");
        list.add("从相册中选择");
        BottomSheetDialog dialog = new BottomSheetDialog(mContext, list);
        dialog.setListener(new BottomSheetDialog.OnItemSelectListener() {
            @Override
            public void onItemClick(final int position) {
                // Permission is requested before either option runs; if it is refused, a tips
                // dialog is shown instead of the action.
                requestPermission(permissions, new PermissionListener() {
                    @Override
                    public void permissionDisallowed(List<String> results) {
                        showTipsDialog();
                    }

                    @Override
                    public void permissionAllowed() {
                        // Position 0 is the sheet's first entry, the camera; any other position
                        // opens the gallery selector.
                        if (position == 0) {
                            showCameraAction();
                        } else {
                            // Selection is capped at one image and the selector's own camera tile
                            // is off, because the sheet already offers the camera separately.
                            ImgSelConfig config = new ImgSelConfig.ImgSelConfigBuilder(mContext, PickerMode.DEFAULT)
                                    .multiSelect(true)
                                    .btnBgColor(getResources().getColor(com.daldevel.sthealth.R.color.main_color))
                                    .btnTextColor(getResources().getColor(com.daldevel.sthealth.R.color.title_color))
                                    .titleColor(getResources().getColor(com.daldevel.sthealth.R.color.title_color))
                                    .titleBgColor(getResources().getColor(com.daldevel.sthealth.R.color.colorPrimary))
                                    .backResId(R.drawable.back_gery)
                                    .title("图片")
                                    .needCrop(false)
                                    .needCamera(false)
                                    .maxNum(1)
                                    .build();
                            // The result returns to onActivityResult under SELECT_IMAGE; the cast
                            // requires mContext to be an Activity.
                            ImgSelActivity.startForResult((Activity) mContext, config, SELECT_IMAGE);
                        }
                    }
                });
            }
        });
        dialog.show();
    }

    private void showCameraAction() {
        Intent localIntent = new Intent("android.media.action.IMAGE_CAPTURE");
        // resolveActivity returns null when no app handles the capture intent; starting the intent
        // anyway would throw, so a toast is shown instead.
        if (localIntent.resolveActivity(mContext.getPackageManager()) != null) {
            String str = PhotoPickerUtils.PhotoFileUtils.getCacheDirPath(mContext) + "/" + System.currentTimeMillis() + ".jpg";
            tempFile = new File(str);
            PhotoPickerUtils.PhotoFileUtils.createFile(tempFile);
            Uri imageUri;
            if (Build.VERSION.SDK_INT >= 24) {
                imageUri = FileProvider.getUriForFile(mContext,
                        mContext.getPackageName() + ".provider", tempFile);
            } else {
                imageUri = Uri.fromFile(tempFile);
            }
            // EXTRA_OUTPUT makes the camera write the full image to that URI, which is why
            // onActivityResult reads tempFile rather than the returned Intent.
            localIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(localIntent, REQUEST_CAMERA);
        } else {
            Toast.makeText(mContext, getString(com.daldevel.sthealth.R.string.open_camera_failure), Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
