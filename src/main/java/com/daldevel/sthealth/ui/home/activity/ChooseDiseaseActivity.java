/*
 * Lets the user record Western-medicine diagnoses: on start it loads the searchable disease list
 * into the auto-complete field and the saved history into a read-only list. The user picks a
 * listed disease or types a free name, sets a severity on the seek bar and a diagnosis date in the
 * time picker, then confirms in a dialog; saveDiseaseHistory posts the entry and, on success,
 * clears the form and reloads the history. The fields type, diseaseid, confirmedTime and mData
 * carry state between the listeners and the save call.
 */
package com.daldevel.sthealth.ui.home.activity;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.daldevel.sthealth.R;
import com.daldevel.sthealth.app.BaseActivity;
import com.daldevel.sthealth.app.BaseCallback;
import com.daldevel.sthealth.app.baseapp.AppConfig;
import com.daldevel.sthealth.app.baserx.HttpResultFunc;
import com.daldevel.sthealth.app.baserx.RxSchedulers;
import com.daldevel.sthealth.app.baserx.RxSubscriber;
import com.daldevel.sthealth.util.DateUtils;
import com.daldevel.sthealth.util.ToastUtils;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;
import com.daldevel.sthealth.commonwidget.ConfirmDialog;
import com.daldevel.sthealth.commonwidget.TimePicker;
import com.daldevel.sthealth.model.net.bean.MedicineDiseaseBean;
import com.daldevel.sthealth.model.net.bean.WesternDiseaseBean;
import com.daldevel.sthealth.network.RetrofitManager;
import com.daldevel.sthealth.ui.adapter.ChooseDiseaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscription;

