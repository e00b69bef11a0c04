/*
 * Collects extra details for a consultation (photos, a description, height and weight, pregnancy
 * and lactation flags, a processing form and a drugstore) and forwards them to
 * ConfirmSeeDrActivity together with the symptom data held in AppConfig. initView wires the photo
 * grid and the two checkboxes and restores earlier choices from AppConfig. initData loads the
 * processing options once, while onResume reloads the drugstore list and the latest height and
 * weight every time the screen returns. Photos arrive from the camera or a gallery picker through
 * onActivityResult. Confirming needs a processing form and a server check that no health or visit
 * data is missing; going back stores the flags and form in AppConfig.
 */
package com.daldevel.sthealth.ui.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.lib.WheelView;
import com.daldevel.sthealth.R;
import com.daldevel.sthealth.app.BaseActivity;
import com.daldevel.sthealth.app.PermissionListener;
import com.daldevel.sthealth.app.baseapp.AppConfig;
import com.daldevel.sthealth.app.baserx.HttpResultFunc;
import com.daldevel.sthealth.app.baserx.RxSchedulers;
import com.daldevel.sthealth.app.baserx.RxSubscriber;
import com.daldevel.sthealth.util.DensityUtils;
import com.daldevel.sthealth.util.FileUriUtils;
import com.daldevel.sthealth.util.ToastUtils;
import com.daldevel.sthealth.commonwidget.BottomSheetDialog;
import com.daldevel.sthealth.commonwidget.ConfirmDialog;
import com.daldevel.sthealth.commonwidget.MyGridView;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;
import com.daldevel.sthealth.commonwidget.SmoothCheckBox;
import com.daldevel.sthealth.commonwidget.photopicker.ImgSelActivity;
import com.daldevel.sthealth.commonwidget.photopicker.ImgSelConfig;
import com.daldevel.sthealth.commonwidget.photopicker.PickerMode;
import com.daldevel.sthealth.commonwidget.photopicker.utils.PhotoFileUtils;
import com.daldevel.sthealth.commonwidget.tilibrary.TransferImage;
import com.daldevel.sthealth.model.net.bean.ClinicBean;
import com.daldevel.sthealth.model.net.bean.DataJudgeBean;
import com.daldevel.sthealth.model.net.bean.DetailBean;
import com.daldevel.sthealth.model.net.bean.HealthyDataBean;
import com.daldevel.sthealth.model.net.bean.ImagesBean;
import com.daldevel.sthealth.network.RetrofitManager;
import com.daldevel.sthealth.ui.adapter.ChoosePicturesAdapter;
import com.daldevel.sthealth.ui.health.activity.HealthDataActivity;
import com.daldevel.sthealth.ui.health.activity.LifeDataActivity;
import com.daldevel.sthealth.ui.health.activity.MyRecorderAcrivity;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;

