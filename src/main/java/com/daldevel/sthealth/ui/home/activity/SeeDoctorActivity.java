/*
 * Drives a visit-request form where the user picks uncomfortable body parts and four-symptom
 * entries in child screens, attaches photos from the camera or gallery, sets pregnancy and
 * lactation flags, and chooses a processing form and a drugstore from pickers built from server
 * lists. Form state lives in parallel bean and description lists and in photo path lists, which
 * child-screen results, the animated row deletes and the grid adapter all edit. Confirm validates
 * locally, asks the server whether profile data is complete, then hands everything to
 * ConfirmSeeDrActivity. Back saves the form as JSON in per-user preferences, and a later launch
 * without a "desc" extra restores it.
 */
package com.daldevel.sthealth.ui.home.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;
import com.google.gson.Gson;
import com.daldevel.sthealth.R;
import com.daldevel.sthealth.app.BaseActivity;
import com.daldevel.sthealth.app.PermissionListener;
import com.daldevel.sthealth.app.baseapp.AppConfig;
import com.daldevel.sthealth.app.baseapp.AppManager;
import com.daldevel.sthealth.app.baserx.HttpResultFunc;
import com.daldevel.sthealth.app.baserx.RxSchedulers;
import com.daldevel.sthealth.app.baserx.RxSubscriber;
import com.daldevel.sthealth.util.DensityUtils;
import com.daldevel.sthealth.util.FileUriUtils;
import com.daldevel.sthealth.util.PreferenceUtil;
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
import com.daldevel.sthealth.model.net.bean.ImagesBean;
import com.daldevel.sthealth.model.net.bean.SavedSeeDrDetailBean;
import com.daldevel.sthealth.model.net.bean.SeeDrBean;
import com.daldevel.sthealth.model.net.bean.WesternDiseaseBean;
import com.daldevel.sthealth.network.RetrofitManager;
import com.daldevel.sthealth.ui.adapter.ChoosePicturesAdapter;
import com.daldevel.sthealth.ui.health.activity.HealthDataActivity;
import com.daldevel.sthealth.ui.health.activity.LifeDataActivity;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * 就诊界面
 */