public class ChooseDiseaseActivity extends BaseActivity {

    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.autotext)
    AutoCompleteTextView autotext;
    @BindView(R.id.tv_disease)
    TextView tvDisease;
    @BindView(R.id.seekbar_degree)
    SeekBar seekbarDegree;
    @BindView(R.id.tv_degree)
    TextView tvDegree;
    @BindView(R.id.ll_disease)
    LinearLayout llDisease;
    @BindView(R.id.btn_add)
    Button btnAdd;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.ll_time)
    LinearLayout llTime;
    @BindView(R.id.ll_result)
    LinearLayout llResult;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.ll_btn)
    LinearLayout llBtn;

    /**
     * Full disease list from getDisease; null until that request returns a non-empty list.
     */
    private List<MedicineDiseaseBean> mData;
    private ChooseDiseaseAdapter adapter;
    /**
     * Decides whether saving sends a dictionary id or the typed name.
     */
    private String type;//疾病类型NATIVE,OTHER_DISEASE
    /**
     * Id taken from the selected suggestion; only sent when type is NATIVE.
     */
    private String diseaseid = "";
    private String diseasename;//疾病名称
    private String degree;//程度
    /**
     * Diagnosis time in epoch milliseconds from the time picker; stays 0 until a time is chosen.
     */
    private long confirmedTime = 0l;
    private ConfirmDialog dialog;
    private TimePicker timePicker;
    /**
     * Display lines for the saved history; the same list object is also published to
     * AppConfig.diseaseDesc.
     */
    private ArrayList<String> diseaseDesc = new ArrayList<>();

    /**
     * Severity labels indexed by band (mild, medium, severe), used both for the slider and for
     * decoding saved values.
     */
    private String[] degreeArr = new String[]{"轻微", "中等", "严重"};

    @Override
    public int getLayoutId() {
        return R.layout.act_choosedisease;
    }

    @OnClick({R.id.ll_time, R.id.btn_add, R.id.btn_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_time:
                timePicker.show();
                break;
            case R.id.btn_add:
                // The add button only opens the confirm dialog when a disease name and a date are
                // present; the save itself runs from the dialog's confirm.
                if (autotext.getText().toString().trim().length() == 0) {
                    ToastUtils.showMessage("温馨提示", "请输入西医病名", 0);
                } else if (tvTime.getText().toString().trim().length() == 0) {
                    ToastUtils.showMessage("温馨提示", "请选择时间", 0);
                } else {
                    dialog.show();
                }
                break;
            case R.id.btn_next:
                // Moving on is not gated on having added any disease.
                startActivity(ChooseProgramActivity.class);
                break;
        }
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        ntb.setTitleText("西医诊断病名");
        timePicker = new TimePicker(mContext, false, new BaseCallback() {
            @Override
            public void onSuccess(Object o) {
                // The picker returns a "yyyy-MM-dd HH:mm:ss" string; it is stored as milliseconds
                // for the request while the label keeps only the first ten characters, the date
                // part.
                confirmedTime = DateUtils.parse(o.toString(), "yyyy-MM-dd HH:mm:ss").getTime();
                tvTime.setText(o.toString().substring(0, 10));
            }

            @Override
            public void onFail(Object o) {
                showShortToast("选中时间大于系统当前时间，请重新选择！");
            }
        });
        adapter = new ChooseDiseaseAdapter(mContext, new ArrayList<MedicineDiseaseBean>());
        autotext.setAdapter(adapter);
        autotext.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(mContext.INPUT_METHOD_SERVICE);
                if (imm.isActive() && ((Activity) mContext).getCurrentFocus() != null) {
                    if (((Activity) mContext).getCurrentFocus() != null) {
                        if (((Activity) mContext).getCurrentFocus().getWindowToken() != null) {
                            imm.hideSoftInputFromWindow(((Activity) mContext).getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                    }
                }
                // Suggestion text is expected as name and id joined by '-': for "Flu-17" the name
                // becomes Flu and the id 17.
                String[] diseaseOption = autotext.getText().toString().split("-");
                diseasename = diseaseOption[0];
                diseaseid = diseaseOption[1];
                autotext.setText(diseasename);
                tvDisease.setText("搜索结果：" + diseasename);
                // type must be set after setText, because setText runs the text watcher below,
                // which sets type to OTHER_DISEASE; any later edit flips it back, so the id is
                // only used if the text stays untouched after selection.
                type = "NATIVE";
            }
        });
        autotext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit reattaches the adapter, refills it with the full mData list, and
                // marks the entry as a typed name.
                autotext.setAdapter(adapter);
                adapter.setData(mData);
                type = "OTHER_DISEASE";
            }
        });
        seekbarDegree.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Picks the last band whose start the progress reaches: with a maximum of 90 the
                // band starts are 0, 30 and 60, so progress 45 gives index 1 (medium).
                for (int j = 0; j < degreeArr.length; j++) {
                    if (i >= seekbarDegree.getMax() * j / degreeArr.length) {
                        degree = degreeArr[j];
                        tvDegree.setText(degree);
                    }

                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // The dialog text warns that entries cannot be deleted or changed once added.
        dialog = new ConfirmDialog(mContext, "添加后不可删除或修改,确定添加?", "确定");
        dialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                saveDiseaseHistory();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    public void initData() {
        getDisease();
        getDiseaseHistory();
    }

    public void saveDiseaseHistory() {
        HashMap<String, Object> map = new HashMap<>();
        // NATIVE entries send the dictionary id under illnessPart; other entries send the trimmed
        // typed text as diseaseName. type is set by the text watcher as soon as any text is
        // entered, which the add button requires.
        if (type.equals("NATIVE")) {
            HashMap<String, String> illnessPart = new HashMap<>();
            illnessPart.put("id", diseaseid);
            map.put("illnessPart", illnessPart);
        } else {
            map.put("diseaseName", autotext.getText().toString().trim());
        }
        // Severity is sent as slider progress plus 50, so progress 0 is stored as 50;
        // getDiseaseHistory subtracts the same 50 when reading it back.
        map.put("degree", seekbarDegree.getProgress() + 50);//程度
        map.put("confirmedTime", confirmedTime);//确诊时间
        map.put("type", type);//疾病类型（NATIVE,OTHER_DISEASE）
        // The map is serialized to JSON for getInstance and also passed as the request body.
        Subscription subscription = RetrofitManager.getInstance(new Gson().toJson(map))
                .mServices.saveDiseaseHistory(map)
                .map(new HttpResultFunc<String>())
                .compose(RxSchedulers.<String>io_main())
                .subscribe(new RxSubscriber<String>(mContext, false) {
                    @Override
                    protected void _onNext(String s) {
                        // After a successful save the form is reset and the history reloaded so
                        // the new entry appears.
                        tvTime.setText("");
                        autotext.setText("");
                        tvDisease.setText("搜索结果：");
                        seekbarDegree.setProgress(0);
                        getDiseaseHistory();
                    }

                    @Override
                    protected void _onError(String message) {
                        message = "".equals(message) ? "保存失败" : message;
                        ToastUtils.showMessage("温馨提示", message, 0);
                    }
                });
        mRxManager.add(subscription);
    }

    public void getDisease() {//获取疾病
        // This request has no body, so getInstance gets an empty string.
        Subscription subscription = RetrofitManager.getInstance("")
                .mServices.getDisease()
                .map(new HttpResultFunc<List<MedicineDiseaseBean>>())
                .compose(RxSchedulers.<List<MedicineDiseaseBean>>io_main())
                .subscribe(new RxSubscriber<List<MedicineDiseaseBean>>(mContext) {
                    @Override
                    protected void _onNext(List<MedicineDiseaseBean> list) {
                        // The form area and buttons are only made visible here, when a non-empty
                        // list arrives; an empty or null result changes nothing.
                        if (list != null && list.size() > 0) {
                            llRoot.setVisibility(View.VISIBLE);
                            llBtn.setVisibility(View.VISIBLE);
                            mData = list;
                            adapter.setData(mData);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        message = "".equals(message) ? "获取数据失败" : message;
                        ToastUtils.showMessage("温馨提示", message, 0);
                    }
                });
        mRxManager.add(subscription);
    }

    public void getDiseaseHistory() {//获取疾病史
        Subscription subscription = RetrofitManager.getInstance("")
                .mServices.getDiseaseHistory()
                .map(new HttpResultFunc<List<WesternDiseaseBean>>())
                .compose(RxSchedulers.<List<WesternDiseaseBean>>io_main())
                .subscribe(new RxSubscriber<List<WesternDiseaseBean>>(mContext, false) {
                    @Override
                    protected void _onNext(List<WesternDiseaseBean> list) {
                        // An empty or null history leaves the previous rows and diseaseDesc in
                        // place.
                        if (list != null && list.size() > 0) {
                            diseaseDesc.clear();
                            for (int i = 0; i < list.size(); i++) {
                                WesternDiseaseBean bean = list.get(i);
                                for (int j = 0; j < degreeArr.length; j++) {
                                    // Decodes severity: the stored value minus 50 is compared with
                                    // band starts 0, 16 and 33 (50*j/3 in integer math), last
                                    // match wins, so a stored 80 gives 30, index 1. This reuses
                                    // the degree field, but saving reads the slider, not this
                                    // field.
                                    if (bean.degree - 50 >= 50 * j / degreeArr.length) {
                                        degree = degreeArr[j];
                                    }
                                }
                                // NATIVE entries show the dictionary name, others the typed name;
                                // the time is cut to its first ten characters.
                                String disease = bean.type.equals("NATIVE") ? bean.illnessPart.dictName : bean.diseaseName;
                                diseaseDesc.add(disease + " — " + degree + " — " + bean.confirmedtime.substring(0, 10));
                            }
                            addView(diseaseDesc);
                            // Assigns the same list object, so later clears and refills here are
                            // seen through AppConfig as well.
                            AppConfig.diseaseDesc = diseaseDesc;
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        message = "".equals(message) ? "获取数据失败" : message;
                        ToastUtils.showMessage("温馨提示", message, 0);
                    }
                });
        mRxManager.add(subscription);
    }

    public void addView(ArrayList<String> diseaseDesc) {
        // Rows are rebuilt from scratch each time so reloads do not duplicate entries.
        llDisease.removeAllViews();
        for (int i = 0; i < diseaseDesc.size(); i++) {
            LinearLayout ll = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_symptoms, null);
            TextView tvSymptom = ll.findViewById(R.id.tv_symptom);
            FrameLayout iv_delete = ll.findViewById(R.id.iv_delete);
            // The delete control is hidden, keeping history entries read-only.
            iv_delete.setVisibility(View.GONE);
            llDisease.addView(ll);
            // The container is made visible only when at least one row is added.
            llDisease.setVisibility(View.VISIBLE);
            tvSymptom.setText(diseaseDesc.get(i));
        }
    }
}