public class InquirySupplementActivity extends BaseActivity {
    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.ll_pregnancy)
    LinearLayout llPregnancy;
    @BindView(R.id.ll_lactation)
    LinearLayout llLactation;
    @BindView(R.id.ll_process)
    LinearLayout llProcess;
    @BindView(R.id.ll_addhistory)
    LinearLayout llAddhistory;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.gridview)
    MyGridView gridview;
    @BindView(R.id.et_desc)
    EditText etDesc;
    @BindView(R.id.tv_record1)
    TextView tvRecord1;
    @BindView(R.id.height)
    EditText height;
    @BindView(R.id.heightrecord)
    TextView heightrecord;
    @BindView(R.id.weight)
    EditText weight;
    @BindView(R.id.weightrecord)
    TextView weightrecord;
    @BindView(R.id.tv_record2)
    TextView tvRecord2;
    @BindView(R.id.cb_pregnancy)
    SmoothCheckBox cbPregnancy;
    @BindView(R.id.cb_lactation)
    SmoothCheckBox cbLactation;
    @BindView(R.id.tv_process)
    TextView tvProcess;
    @BindView(R.id.ll_drugstore)
    LinearLayout llDrugstore;
    @BindView(R.id.tv_drugstore)
    TextView tvDrugstore;

    /**
     * Both pickers stay null until their option lists load, so onClick checks for null before
     * showing them.
     */
    private OptionsPickerView pvOptions, drugstoreOptions;
    private ChoosePicturesAdapter adapter;
    /**
     * Holds the photos shown in the grid, both local file paths and remote URLs; the adapter reads
     * this same list, so every change is followed by notifyDataSetChanged.
     */
    private ArrayList<String> nativePaths = new ArrayList<>();//存放选中的路径
    private ArrayList<String> images = new ArrayList<>();//存放之前已存在的图片
    /**
     * Upper bound on grid photos; the gallery picker is asked for only the remaining slots.
     */
    private int maxsize = 8;//选取图片的个数
    private TransferImage transferImage;
    private List<ImagesBean> visitInfoUrls;
    /**
     * Target file for the current camera capture, created before the camera starts and deleted if
     * the capture is cancelled.
     */
    private File tempFile;
    private static final int REQUEST_CAMERA = 5;
    private static final int SELECT_IMAGE = 0xA5;
    /**
     * Starts as an empty bean whose id is 0, which the confirm check treats as "no processing form
     * chosen yet".
     */
    private DetailBean process = new DetailBean();
    private List<DetailBean> mProcessData = new ArrayList<>();
    /**
     * "0" means the box is checked and "1" means it is not; these exact strings go into AppConfig
     * and the outgoing intent.
     */
    private String pregnancy = "1", lactation = "1";
    /**
     * Stays null until an available drugstore is picked, and is sent as null otherwise.
     */
    private ClinicBean drugstore;

    @Override
    public int getLayoutId() {
        return R.layout.act_inquirysupplement;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        ntb.setTitleText("补充资料");
        // The adapter shares nativePaths, and this override removes a photo at a grid position. A
        // remote URL is also removed from visitInfoUrls and images, so it is not sent again by
        // confirm.
        adapter = new ChoosePicturesAdapter(mContext, maxsize, nativePaths) {
            @Override
            public void deiete(int pisition) {
                if (nativePaths.get(pisition).contains("http://")) {
                    // Loops run backwards so that removing an element does not shift the indexes
                    // still to be visited; every matching entry is removed, duplicates included.
                    for (int i = visitInfoUrls.size() - 1; i >= 0; i--) {
                        if (visitInfoUrls.get(i).path.equals(nativePaths.get(pisition))) {
                            visitInfoUrls.remove(i);
                        }
                    }
                    for (int i = images.size() - 1; i >= 0; i--) {
                        if (images.get(i).equals(nativePaths.get(pisition))) {
                            images.remove(i);
                        }
                    }
                }
                // The path is removed last, because the loops above compare against
                // nativePaths.get(pisition) and need it still present.
                nativePaths.remove(pisition);
                adapter.notifyDataSetChanged();
            }
        };
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position equal to the number of paths lies one past the last photo and opens
                // the camera/gallery chooser; any lower position opens a full-screen viewer for
                // that photo, animated from its thumbnail.
                if (position == nativePaths.size()) {
                    showDialog();
                } else {
                    ImageView imageView = view.findViewById(R.id.img_photo);
                    transferImage = TransferImage.getInstance(mContext);
                    TransferImage.TransferImageBuilder builder = new TransferImage.TransferImageBuilder(mContext);
                    builder.setBackgroundColor(0xFF000000)
                            .setImageUrls(new String[]{nativePaths.get(position)})
                            .setOriginImages(new ImageView[]{imageView})
                            .setup(transferImage)
                            .show();
                }
            }
        });
        // Pregnancy and lactation exclude each other, so checking one unchecks the other, and that
        // box's own listener then resets its flag to "1".
        cbPregnancy.setOnCheckedChangeListener((checkBox, b) -> {
            if (b) {
                if (cbLactation.isChecked()) {
                    cbLactation.setChecked(false);
                }
                pregnancy = "0";
                // Pregnancy rules out the "pill" form, so it is swapped for the "soup" entry. The
                // loop has no break, so the last "soup" match wins; if no entry has that code,
                // process stays "pill".
                if ("pill".equals(process.code)) {
                    for (int i = 0; i < mProcessData.size(); i++) {
                        if ("soup".equals(mProcessData.get(i).code)) {
                            process = mProcessData.get(i);
                            tvProcess.setText(process.name);
                        }
                    }
                }

            } else {
                pregnancy = "1";
            }
        });
        cbLactation.setOnCheckedChangeListener((checkBox, b) -> {
            if (b) {
                if (cbPregnancy.isChecked()) {
                    cbPregnancy.setChecked(false);
                }
                lactation = "0";
            } else {
                lactation = "1";
            }
        });
        // Both rows are hidden unless the stored gender equals "女".
        if ("女".equals(AppConfig.userInfo.gender)) {
            llPregnancy.setVisibility(View.VISIBLE);
            llLactation.setVisibility(View.VISIBLE);
        }
        // Restores choices saved by onBackPressed. Any value other than "1" counts as checked, and
        // AppConfig.pregnancy and AppConfig.lactation must not be null here.
        if (!AppConfig.pregnancy.equals("1")) {
            pregnancy = AppConfig.pregnancy;
            cbPregnancy.setChecked(true);
        }
        if (!AppConfig.lactation.equals("1")) {
            lactation = AppConfig.lactation;
            cbLactation.setChecked(true);
        }
        // Restored after the checkboxes, so the saved form is shown even if a listener above
        // changed process.
        if (AppConfig.process != null) {
            process = AppConfig.process;
            tvProcess.setText(process.name);
        }
    }

    @Override
    public void initData() {
        // Processing options load once per activity, unlike the drugstore list and body data,
        // which reload in onResume.
        getProcess();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here refreshes height and weight after the user comes back from
        // MyRecorderAcrivity, opened by the add-history row.
        getDrugstore();
        getWH();
    }

    private void getDrugstore() {
        Observable<List<ClinicBean>> observable = RetrofitManager.getInstance("").mServices.getDrugstoreList()
                .map(new HttpResultFunc<List<ClinicBean>>())
                .compose(RxSchedulers.io_main());
        observable.subscribe(new RxSubscriber<List<ClinicBean>>(mContext, false) {
            @Override
            protected void _onNext(List<ClinicBean> list) {
                // An empty or null list hides the drugstore row, so drugstoreOptions stays null
                // and that row cannot open a picker.
                if (list != null && list.size() > 0) {
                    initDrugstore(list);
                } else {
                    llDrugstore.setVisibility(View.GONE);
                }
            }

            @Override
            protected void _onError(String message) {

            }
        });
    }

    public void getProcess() {
        Observable<List<DetailBean>> observable = RetrofitManager.getInstance("").mServices.getProcess()
                .map(new HttpResultFunc<List<DetailBean>>())
                .compose(RxSchedulers.io_main());
        Subscription subscription = observable.subscribe(new RxSubscriber<List<DetailBean>>(
                mContext, false) {
            @Override
            protected void _onNext(List<DetailBean> list) {
                // The picker is only built when options exist; a failed or empty load leaves
                // pvOptions null, and the processing row then does nothing.
                if (list != null && list.size() > 0) {
                    mProcessData = list;
                    initializeDialog();
                }
            }

            @Override
            protected void _onError(String message) {

            }
        });
        // Registered with mRxManager so this request is tracked together with the activity's other
        // subscriptions.
        mRxManager.add(subscription);
    }

    private void getWH() {
        Observable<HealthyDataBean> observable = RetrofitManager.getInstance("").mServices.getIllnessInfoDetail()
                .map(new HttpResultFunc<HealthyDataBean>())
                .compose(RxSchedulers.io_main());
        observable.subscribe(new RxSubscriber<HealthyDataBean>(mContext, false) {
            @Override
            protected void _onNext(HealthyDataBean bean) {
                // Shape "1" fills height and shape "2" fills weight. Each record date shows the
                // first ten characters of updatetime, so that string must be at least ten
                // characters long. If several entries share a shape, the later one overwrites the
                // earlier.
                if (bean.userShapes != null && bean.userShapes.size() > 0) {
                    for (int i = 0; i < bean.userShapes.size(); i++) {
                        HealthyDataBean.UserShapes userShapes = bean.userShapes.get(i);
                        if ("1".equals(userShapes.shape)) {
                            height.setText(userShapes.shapeValue);
                            tvRecord1.setVisibility(View.VISIBLE);
                            heightrecord.setText(userShapes.updatetime.substring(0, 10));
                        } else if ("2".equals(userShapes.shape)) {
                            weight.setText(userShapes.shapeValue);
                            tvRecord2.setVisibility(View.VISIBLE);
                            weightrecord.setText(userShapes.updatetime.substring(0, 10));
                        }
                    }
                }
            }

            @Override
            protected void _onError(String message) {

            }
        });
    }

    @OnClick({R.id.ll_process, R.id.ll_addhistory, R.id.btn_confirm, R.id.ll_drugstore})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_drugstore://方案
                if (drugstoreOptions != null)
                    drugstoreOptions.show();
                break;
            case R.id.ll_process://加工
                if (pvOptions != null)
                    pvOptions.show();
                break;
            case R.id.ll_addhistory://添加信息
                startActivity(MyRecorderAcrivity.class);
                break;
            case R.id.btn_confirm:
                // A missing or id-0 process blocks submission with a toast before any request is
                // made.
                if (process == null || process.id == 0) {
                    ToastUtils.show("温馨提示", "请选择加工方式", 0);
                } else {
                    // Repeats the pill-to-soup swap because the processing picker does not check
                    // pregnancy, so "pill" may have been chosen after the box was checked.
                    if ("0".equals(pregnancy)) {
                        if ("pill".equals(process.code)) {
                            for (int i = 0; i < mProcessData.size(); i++) {
                                if ("soup".equals(mProcessData.get(i).code)) {
                                    process = mProcessData.get(i);
                                    tvProcess.setText(process.name);
                                }
                            }
                        }
                    }
                    getJudge();
                }
                break;
        }
    }

    public void showDialog() {
        final ArrayList<String> data = new ArrayList<String>();
        data.add("拍照");
        data.add("从相册中选择");
        BottomSheetDialog sheetDialog = new BottomSheetDialog(mContext, data);
        sheetDialog.setListener(new BottomSheetDialog.OnItemSelectListener() {
            @Override
            public void onItemClick(final int position) {

                // Both choices need the same permissions; a refusal shows the tips dialog and
                // neither the camera nor the gallery opens.
                requestPermission(permissions, new PermissionListener() {
                    @Override
                    public void permissionDisallowed(List<String> deniedPermissionList) {
                        showTipsDialog();
                    }

                    @Override
                    public void permissionAllowed() {
                        // Position 0 is the first sheet item (camera); any other position opens
                        // the multi-select gallery.
                        if (position == 0) {
                            showCameraAction();
                        } else {
                            ImgSelConfig build = new ImgSelConfig.ImgSelConfigBuilder(mContext, PickerMode.DEFAULT)
                                    .multiSelect(true)
                                    .statusBarColor(getResources().getColor(R.color.main_color))
                                    .titleColor(getResources().getColor(R.color.title_color))
                                    .btnTextColor(getResources().getColor(R.color.title_color))
                                    .titleBgColor(getResources().getColor(R.color.colorPrimary))
                                    .backResId(R.drawable.back_gery)
                                    .title("图片")
                                    .needCamera(false)
                                    .needCrop(false)
                                    .maxNum(maxsize - nativePaths.size())
                                    .build();

                            ImgSelActivity.start((Activity) mContext, build, SELECT_IMAGE);
                        }
                    }
                });

            }
        });
        sheetDialog.show();
    }

    /**
     * 打开相机拍照
     */
    private void showCameraAction() {
        // 跳转到系统照相机
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Checks that some app can handle the capture intent before launching, and falls back to a
        // toast otherwise.
        if (cameraIntent.resolveActivity(mContext.getPackageManager()) != null) {
            // 设置系统相机拍照后的输出路径
            // 创建临时文件

            tempFile = new File(PhotoFileUtils.getPhotoDir(mContext) + "/" + System.currentTimeMillis() + ".jpg");
            // The file exists before the camera starts, and its content URI goes into EXTRA_OUTPUT
            // so the camera writes the full image there rather than returning a thumbnail.
            PhotoFileUtils.createFile(tempFile);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                    FileUriUtils.getUriForFile(mContext, tempFile));
            startActivityForResult(cameraIntent, REQUEST_CAMERA);
        } else {
            Toast.makeText(mContext, getString(R.string.open_camera_failure), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gallery results arrive as a string list under "result" and are appended after the
        // existing paths.
        if (requestCode == SELECT_IMAGE && resultCode == RESULT_OK && data != null) {
            ArrayList<String> result = data.getStringArrayListExtra("result");
            nativePaths.addAll(result);
            adapter.notifyDataSetChanged();

        } else if (requestCode == REQUEST_CAMERA) {
            if (resultCode == RESULT_OK) {
                if (tempFile != null) {
                    nativePaths.add(tempFile.getAbsolutePath());
                    adapter.notifyDataSetChanged();
                    // From the fourth photo on, the grid height becomes two rows of 95dp (190dp
                    // converted to pixels).
                    if (nativePaths.size() >= 4) {
                        ViewGroup.LayoutParams layoutParams = gridview.getLayoutParams();
                        layoutParams.height = DensityUtils.dp2px(95 * 2);
                        gridview.setLayoutParams(layoutParams);
                    }
                }
            } else {
                // On cancel the empty file made before launching is deleted so that no blank image
                // is left behind.
                if (tempFile != null && tempFile.exists()) {
                    tempFile.delete();
                }
            }
        }
    }

    private void initializeDialog() {
        int paramsColor = getResources().getColor(R.color.main_color);
        pvOptions = new OptionsPickerView.Builder(mContext, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 indexes mProcessData directly, because setPicker at the end of this
                // method was given that same list.
                process = mProcessData.get(options1);
                tvProcess.setText(process.name);
            }
        }).setLayoutRes(R.layout.pickerview_custom_options, new com.bigkoo.pickerview.listener.CustomListener() {
            @Override
            public void customLayout(View v) {
                final TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                final TextView tcCancel = (TextView) v.findViewById(R.id.tv_cancel);
                TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
                tvTitle.setText("剂型习惯");
                tvFinish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The custom layout supplies its own finish button; returnData hands the
                        // current wheel position to the select listener above, which sets process,
                        // and the picker is then dismissed.
                        pvOptions.returnData();
                        pvOptions.dismiss();
                    }
                });

                tcCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvOptions.dismiss();
                    }
                });

            }
        }).setDividerColor(paramsColor).setLineSpacingMultiplier(2.0F).isDialog(false).build();
        // Built only from the loaded list; a later reload does not rebuild this picker, since
        // getProcess runs only from initData.
        pvOptions.setPicker(mProcessData);
    }

    /**
     * Rebuilt on each onResume with a fresh list, and the select listener captures that list, so
     * indexes always match the current picker.
     */
    private void initDrugstore(final List<ClinicBean> options1Items) {
        int paramsColor = getResources().getColor(R.color.main_color);
        drugstoreOptions = new OptionsPickerView.Builder(mContext, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                drugstore = options1Items.get(options1);
                tvDrugstore.setText(drugstore.name);
            }
        }).setLayoutRes(R.layout.pickerview_custom_options, new com.bigkoo.pickerview.listener.CustomListener() {
            @Override
            public void customLayout(View v) {
                final TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                final TextView tcCancel = (TextView) v.findViewById(R.id.tv_cancel);
                TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
                final WheelView wvOption1 = (WheelView) v.findViewById(R.id.options1);
                tvTitle.setText("方案选择");
                // Without a finish button, this picker is confirmed by scrolling the wheel
                // instead.
                tvFinish.setVisibility(View.GONE);
                tcCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        drugstoreOptions.dismiss();

                    }
                });
                // 选中可用的医馆即确认并关闭
                wvOption1.setOnItemSelectedListener(new com.bigkoo.pickerview.listener.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(int index) {
                        // Only an entry whose available equals "0" can be chosen: reaching one
                        // confirms and closes at once. Any other entry shows a toast and leaves
                        // drugstore unchanged.
                        if ("0".equals(options1Items.get(index).available)) {
                            drugstoreOptions.returnData();
                            drugstoreOptions.dismiss();
                        } else {
                            ToastUtils.show("温馨提示", "订单量已满,请选择其他医馆", 0);
                        }
                    }
                });
            }
        }).setDividerColor(paramsColor).setLineSpacingMultiplier(2.0F).isDialog(false).build();
        drugstoreOptions.setPicker(options1Items);
    }


    @Override
    public void onBackPressed() {
        // Back first closes an open image viewer and stays on this screen; only a second back
        // saves state and finishes.
        if (transferImage != null && transferImage.isShown())
            transferImage.dismiss();
        else {
            // Saving the flags and form here lets initView restore them when this screen opens
            // again.
            AppConfig.pregnancy = pregnancy;
            AppConfig.lactation = lactation;
            AppConfig.process = process;
            finish();
        }
    }

    private void getJudge() {
        Observable<DataJudgeBean> observable = RetrofitManager.getInstance("").mServices.visitBeforeJudge()
                .map(new HttpResultFunc<DataJudgeBean>())
                .compose(RxSchedulers.io_main());
        Subscription subscription = observable.subscribe(new RxSubscriber<DataJudgeBean>(mContext) {
            @Override
            protected void _onNext(DataJudgeBean bean) {
                // healthData is checked first and visitData second, so at most one prompt shows;
                // confirm runs only when both equal "0". Declining a prompt does nothing, and the
                // user must press confirm again.
                if (!"0".equals(bean.healthData)) {
                    final com.daldevel.sthealth.commonwidget.ConfirmDialog confirmDialog = new com.daldevel.sthealth.commonwidget.ConfirmDialog(mContext, "为了更好的确诊，请填写健康资料", "去填写");
                    confirmDialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
                        @Override
                        public void onConfirm() {
                            startActivity(LifeDataActivity.class);
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                    confirmDialog.show();
                } else if (!"0".equals(bean.visitData)) {
                    final com.daldevel.sthealth.commonwidget.ConfirmDialog confirmDialog = new com.daldevel.sthealth.commonwidget.ConfirmDialog(mContext, "为了更好的确诊，请填写个人资料", "去填写");
                    confirmDialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
                        @Override
                        public void onConfirm() {
                            startActivity(HealthDataActivity.class);
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                    confirmDialog.show();
                } else {
                    confirm();
                }
            }

            @Override
            protected void _onError(String message) {
                // Falls back to a generic message when the server returns an empty one.
                ToastUtils.show("温馨提示", "".equals(message) ? "请求失败" : message, 0);
            }
        });
        mRxManager.add(subscription);
    }

    private void confirm() {
        // Combines illness parts and four-symptom entries into one list, in that order, while also
        // sending each list separately below.
        List<Object> data = new ArrayList<>();
        data.addAll(AppConfig.illnessParts);
        data.addAll(AppConfig.fourSymptom);
        String desc = etDesc.getText().toString().trim();
        Intent intent = new Intent(mContext, ConfirmSeeDrActivity.class);
        intent.putExtra("desc", desc);
        // The List is cast to Serializable so that putExtra takes its Serializable overload; the
        // receiving screen must read it back the same way.
        intent.putExtra("data", (Serializable) data);
        intent.putExtra("pregnancy", pregnancy);
        intent.putExtra("lactation", lactation);
        intent.putExtra("height", height.getText().toString().trim());
        intent.putExtra("weight", weight.getText().toString().trim());
        intent.putExtra("process", process);
        intent.putExtra("illnessParts", (Serializable) AppConfig.illnessParts);
        intent.putExtra("fourSymptoms", (Serializable) AppConfig.fourSymptom);
        intent.putExtra("illnessdesc", AppConfig.illnessDesc);
        intent.putExtra("fourSymptomdesc", AppConfig.fourSymptomDesc);
        intent.putExtra("diseasedesc", AppConfig.diseaseDesc);
        intent.putExtra("programdesc", AppConfig.programdesc);
        // Sends the local/remote path list and the separate remote-image lists so the next screen
        // can tell new uploads from existing images.
        intent.putExtra("nativepath", nativePaths);
        intent.putExtra("image", images);
        intent.putExtra("imageurls", (Serializable) visitInfoUrls);
        // drugstore may still be null here if no available drugstore was chosen.
        intent.putExtra("drugstore", drugstore);
        startActivity(intent);
    }
}
