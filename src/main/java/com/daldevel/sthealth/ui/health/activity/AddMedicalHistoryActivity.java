/*
 * Collects one in-person visit record from a form and submits it to the server. The user picks a
 * visit date and an area through picker callbacks, adds symptom keywords as removable tags, picks
 * one option in each of two tag groups, rates satisfaction and may attach photos from the camera
 * or a gallery picker. Confirming first checks the date and the symptom list, then uploads any
 * photos through ImageUploader and passes the returned resource ids to commit, which builds the
 * request map and posts it. Form fields, tag lists, chosen positions and photo paths are activity
 * state read only at submit time, and a successful post returns RESULT_OK and finishes.
 */
package com.daldevel.sthealth.ui.health.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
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
import com.daldevel.sthealth.commonwidget.AreaPicker;
import com.daldevel.sthealth.commonwidget.BottomSheetDialog;
import com.daldevel.sthealth.commonwidget.MyGridView;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;
import com.daldevel.sthealth.commonwidget.ProperRatingBar;
import com.daldevel.sthealth.commonwidget.TimePicker;
import com.daldevel.sthealth.commonwidget.flowlayout.FlowLayout;
import com.daldevel.sthealth.commonwidget.flowlayout.TagAdapter;
import com.daldevel.sthealth.commonwidget.flowlayout.TagFlowLayout;
import com.daldevel.sthealth.commonwidget.photopicker.ImgSelActivity;
import com.daldevel.sthealth.commonwidget.photopicker.ImgSelConfig;
import com.daldevel.sthealth.commonwidget.photopicker.PickerMode;
import com.daldevel.sthealth.commonwidget.photopicker.utils.PhotoFileUtils;
import com.daldevel.sthealth.commonwidget.tilibrary.TransferImage;
import com.daldevel.sthealth.model.net.bean.ImagesBean;
import com.daldevel.sthealth.network.RetrofitManager;
import com.daldevel.sthealth.ui.adapter.ChoosePicturesAdapter;
import com.daldevel.sthealth.util.DateUtils;
import com.daldevel.sthealth.util.FileUriUtils;
import com.daldevel.sthealth.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import rx.Subscription;

/**
 * Screen whose views are bound by ButterKnife; initView wires every widget, and the remaining
 * state lives in the fields below until the confirm button sends it.
 */