public class SeeDoctorActivity extends BaseActivity {
    /**
     * Request codes passed to startActivityForResult; onActivityResult tells the returning screen
     * apart by these values, so each must differ from the others, including SELECT_IMAGE and
     * REQUEST_CAMERA below.
     */
    private static final int CHOOSE_PART = 111;
    private static final int CHOOSE_SYMPOTM = 112;
    /**
     * Result from ConfirmSeeDrActivity; RESULT_OK with this code closes this screen as well and
     * passes RESULT_OK on to its caller.
     */
    private static final int SUCCESS = 113;
    private static final int CHOOSE_DISEASE = 114;
    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.choosepart)
    LinearLayout choosepart;
    @BindView(R.id.line_uncomfortablepart)
    View lineUncomfortablepart;
    @BindView(R.id.et_desc)
    EditText etDesc;
    @BindView(R.id.gridview)
    MyGridView gridview;
    @BindView(R.id.symptom)
    LinearLayout symptom;
    @BindView(R.id.healthdata)
    LinearLayout healthdata;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.uncomfortablepart)
    LinearLayout uncomfortablepart;
    @BindView(R.id.symptoms)
    LinearLayout symptoms;
    @BindView(R.id.line_symptom)
    View lineSymptom;
    @BindView(R.id.ll_pregnancy)
    LinearLayout llPregnancy;
    @BindView(R.id.cb_pregnancy)
    SmoothCheckBox cbPregnancy;
    @BindView(R.id.cb_lactation)
    SmoothCheckBox cbLactation;
    @BindView(R.id.ll_lactation)
    LinearLayout llLactation;
    @BindView(R.id.tv_process)
    TextView tvProcess;
    @BindView(R.id.ll_process)
    LinearLayout llProcess;
    @BindView(R.id.ll_drugstore)
    LinearLayout llDrugstore;
    @BindView(R.id.tv_drugstore)
    TextView tvDrugstore;
    @BindView(R.id.ll_program)
    LinearLayout llProgram;
    @BindView(R.id.ll_disease)
    LinearLayout llDisease;

    private static final int SELECT_IMAGE = 165;
    private static final int REQUEST_CAMERA = 5;//拍照
    private ArrayList<String> nativePaths = new ArrayList<>();//绝对路径（网络+本地）
    private ArrayList<String> images = new ArrayList<>();
    private ChoosePicturesAdapter adapter;
    private TransferImage transferImage;
    /**
     * illnessParts and illnessDesc are parallel lists, as are fourSymptom and fourSymptomDesc: a
     * row delete removes the same index from both, so their order and size must stay matched.
     */
    private ArrayList<SeeDrBean> illnessParts = new ArrayList<>();
    private ArrayList<SeeDrBean> fourSymptom = new ArrayList<>();
    private ArrayList<String> illnessDesc = new ArrayList<>();
    private ArrayList<String> fourSymptomDesc = new ArrayList<>();
    /**
     * Filled by the server history calls on every onResume and passed on to the confirm screen as
     * plain display strings.
     */
    private ArrayList<String> diseaseDesc = new ArrayList<>();
    private ArrayList<String> programDesc = new ArrayList<>();
    /**
     * desc is the free-text description restored into the edit box; degree is scratch space for
     * the severity label while diseaseDesc is built.
     */
    private String desc, degree;
    private List<ImagesBean> visitInfoUrls;
    /**
     * Flag convention used throughout: "1" means the box is unchecked and "0" means checked; both
     * start unchecked.
     */
    private String pregnancy = "1", lactation = "1";
    /**
     * process starts as an empty bean so confirm can read its id before any pick; processhistory
     * holds a restored choice that setData copies into process.
     */
    private DetailBean process = new DetailBean(), processhistory;
    private List<DetailBean> mProcessData = new ArrayList<>();
    /**
     * Both pickers stay null until their server list arrives, and the click handlers skip showing
     * them while null.
     */
    private OptionsPickerView pvOptions;
    private OptionsPickerView drugstoreOptions;
    private ClinicBean drugstore;
    /**
     * Severity labels indexed by the threshold loop in getDiseaseHistory; the loop's math depends
     * on this length.
     */
    private String[] degreeArr = {"轻微", "中等", "严重"};
    /**
     * Photo limit given to the adapter and used to size each gallery pick.
     */
    private int maxsize = 8;
    /**
     * Cleared while a row-delete animation runs so a second delete cannot start and remove a row
     * by an index that is about to shift.
     */
    private boolean isFinished = true;
    /**
     * Output file for the latest camera capture, kept so onActivityResult can add it or delete it.
     */
    private File tempFile;


    @Override
    public int getLayoutId() {
        return R.layout.act_seedoctor;
    }

    @Override
    public void initPresenter() {
    }

    /**
     * Wires the photo grid, the mutually exclusive pregnancy and lactation boxes and the
     * gender-based visibility, then loads any earlier form through getData; the adapter must exist
     * before setData calls notifyDataSetChanged.
     */
    @Override
    public void initView() {
        ntb.setTitleText(getString(R.string.seedoctor));
        // The anonymous adapter shares nativePaths by reference, so adding to or removing from the
        // list and then notifying is enough to refresh the grid.
        adapter = new ChoosePicturesAdapter(mContext, maxsize, nativePaths) {
            @Override
            public void deiete(int position) {
                // Remote entries also live in visitInfoUrls and images, so they are dropped there
                // by matching path before the grid entry is removed; local paths exist only in
                // nativePaths. The loops run backwards so removal does not skip the next element.
                if (nativePaths.get(position).contains("http://")) {
                    for (int i = visitInfoUrls.size() - 1; i >= 0; i--) {

                        if (visitInfoUrls.get(i).path.equals(nativePaths.get(position))) {
                            visitInfoUrls.remove(i);
                        }
                    }
                    for (int i = images.size() - 1; i >= 0; i--) {

                        if (images.get(i).equals(nativePaths.get(position))) {
                            images.remove(i);
                        }
                    }
                }
                // The position is removed only after the matching loops, which read
                // nativePaths.get(position) on every pass.
                nativePaths.remove(position);
                adapter.notifyDataSetChanged();
            }
        };
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Index nativePaths.size(), one past the last photo, is the add cell and opens the
                // camera-or-gallery dialog; any lower index opens a full-screen preview of that
                // one path, animated from the tapped cell's image.
                if (i == nativePaths.size()) {
                    showDialog();
                } else {
                    ImageView img_photo = view.findViewById(R.id.img_photo);
                    // Stored in the field so onBackPressed can close the preview instead of
                    // leaving the screen.
                    transferImage = TransferImage.getInstance(mContext);
                    new TransferImage.TransferImageBuilder(mContext)
                            .setBackgroundColor(Color.BLACK)
                            .setImageUrls(new String[]{nativePaths.get(i)})//路径集合
                            .setOriginImages(new ImageView[]{img_photo})//图片控件集合
                            .setup(transferImage)
                            .show();
                }
            }
        });
        cbPregnancy.setOnCheckedChangeListener(new SmoothCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {
                if (isChecked) {
                    // Pregnancy and lactation cannot both be checked: checking one clears the
                    // other.
                    if (cbLactation.isChecked()) {
                        cbLactation.setChecked(false);
                    }
                    pregnancy = "0";
                    // With pregnancy checked a "pill" process is swapped for the entry whose code
                    // is "soup"; if several match, the last one in mProcessData wins, and if none
                    // match the pill choice stays.
                    if ("pill".equals(process.code)) {//若之前选择的为药丸，则切换为汤剂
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
            }
        });
        cbLactation.setOnCheckedChangeListener(new SmoothCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {
                if (isChecked) {
                    if (cbPregnancy.isChecked()) {
                        cbPregnancy.setChecked(false);
                    }
                    lactation = "0";
                } else {
                    lactation = "1";
                }
            }
        });
        // The two flag rows are shown only for this gender value; otherwise they keep the
        // visibility set in the layout.
        if ("女".equals(AppConfig.userInfo.gender)) {
            llPregnancy.setVisibility(View.VISIBLE);
            llLactation.setVisibility(View.VISIBLE);
        }
        getData();
    }

    /**
     * Chooses the form source: a non-null "desc" extra means the caller passes a full form,
     * including photos, in the intent; otherwise the JSON saved by savainfo under userId +
     * "illness" is read back. An empty preference string leaves every field at its initial value
     * and skips setData.
     */
    private void getData() {
        desc = getIntent().getStringExtra("desc");
        if (desc != null) {
            illnessParts = (ArrayList<SeeDrBean>) getIntent().getSerializableExtra("illnessParts");
            fourSymptom = (ArrayList<SeeDrBean>) getIntent().getSerializableExtra("fourSymptom");
            illnessDesc = (ArrayList<String>) getIntent().getSerializableExtra("illnessDesc");
            fourSymptomDesc = (ArrayList<String>) getIntent().getSerializableExtra("fourSymptomDesc");
            pregnancy = getIntent().getStringExtra("pregnancy");
            lactation = getIntent().getStringExtra("lactation");
            // Both image extras are cast without null checks, so callers that set "desc" are
            // expected to send these lists too.
            images = (ArrayList<String>) getIntent().getSerializableExtra("image");
            visitInfoUrls = (List<ImagesBean>) getIntent().getSerializableExtra("imageurls");
            processhistory = (DetailBean) getIntent().getSerializableExtra("process");
            setData();
        } else {//恢复上次保存的就诊信息
            String logString = (String) PreferenceUtil.getPreference(mContext, AppConfig.userInfo.userId + "illness", "");
            if (!logString.isEmpty()) {
                // On this path images keeps its empty initial list, so setData adds no photos even
                // though savainfo stores path lists.
                SavedSeeDrDetailBean info = new Gson().fromJson(logString, SavedSeeDrDetailBean.class);
                illnessParts = (ArrayList<SeeDrBean>) info.illnessParts;
                fourSymptom = (ArrayList<SeeDrBean>) info.fourSymptom;
                illnessDesc = (ArrayList<String>) info.illnessDesc;
                fourSymptomDesc = (ArrayList<String>) info.fourSymptomDesc;
                pregnancy = info.pregnancy;
                lactation = info.lactation;
                desc = info.visitDesc;
                processhistory = info.medicineProcess;
                setData();
            }
        }
    }

    /**
     * Pushes restored values into the widgets: each flag that is not "1" checks its box, a
     * restored process replaces the empty default, and non-empty description lists rebuild their
     * rows and show their separators.
     */
    private void setData() {
        if (!pregnancy.equals("1")) {
            cbPregnancy.setChecked(true);
        }
        if (!lactation.equals("1")) {
            cbLactation.setChecked(true);
        }
        if (processhistory != null) {
            tvProcess.setText(processhistory.name);
            process=processhistory;
        }
        if (illnessDesc != null && illnessDesc.size() > 0) {
            lineUncomfortablepart.setVisibility(View.VISIBLE);
            addView(uncomfortablepart, illnessDesc);//添加不适部位
        }
        if (fourSymptomDesc != null && fourSymptomDesc.size() > 0) {
            lineSymptom.setVisibility(View.VISIBLE);
            addView(symptoms, fourSymptomDesc);//添加四诊八纲
        }
        etDesc.setText(desc);
        // Appends the restored photo paths to the list the adapter draws and then refreshes the
        // grid.
        nativePaths.addAll(images);
        adapter.notifyDataSetChanged();
    }

    /**
     * The three histories are fetched again on every resume, so entries added in
     * ChooseDiseaseActivity or ChooseProgramActivity appear when the user returns here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getDiseaseHistory();
        getProgramHistory();
        getDrugstore();
    }

    /**
     * The processing-form list is fetched once; until it arrives the process picker does not
     * exist.
     */
    @Override
    public void initData() {
        getProcess();
    }

    /**
     * 西医疾病
     */
    public void getDiseaseHistory() {

        Subscription observable = RetrofitManager.getInstance("")
                .mServices.getDiseaseHistory()
                .map(new HttpResultFunc<List<WesternDiseaseBean>>())
                .compose(RxSchedulers.<List<WesternDiseaseBean>>io_main())
                .subscribe(new RxSubscriber<List<WesternDiseaseBean>>(mContext, false) {
                    @Override
                    protected void _onNext(List<WesternDiseaseBean> o) {
                        // The previous list is cleared on every response, so an empty one leaves
                        // no descriptions. A failed response keeps the old descriptions.
                        diseaseDesc.clear();
                        if (o != null && o.size() > 0) {
                            for (int i = 0; i < o.size(); i++) {
                                WesternDiseaseBean bean = o.get(i);
                                // Keeps the last threshold that degree - 50 reaches. With three
                                // labels the integer thresholds are 0, 16 and 33, so a degree of
                                // 70 gives 20, passes 0 and 16 but not 33, and picks the middle
                                // label. Below 50 no label matches and degree keeps the value from
                                // the previous bean.
                                for (int j = 0; j < degreeArr.length; j++) {
                                    if (bean.degree - 50 >= j * 50 / degreeArr.length) {
                                        degree = degreeArr[j];
                                    }
                                }
                                // Beans of type "NATIVE" are named by their body-part dictionary
                                // name; every other type uses diseaseName. The date is the first
                                // ten characters of confirmedtime.
                                String name = bean.type.equals("NATIVE") ? bean.illnessPart.dictName : bean.diseaseName;
                                diseaseDesc.add(name + " — " + degree + " — " + bean.confirmedtime.substring(0, 10));
                            }
                        }
                    }

                    @Override
                    protected void _onError(String message) {

                    }
                });
        // Registered with mRxManager along with every other request here, so the subscriptions are
        // tracked by the activity's manager.
        mRxManager.add(observable);
    }

    /**
     * 方案
     */
    public void getProgramHistory() {

        Subscription observable = RetrofitManager.getInstance("")
                .mServices.getProgramHistory()
                .map(new HttpResultFunc<List<WesternDiseaseBean>>())
                .compose(RxSchedulers.<List<WesternDiseaseBean>>io_main())
                .subscribe(new RxSubscriber<List<WesternDiseaseBean>>(mContext, false) {
                    @Override
                    protected void _onNext(List<WesternDiseaseBean> o) {
                        // Same rule as the disease list: an empty response leaves no entries.
                        programDesc.clear();
                        if (o != null && o.size() > 0) {
                            for (int i = 0; i < o.size(); i++) {
                                WesternDiseaseBean bean = o.get(i);
                                // Same naming rule as the disease list, but entries carry no
                                // severity, only name and the first ten characters of the date.
                                String name = bean.type.equals("NATIVE") ? bean.illnessPart.dictName : bean.diseaseName;
                                programDesc.add(name + " — " + bean.confirmedtime.substring(0, 10));
                            }
                        }
                    }

                    @Override
                    protected void _onError(String message) {

                    }
                });
        mRxManager.add(observable);
    }

    /**
     * 加工方式
     */
    public void getProcess() {

        Subscription observable = RetrofitManager.getInstance("")
                .mServices.getProcess()
                .map(new HttpResultFunc<List<DetailBean>>())
                .compose(RxSchedulers.<List<DetailBean>>io_main())
                .subscribe(new RxSubscriber<List<DetailBean>>(mContext, false) {
                    @Override
                    protected void _onNext(List<DetailBean> o) {
                        // An empty or null list keeps the previous mProcessData and builds no
                        // picker.
                        if (o != null && o.size() > 0) {
                            mProcessData = o;
                            initializeDialog();
                        }
                    }

                    @Override
                    protected void _onError(String message) {

                    }
                });
        mRxManager.add(observable);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gallery results are appended as returned; the pick was capped at the free slots when the
        // picker was opened.
        if (requestCode == SELECT_IMAGE && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<String> result = data.getStringArrayListExtra("result");
            nativePaths.addAll(result);
            adapter.notifyDataSetChanged();
        } else if (requestCode == REQUEST_CAMERA) {
            // On success the temp file's path joins the grid, and from four photos on the grid is
            // set to 190 dp tall to fit a second row. On cancel or failure the prepared file is
            // deleted so empty captures do not pile up in the photo directory.
            if (resultCode == Activity.RESULT_OK) {
                if (tempFile != null) {
                    nativePaths.add(tempFile.getAbsolutePath());
                    adapter.notifyDataSetChanged();
                    if (nativePaths.size() >= 4) {
                        ViewGroup.LayoutParams para = gridview.getLayoutParams();
                        para.height = DensityUtils.dp2px(190.0F);
                        gridview.setLayoutParams(para);
                    }
                }
            } else {
                if (tempFile != null && tempFile.exists()) {
                    tempFile.delete();
                }
            }
        } else if (requestCode == CHOOSE_PART && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<SeeDrBean> illnessPart = (ArrayList<SeeDrBean>) data.getSerializableExtra("choosedpart");
            illnessParts.clear();
            illnessParts.addAll(illnessPart);
            ArrayList<String> illnessDes = (ArrayList<String>) data.getSerializableExtra("choosedpartStr");
            illnessDesc.clear();
            illnessDesc.addAll(illnessDes);
            lineUncomfortablepart.setVisibility(View.VISIBLE);
            addView(uncomfortablepart, illnessDesc);//添加不适部位

        } else if (requestCode == CHOOSE_SYMPOTM && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<SeeDrBean> choosedpart = (ArrayList<SeeDrBean>) data.getSerializableExtra("choosedpart");
            fourSymptom.clear();
            fourSymptom.addAll(choosedpart);
            ArrayList<String> choosedpartStr = (ArrayList<String>) data.getSerializableExtra("choosedpartStr");
            fourSymptomDesc.clear();
            fourSymptomDesc.addAll(choosedpartStr);
            lineSymptom.setVisibility(View.VISIBLE);
            addView(symptoms, fourSymptomDesc);//添加四诊八纲
        } else if (requestCode == SUCCESS && resultCode == Activity.RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * One handler for all tappable rows; the view id selects the action.
     */
    @OnClick({R.id.choosepart, R.id.symptom, R.id.healthdata, R.id.btn_confirm, R.id.ll_process, R.id.ll_disease, R.id.ll_program, R.id.ll_drugstore})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.choosepart:
                intent = new Intent(mContext, ChooseUncomfortablePartActivity.class);
                intent.putExtra("illnessDesc", illnessDesc);
                intent.putExtra("illnessParts", illnessParts);
                startActivityForResult(intent, CHOOSE_PART);
                break;
            case R.id.symptom:
                intent = new Intent(mContext, ChooseFourSymptomActivity.class);
                intent.putExtra("fourSymptomDesc", fourSymptomDesc);
                intent.putExtra("fourSymptom", fourSymptom);
                startActivityForResult(intent, CHOOSE_SYMPOTM);
                break;
            case R.id.healthdata:
                startActivity(LifeDataActivity.class);
                break;
            // Confirm checks in order: at least one body part, at least one four-symptom entry,
            // then a processing form with a non-zero id, stopping at the first failure with a
            // toast. An id of 0 means the empty default from the field initializer, so nothing was
            // picked.
            case R.id.btn_confirm:
                if (illnessParts.size() == 0) {
                    ToastUtils.showToast("温馨提示", "请选择不适部位", Toast.LENGTH_SHORT);
                    return;
                }
                if (fourSymptom.size() == 0) {
                    ToastUtils.showToast("温馨提示", "请选择四诊症状", Toast.LENGTH_SHORT);
                    return;
                }
                if (process == null || process.id == 0) {
                    ToastUtils.showToast("温馨提示", "请选择加工方式", Toast.LENGTH_SHORT);
                    return;
                }
                // Repeats the checkbox rule in case a pill process was picked after pregnancy was
                // checked.
                if ("0".equals(pregnancy) && "pill".equals(process.code)) {//若之前选择的为药丸，则切换为汤剂
                    for (int i = 0; i < mProcessData.size(); i++) {
                        if ("soup".equals(mProcessData.get(i).code)) {
                            process = mProcessData.get(i);
                            tvProcess.setText(process.name);
                        }
                    }
                }
                // The server completeness check runs last; confirm is only reached from its
                // response.
                getJudge();
                break;
            case R.id.ll_drugstore:
                if (drugstoreOptions != null) {
                    drugstoreOptions.show();
                }
                break;
            case R.id.ll_disease:
                startActivity(ChooseDiseaseActivity.class);
                break;
            case R.id.ll_process:
                if (pvOptions != null) {
                    pvOptions.show();
                }
                break;
            case R.id.ll_program:
                startActivity(ChooseProgramActivity.class);
                break;
        }
    }

    /**
     * Rebuilds every row of the given container from the string list, so indexes captured in the
     * delete listeners always match positions in the list that was passed in.
     */
    public void addView(LinearLayout linearLayout, ArrayList<String> data) {
        linearLayout.removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            LinearLayout itemSymptoms = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_symptoms, null);
            TextView textView = itemSymptoms.findViewById(R.id.tv_symptom);
            FrameLayout imageView = itemSymptoms.findViewById(R.id.iv_delete);
            final int finalA = i;
            linearLayout.addView(itemSymptoms);
            // The container becomes visible once it has a row; an empty list leaves it with no
            // children and its visibility unchanged.
            linearLayout.setVisibility(View.VISIBLE);
            textView.setText(data.get(i));
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The container id picks which parallel pair to edit. The row slides 360 dp to
                    // the left over 500 ms, and only when the animation ends are the string and
                    // bean at finalA removed and the rows rebuilt, which renumbers the remaining
                    // listeners.
                    if (isFinished) {
                        if (linearLayout.getId() == uncomfortablepart.getId()) {
                            if (data.size() >= 1) {
                                isFinished = false;
                                if (data.size() == 1) {
                                    // The separator is hidden as soon as the last row starts to
                                    // leave, before the list is actually emptied.
                                    lineUncomfortablepart.setVisibility(View.GONE);
                                }
                                ObjectAnimator translationX = ObjectAnimator.ofFloat(
                                        uncomfortablepart.getChildAt(finalA),
                                        "translationX", 0.0F, -DensityUtils.dp2px(360.0F));
                                translationX.setDuration(500).start();
                                translationX.addListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);
                                        isFinished = true;
                                        illnessDesc.remove(finalA);
                                        illnessParts.remove(finalA);
                                        addView(linearLayout, illnessDesc);
                                    }
                                });
                            }
                        } else if (linearLayout.getId() == symptoms.getId()) {
                            if (data.size() >= 1) {
                                isFinished = false;
                                if (data.size() == 1) {
                                    lineSymptom.setVisibility(View.GONE);
                                }
                                ObjectAnimator translationX = ObjectAnimator.ofFloat(symptoms.getChildAt(finalA),
                                        "translationX", 0.0F, -DensityUtils.dp2px(360.0F));
                                translationX.setDuration(500).start();
                                translationX.addListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);
                                        isFinished = true;
                                        fourSymptomDesc.remove(finalA);
                                        fourSymptom.remove(finalA);
                                        addView(linearLayout, fourSymptomDesc);
                                    }
                                });
                            }
                        }
                    }
                }
            });

        }
    }


    /**
     * 判断数据是否已填写
     */
    private void getJudge() {

        // Asks the server which profile sections are still missing. A healthData value other than
        // "0" takes priority and offers LifeDataActivity; otherwise a visitData value other than
        // "0" offers HealthDataActivity; only when both are "0" does the form go on to confirm.
        // Declining a prompt leaves the user on this screen.
        Subscription observable = RetrofitManager.getInstance("")
                .mServices.visitBeforeJudge()
                .map(new HttpResultFunc<DataJudgeBean>())
                .compose(RxSchedulers.<DataJudgeBean>io_main())
                .subscribe(new RxSubscriber<DataJudgeBean>(mContext) {
                    @Override
                    protected void _onNext(DataJudgeBean o) {
                        if (!"0".equals(o.healthData)) {
                            ConfirmDialog dialog = new ConfirmDialog(mContext, "为了更好的确诊，请填写健康资料", "去填写");
                            dialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
                                @Override
                                public void onConfirm() {
                                    startActivity(LifeDataActivity.class);
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                            dialog.show();
                        } else if (!"0".equals(o.visitData)) {
                            ConfirmDialog dialog = new ConfirmDialog(mContext, "为了更好的确诊，请填写个人资料", "去填写");
                            dialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
                                @Override
                                public void onConfirm() {
                                    startActivity(HealthDataActivity.class);
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                            dialog.show();
                        } else {
                            confirm();
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        // An empty error message is replaced with a generic request-failed text.
                        ToastUtils.showToast("温馨提示", "".equals(message) ? "请求失败" : message, Toast.LENGTH_SHORT);
                    }
                });
        mRxManager.add(observable);
    }

    /**
     * Sends the whole form to the confirm screen. data holds the body-part beans followed by the
     * four-symptom beans in one untyped list, while the separate lists go along too. The trimmed
     * text is read from the edit box, not from the desc field.
     */
    private void confirm() {
        ArrayList data = new ArrayList();
        data.addAll(illnessParts);
        data.addAll(fourSymptom);
        String desc = etDesc.getText().toString().trim();
        Intent intent = new Intent(mContext, ConfirmSeeDrActivity.class);
        intent.putExtra("desc", desc);
        intent.putExtra("data", data);
        intent.putExtra("pregnancy", pregnancy);
        intent.putExtra("lactation", lactation);
        intent.putExtra("process", process);
        intent.putExtra("illnessParts", illnessParts);
        intent.putExtra("fourSymptoms", fourSymptom);
        intent.putExtra("illnessdesc", illnessDesc);
        intent.putExtra("fourSymptomdesc", fourSymptomDesc);
        intent.putExtra("diseasedesc", diseaseDesc);
        intent.putExtra("programdesc", programDesc);
        intent.putExtra("nativepath", nativePaths);
        intent.putExtra("image", images);
        intent.putExtra("imageurls", (Serializable) visitInfoUrls);
        intent.putExtra("drugstore", drugstore);
        // Started for SUCCESS, so a successful confirmation closes this screen as well.
        startActivityForResult(intent, SUCCESS);
    }

    /**
     * Item 0 opens the camera and item 1 the gallery, both behind the runtime permission request
     * inherited from the base activity; a denial shows the base activity's tips dialog instead.
     */
    public void showDialog() {
        ArrayList<String> items = new ArrayList<>();
        items.add("拍照");
        items.add("从相册中选择");
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(mContext, items);
        bottomSheetDialog.setListener(new BottomSheetDialog.OnItemSelectListener() {
            @Override
            public void onItemClick(final int position) {
                //危险权限动态获取
                requestPermission(permissions, new PermissionListener() {
                    @Override
                    public void permissionDisallowed(List<String> deniedPermission) {
                        showTipsDialog();
                    }

                    @Override
                    public void permissionAllowed() {
                        if (position == 0) {
                            showCameraAction();
                        } else {
                            ImgSelConfig config = new ImgSelConfig.ImgSelConfigBuilder(mContext, PickerMode.MULTI_SELECT)
                                    // 是否多选
                                    .multiSelect(true)
                                    .titleBgColor(getResources().getColor(R.color.main_color))
                                    .btnTextColor(getResources().getColor(R.color.title_color))
                                    .titleColor(getResources().getColor(R.color.title_color))
                                    .btnBgColor(getResources().getColor(R.color.colorPrimary))
                                    .backResId(R.drawable.back_gery)
                                    .title("图片")
                                    .needCamera(false)
                                    .needCrop(false)
                                    .maxNum(maxsize - nativePaths.size())
                                    .build();
                            ImgSelActivity.start((Activity) mContext, config, SELECT_IMAGE);
                        }
                    }

                });


            }
        });
        bottomSheetDialog.show();
    }

    /**
     * 显示相机拍照
     */
    private void showCameraAction() {
        // 跳转到系统照相机
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Checks that a camera app exists before creating a file. The file is named from the
        // current time in milliseconds in the photo directory, and its content URI is passed as
        // the output target, so the image is written there rather than returned in the result
        // intent.
        if (cameraIntent.resolveActivity(mContext.getPackageManager()) != null) {
            // 设置系统相机拍照后的输出路径
            // 创建临时文件
            tempFile = new File(PhotoFileUtils.getPhotoDir(mContext) + "/" +
                    System.currentTimeMillis() + ".jpg");
            PhotoFileUtils.prepareFile(tempFile);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileUriUtils.getUriForFile(mContext, tempFile));
            startActivityForResult(cameraIntent, REQUEST_CAMERA);
        } else {
            Toast.makeText(mContext, getString(R.string.open_camera_failure),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A visible preview is closed first; otherwise the form is saved and the screen finishes,
     * without calling the default back behaviour.
     */
    @Override
    public void onBackPressed() {
        if (transferImage != null && transferImage.isShown()) {
            transferImage.dismiss();
        } else {
            savainfo();
        }
    }

    /**
     * Snapshots the current form, including the edit box text and the photo lists, into a
     * SavedSeeDrDetailBean, stores it as JSON under the per-user key that getData reads, then
     * finishes this activity through AppManager and directly.
     */
    private void savainfo() {
        String desc = etDesc.getText().toString().trim();
        SavedSeeDrDetailBean info = new SavedSeeDrDetailBean();
        info.illnessParts = illnessParts;
        info.fourSymptom = fourSymptom;
        info.illnessDesc = illnessDesc;
        info.fourSymptomDesc = fourSymptomDesc;
        info.lactation = lactation;
        info.medicineProcess = process;
        info.pregnancy = pregnancy;
        info.visitDesc = desc;
        info.visitInfoUrls = visitInfoUrls;
        info.nativePaths = nativePaths;
        info.images = images;
        String logString = new Gson().toJson(info);
        PreferenceUtil.putPreference(mContext, AppConfig.userInfo.userId + "illness", logString);
        AppManager.getAppManager().finishActivity(SeeDoctorActivity.class);
        finish();
    }


    private void getDrugstore() {

        Subscription observable = RetrofitManager.getInstance("")
                .mServices.getDrugstoreList()
                .map(new HttpResultFunc<List<ClinicBean>>())
                .compose(RxSchedulers.<List<ClinicBean>>io_main())
                .subscribe(new RxSubscriber<List<ClinicBean>>(mContext, false) {
                    @Override
                    protected void _onNext(List<ClinicBean> o) {
                        // A null or empty list keeps any earlier picker; otherwise the picker is
                        // rebuilt with the new clinics on each resume.
                        if (o != null && o.size() > 0) {
                            initDrugstore(o);
                        }
                    }

                    @Override
                    protected void _onError(String message) {

                    }
                });
        mRxManager.add(observable);
    }

    /**
     * 弹出窗口
     */
    private void initializeDialog() {
        int color = getResources().getColor(R.color.main_color);
        pvOptions = new OptionsPickerView.Builder(mContext, new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                process = mProcessData.get(options1);
                tvProcess.setText(process.name);
            }
        })
                .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                        final TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
                        final TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
                        tvTitle.setText("剂型习惯");
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvOptions.returnData();
                                pvOptions.dismiss();
                            }
                        });
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvOptions.dismiss();
                            }
                        });
                    }
                })
                .setDividerColor(color)
                .setLineSpacingMultiplier(2f)
                .isDialog(false)
                .build();
        pvOptions.setPicker(mProcessData);
    }

    /**
     * Builds the drugstore picker with its finish button hidden: a choice is committed by
     * scrolling the wheel. Landing on a clinic whose available is "0" commits it and closes the
     * picker at once; any other value only shows a toast and keeps the picker open, so drugstore
     * stays unchanged.
     */
    private void initDrugstore(final List<ClinicBean> options1Items) {
        int color = getResources().getColor(R.color.main_color);
        drugstoreOptions = new OptionsPickerView.Builder(mContext, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Reads from the list this picker was built with, so a later rebuild with a new
                // list does not shift the index of an open picker.
                drugstore = options1Items.get(options1);
                tvDrugstore.setText(drugstore.name);
            }
        })
                .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                        final TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
                        final TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
                        final WheelView opion1 = (WheelView) v.findViewById(R.id.options1);
                        tvTitle.setText("方案选择");
                        tvFinish.setVisibility(View.GONE);
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                drugstoreOptions.dismiss();
                            }
                        });
                        opion1.setOnItemSelectedListener(new OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(int index) {
                                if ("0".equals(options1Items.get(index).available)) {
                                    drugstoreOptions.returnData();
                                    drugstoreOptions.dismiss();
                                } else {
                                    ToastUtils.showToast("温馨提示", "订单量已满,请选择其他医馆", Toast.LENGTH_SHORT);
                                }
                            }
                        });
                    }
                })
                .setDividerColor(color)
                .setLineSpacingMultiplier(2f)
                .isDialog(false)
                .build();
        // The picker's wheel rows come from the same list that the listeners index into, so
        // positions line up.
        drugstoreOptions.setPicker(options1Items);//装填数据
    }
}