public class AddMedicalHistoryActivity extends BaseActivity {
    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.ll_name)
    LinearLayout llName;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.ll_date)
    LinearLayout llDate;
    @BindView(R.id.et_hospital)
    EditText etHospital;
    @BindView(R.id.ll_hospital)
    LinearLayout llHospital;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.ll_area)
    LinearLayout llArea;
    @BindView(R.id.et_sympton)
    EditText etSympton;
    @BindView(R.id.btn_add)
    TextView btnAdd;
    @BindView(R.id.et_desc)
    EditText etDesc;
    @BindView(R.id.tags_sympton)
    TagFlowLayout tagsSympton;
    @BindView(R.id.gridview)
    MyGridView gridview;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    private List<String> descList = new ArrayList<>();// 症状描述标签数据
    private TagAdapter<String> tagAdapter;
    /**
     * Request code for the gallery picker, matched again in onActivityResult to append the
     * returned paths.
     */
    public  final int SELECT_IMAGE = 165;
    private TransferImage transferImage;
    private ChoosePicturesAdapter adapter;
    /**
     * Local file paths of the attached photos, shared by the grid adapter, the gallery limit in
     * showDialog and the upload in uploadImg.
     */
    private ArrayList<String> nativePaths= new ArrayList<>();

    /**
     * Epoch milliseconds of the visit, set together with tvDate by the time picker; uploadImg
     * blocks submission while tvDate is empty.
     */
    private long visitTime;
    private TimePicker timePicker;
    private AreaPicker optionPicker;
    @BindView(R.id.pbbar)
    ProperRatingBar pbbar;
    @BindView(R.id.tv_degree)
    TextView tvDegree;
    @BindView(R.id.seekbar_degree)
    SeekBar seekbarDegree;
    @BindView(R.id.tags_second)
    TagFlowLayout tagsSecond;
    @BindView(R.id.tags_first)
    TagFlowLayout tagsFirst;
    @BindView(R.id.ll_degree)
    LinearLayout llDegree;

    /**
     * Medication-use labels; the selected index plus one is sent as useCondition, so index 0 is
     * sent as 1 and the order must not change.
     */
    private String[] firstData = new String[]{"按时定量服药", "未按时定量服药", "未服用"};
    /**
     * Starts at 0 to match the preselection made by setSelectedList(0) in setTag.
     */
    private int firstpos = 0;
    private TagAdapter<String> mFirstAdapter;
    /**
     * Effect labels; the index plus one is sent as curativeEffect, and index 4, the last one,
     * reveals the degree seek bar and adds negativeValue.
     */
    private String[] secondData = new String[]{"大好转", "好转", "有缓解", "无变化", "症状有加重"};
    private TagAdapter<String> mSecondAdapter;
    private int secondpos = 0;
    /**
     * Area id parsed from the area picker; -1 means no area was chosen, and commit then leaves out
     * clinicArea.
     */
    private int idString = -1;
    @Override
    public void initView() {
        ntb.setTitleText("面诊就诊经历");
        tagAdapter = new TagAdapter<String>(descList) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // Each symptom tag carries its own delete icon; its listener removes the entry at
                // the position captured when this view was built, then resets the data and
                // re-renders the tags.
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_tag_textview2, tagsSympton, false);
                TextView textView = view.findViewById(R.id.tv_desc);
                ImageView img_delete = view.findViewById(R.id.img_delete);
                textView.setText(s);
                img_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        descList.remove(position);
                        tagAdapter.setData(descList);
                        tagAdapter.notifyDataChanged();
                    }
                });
                return view;
            }
        };
        tagsSympton.setAdapter(tagAdapter);

        // Photo grid adapter; its delete override removes the path from the shared list and
        // refreshes the grid.
        adapter = new ChoosePicturesAdapter(mContext, 8, nativePaths) {
            @Override
            public void deiete(int position) {
                nativePaths.remove(position);
                adapter.notifyDataSetChanged();
            }
        };
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cell right after the last photo opens the source dialog; with three photos,
                // position 3 opens it while positions 0 to 2 open a preview.
                if (position == nativePaths.size()) {
                    showDialog();
                } else {
                    ImageView imgView = view.findViewById(R.id.img_photo);
                    // Kept in a field so onBackPressed can close the full-screen preview before
                    // leaving the screen.
                    transferImage = TransferImage.getInstance(mContext);
                    new TransferImage.TransferImageBuilder(mContext)
                            .setBackgroundColor(0xFF000000)
                            .setImageUrls(new String[]{nativePaths.get(position)})
                            .setOriginImages(new ImageView[]{imgView})
                            .setup(transferImage)
                            .show();
                }

            }
        });

        timePicker = new TimePicker(mContext, false, new BaseCallback() {
            @Override
            public void onSuccess(Object message) {
                // The picker message is in yyyy-MM-dd HH:mm:ss form; its first ten characters are
                // the date shown, and the full string is parsed to milliseconds for visitTime.
                tvDate.setText(message.toString().substring(0,10));
                visitTime = DateUtils.parseDate(message.toString(),"yyyy-MM-dd HH:mm:ss").getTime();
            }
            @Override
            public void onFail(Object o) {
               // Failure means the chosen time is later than the current system time; the previous
               // date stays in place.
               showShortToast("选中时间大于系统当前时间,请重新选择!");
            }
        });

        optionPicker = new AreaPicker(mContext, new BaseCallback() {
            @Override
            public void onSuccess(Object message) {
               // The area message must hold a display name and a numeric id separated by a slash;
               // the name is shown and the id is kept for commit.
               String[] strings =  message.toString().split("/");
               tvArea.setText(strings[0]);
                idString = Integer.parseInt(strings[1]);
            }
            @Override
            public void onFail(Object message) {
            }

        });

        setTag();

        seekbarDegree.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is shown offset by 20, so progress 0 shows 20 and progress 30 shows 50;
                // commit applies the same offset.
                tvDegree.setText((seekbarDegree.getProgress()+20)+"分");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

    }

    /**
     * Validates, then uploads photos if any, before commit sends the record.
     */
    private void uploadImg() {
        if ("".equals(tvDate.getText().toString())){
            showShortToast("请选择面诊时间");
            return;
        }
        if (descList.size() == 0){
            showShortToast("请添加主要症候不适");
            return;
        }
        // Disabled to block a second submit while requests run; every failure path turns it back
        // on, and success finishes the activity.
        btnConfirm.setEnabled(false);
        // Stays empty when no photos are attached, so resourceIds is sent as an empty list.
        final ArrayList<Integer> ids = new ArrayList<>();
            if (nativePaths.size() > 0){
                ImageUploader.upload(mContext, "historyIllness", nativePaths, new BaseCallback() {
                    @Override
                    public void onSuccess(Object message) {
                        // The upload result is a list of ImagesBean; their ids are collected in
                        // the order returned.
                        List list = (List) message;
                        for (int i = 0; i < list.size(); i++) {
                            ids.add(((ImagesBean) list.get(i)).id);
                        }
                        commit(ids);
                    }
                    @Override
                    public void onFail(Object message) {
                        btnConfirm.setEnabled(true);
                        String msg = message.toString();
                        // An empty failure message falls back to a generic upload-failed text.
                        ToastUtils.showMessage("温馨提示", "".equals(msg) ? "图片上传失败" : msg, Toast.LENGTH_SHORT);;
                    }
                });
            }else {
                commit(ids);
            }

    }


    /**
     * Builds the request body from the current form state and posts it.
     */
    private void commit(final ArrayList<Integer> list) {
        // LinkedHashMap keeps insertion order, so the keys serialize by Gson in the order they are
        // put.
        HashMap<String,Object> params = new LinkedHashMap<>();
        HashMap<String,Object> map = new LinkedHashMap<>();

        // clinicArea is sent as a nested object holding only the id, and only when an area was
        // picked.
        if(idString != -1) {
            map.put("id", idString);
            params.put("clinicArea", map);
        }
        params.put("visitTime", visitTime);
        params.put("clinicName", etHospital.getText().toString());
        params.put("clinicAddress", etAddress.getText().toString());
        params.put("viewDoctorName", etName.getText().toString());
        // Each symptom is followed by a comma, so ["a","b"] becomes "a,b," with a trailing comma.
        StringBuilder builder = new StringBuilder();
        for (String string : descList) {
            builder.append(string);
            builder.append(",");
        }
        params.put("illnessLabel", builder.toString());
        params.put("illDesc", etDesc.getText().toString());
        params.put("contentType", 2);
        params.put("resourceIds", list);
        // Positions are zero-based in the UI and one-based in the request.
        params.put("useCondition", firstpos + 1);
        params.put("curativeEffect", secondpos + 1);
        // negativeValue is sent only for the last effect option; progress 10 sends 30.
        if (secondpos == 4){
            params.put("negativeValue", seekbarDegree.getProgress()+20);
        }
        params.put("satisfaction", pbbar.getRating());

        // HttpResultFunc unwraps the response, io_main runs the call off the main thread and
        // delivers on it, and the subscription is registered with mRxManager.
        Subscription subscription = RetrofitManager.getInstance(new Gson().toJson(params)).mServices.addHistoryIllness(params)

                .map(new HttpResultFunc<String>())
                .compose(RxSchedulers.<String>io_main())
                .subscribe(new RxSubscriber<String>(mContext) {
                    @Override
                    protected void _onNext(String bean) {
                        ToastUtils.showMessage("温馨提示", "提交成功", Toast.LENGTH_SHORT);
                        setResult(RESULT_OK);
                          finish();
                    }
                    @Override
                    protected void _onError(String message) {
                        btnConfirm.setEnabled(true);
                        // An empty error message falls back to a generic submit-failed text.
                        ToastUtils.showMessage("温馨提示", "".equals(message) ? "提交失败" : message, Toast.LENGTH_SHORT);;
                    }
                });
        mRxManager.add(subscription);



    }

    /**
     * Routes the four clickable views bound by ButterKnife.
     */
    @OnClick({R.id.ll_date,R.id.ll_area,R.id.btn_add,R.id.btn_confirm})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.ll_date:
                timePicker.show();
                break;
            case R.id.ll_area:
                optionPicker.show();
                break;
            case R.id.btn_add:
                // Rejects empty or whitespace-only input; the trimmed text is added, and
                // duplicates are allowed.
                if (etSympton.length() <= 0 || "".equals(etSympton.getText().toString().trim())){
                    showShortToast("请输入关键词");
                    return;
                }
                descList.add(etSympton.getText().toString().trim());
                tagAdapter.setData(descList);
                tagAdapter.notifyDataChanged();
                etSympton.setText("");
                break;
            case R.id.btn_confirm:
                uploadImg();
                break;
        }

    }


    /**
     * Builds both single-choice tag groups and preselects index 0 in each.
     */
    public void setTag(){
        mFirstAdapter = new TagAdapter<String>(firstData) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_tag_textview, tagsFirst, false);
                TextView textView = (TextView) view;
                textView.setText(s);
                return textView;
            }
        };

        tagsFirst.setAdapter(mFirstAdapter);
        mFirstAdapter.setSelectedList(0);

        tagsFirst.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Re-applies the current selection when the selected tag is tapped again, so a
                // repeat tap keeps that tag marked.
                if (firstpos == position){
                    mFirstAdapter.setSelectedList(firstpos);
                }
                return true;
            }
        });

        tagsFirst.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // Takes a position from the selection set that differs from firstpos; an empty set
                // leaves firstpos unchanged.
                for (Integer i : selectPosSet) {
                    if (firstpos != i){
                        firstpos = i;
                    }
                }
            }
        });
        // Second group follows the same pattern and also drives the degree row.
        mSecondAdapter = new TagAdapter<String>(secondData) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_tag_textview, tagsFirst, false);
                TextView textView = (TextView) view;
                textView.setText(s);
                return textView;
            }
        };

        tagsSecond.setAdapter(mSecondAdapter);

        mSecondAdapter.setSelectedList(0);
        tagsSecond.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                if (secondpos == position){
                    mSecondAdapter.setSelectedList(secondpos);
                }
                return true;
            }
        });

        tagsSecond.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                for (Integer i : selectPosSet) {
                    if (secondpos != i){
                        secondpos = i;
                        // Leaving index 4 resets the seek bar to 0, shown as 20, and hides the
                        // row, so a stale value is not shown on return.
                        if (secondpos ==4){
                            llDegree.setVisibility(View.VISIBLE);
                        }else {
                            seekbarDegree.setProgress(0);
                            llDegree.setVisibility(View.GONE);
                        }

                    }
                }
            }
        });
    }

    /**
     * Bottom sheet with two sources; position 0 opens the camera and any other position the
     * gallery, both only after the permissions are granted.
     */
    public void showDialog() {
        ArrayList<String> list = new ArrayList<>();
        list.add("拍照");
        list.add("从相册中选择");
        BottomSheetDialog dialog = new BottomSheetDialog(mContext, list);
        dialog.setListener(new BottomSheetDialog.OnItemSelectListener() {
            @Override
            public void onItemClick(final int position) {
                requestPermission(permissions, new PermissionListener() {
                    @Override
                    public void permissionDisallowed(List<String> permission) {
                        showTipsDialog();
                    }

                    @Override
                    public void permissionAllowed() {
                        if (position == 0) {
                            showCameraAction();
                        } else {
                            ImgSelConfig config = new ImgSelConfig.ImgSelConfigBuilder(mContext, PickerMode.MULTI_SELECT)
                                    .multiSelect(true)
                                    .titleBgColor(getResources().getColor(R.color.main_color))
                                    .titleColor(getResources().getColor(R.color.title_color))
                                    .btnTextColor(getResources().getColor(R.color.title_color))
                                    .btnBgColor(getResources().getColor(R.color.colorPrimary))
                                    .backResId(R.drawable.back_gery)
                                    .title("图片")
                                    //显示相机
                                    .needCamera(false)
                                    //图片最大选择多少
                                    .maxNum(8 - nativePaths.size())
                                    .build();
                            ImgSelActivity.start((Activity) mContext, config, SELECT_IMAGE);
                        }
                    }
                });

            }
        });
        dialog.show();
    }

    /**
     * Request code for the camera capture, checked in onActivityResult.
     */
    private static final int REQUEST_CAMERA = 5;
    /**
     * File the camera writes into; it is created before launch, then added on success or deleted
     * on cancel.
     */
    private File tempFile;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CAMERA:
                    // The camera writes to tempFile through EXTRA_OUTPUT, so the returned intent
                    // is not read here.
                    if (null != tempFile) {
                        String photoPath = tempFile.getAbsolutePath();
                        nativePaths.add(photoPath);
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case SELECT_IMAGE:
                    if (data != null) {
                        // The picker returns its paths under the "result" extra; they are appended
                        // after the existing photos.
                        ArrayList<String> Paths = data.getStringArrayListExtra("result");
                        nativePaths.addAll(Paths);
                        adapter.notifyDataSetChanged();
                    }
                    break;

            }
        } else {
            // A cancelled or failed capture leaves the placeholder file created before launch, so
            // it is removed here.
            if (requestCode == REQUEST_CAMERA) {
                if (null != tempFile && tempFile.exists()) {
                    tempFile.delete();
                }
            }
        }
    }

    private void showCameraAction() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Checks that some app can handle the capture intent before creating any file.
        if (cameraIntent.resolveActivity(mContext.getPackageManager()) != null) {
            // Named after the current time in milliseconds inside the picker's photo directory.
            tempFile = new File(PhotoFileUtils.getDir(mContext) + "/" + System.currentTimeMillis() + ".jpg");
            PhotoFileUtils.createFile(tempFile);
            // The Uri from FileUriUtils is handed to the camera as the output target.
            Uri uri = FileUriUtils.getUri(mContext, tempFile);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(cameraIntent, REQUEST_CAMERA);
        } else {
            // No app can take the capture, so the user is told instead.
            Toast.makeText(mContext, getString(R.string.open_camera_failure), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * No presenter is used; all work happens in this activity.
     */
    @Override
    public void initPresenter() {

    }
    @Override
    public int getLayoutId() {
        // Layout holding every view bound above.
        return R.layout.act_medicalhistory;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onBackPressed() {
        if (transferImage != null && transferImage.isShown()) {
            transferImage.dismiss();
        } else {
            super.onBackPressed();
        }
    }


}
