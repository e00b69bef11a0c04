/*
 * Lets the user record a treatment. It loads the selectable treatments and the user's already
 * recorded ones from the server, then saves one new entry. The entry is either a chosen tag or
 * typed text, plus a date. A tag choice and typed text exclude each other: each listener clears
 * the other input and sets ids and type, which commit later reads to build the request. After a
 * save succeeds, the input fields are reset and the history is fetched again and redrawn. The
 * recorded entries are also handed to AppConfig.programdesc as display strings.
 */
package com.daldevel.sthealth.ui.home.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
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
import com.daldevel.sthealth.commonwidget.ConfirmDialog;
import com.daldevel.sthealth.commonwidget.DateTimePicker;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;
import com.daldevel.sthealth.commonwidget.flowlayout.FlowLayout;
import com.daldevel.sthealth.commonwidget.flowlayout.TagAdapter;
import com.daldevel.sthealth.commonwidget.flowlayout.TagFlowLayout;
import com.daldevel.sthealth.model.net.bean.MedicineDiseaseBean;
import com.daldevel.sthealth.model.net.bean.WesternDiseaseBean;
import com.daldevel.sthealth.network.RetrofitManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Subscription;

/**
 * 西医治疗方式
 */
public class ChooseProgramActivity extends BaseActivity {
    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.tags_desc)
    TagFlowLayout alltags;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.et_other)
    EditText etOther;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.ll_time)
    LinearLayout llTime;
    @BindView(R.id.btn_add)
    Button btnAdd;
    @BindView(R.id.ll_program)
    LinearLayout llProgram;
    @BindView(R.id.ll_btn)
    LinearLayout llBtn;

    /**
     * Created only when the treatment list arrives from the server, so it stays null until
     * getProgram gets a non-empty response.
     */
    private TagAdapter<MedicineDiseaseBean> allAdapter;
    private List<MedicineDiseaseBean> allList;
    private ConfirmDialog dialog;
    /**
     * Epoch milliseconds of the picked date; it stays 0 until the picker reports success.
     */
    private long confirmedTime=0;
    /**
     * Free-text treatment name, sent as diseaseName only when type is not NATIVE.
     */
    private String programName;
    private DateTimePicker timePicker;
    /**
     * Selection state checked by the add button: -1 means nothing is chosen and 0 marks typed
     * custom text. Any other value is the server id of the selected list item.
     */
    private int ids=-1;
    /**
     * NATIVE for a chosen tag and OTHER_PROGRAM for typed text; commit uses it to decide which
     * fields to send.
     */
    private String type;
    /**
     * Display lines for recorded treatments, rebuilt on each non-empty history response.
     */
    private ArrayList<String> programDesc=new ArrayList<>();


    @Override
    public int getLayoutId() {
        return R.layout.act_chooseprogram;
    }

    @Override
    public void initView() {
        ntb.setTitleText("西医治疗方式");
        // The picker returns a yyyy-MM-dd HH:mm:ss string. The full value is kept as milliseconds,
        // while only its first 10 characters, the date part, are shown. onFail covers a time later
        // than now.
        timePicker = new DateTimePicker(mContext, false, new BaseCallback() {
            @Override
            public void onSuccess(Object data) {
                confirmedTime=DateUtils.parseDate(data.toString(), "yyyy-MM-dd HH:mm:ss").getTime();
                tvTime.setText(data.toString().substring(0, 10));
            }

            @Override
            public void onFail(Object data) {
                showShortToast("选中时间大于系统当前时间，请重新选择！");
            }

        });

        // Saving runs only from onConfirm, after the user accepts the warning that added entries
        // cannot be removed or changed.
        dialog = new ConfirmDialog(mContext, "添加后不可删除或修改,确定添加?", "确定");
        dialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                //添加治疗方式
                commit();
            }

            @Override
            public void onCancel() {

            }

        });


        etOther.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text switches to custom mode and clears the tag selection.
                // Emptying the box leaves ids and type as they were.
                if(etOther.length()>0) {
                    programName = etOther.getText().toString();
                    //取消上一次的选择
                    allAdapter.setSelectedList(new HashSet<>());
                    type = "OTHER_PROGRAM";
                    //自定义治疗方式
                    ids = 0;
                }
            }
        });
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        // Both requests start at once and finish independently; neither uses the other's result.
        getProgramHistory();
        getProgram();
    }

    @Override
    public void initPresenter() {

    }

    /**
     * 初始化西医治疗方式
     *
     */
    public void setdata() {
        // Each tag shows its item's dictName. Adapter positions equal indexes in allList, which
        // the select listener relies on to look up ids.
        allAdapter = new TagAdapter<MedicineDiseaseBean>(allList) {

            @Override
            public View getView(FlowLayout parent, int position, MedicineDiseaseBean disease) {
                TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_tag_textview, alltags, false);
                tv.setText(disease.dictName);
                return tv;
            }

        };
        alltags.setAdapter(allAdapter);

        //选择标签获取id
        alltags.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // If several positions are selected, ids ends at the last one the loop visits. An
                // empty set means the selection was cleared, so ids returns to -1.
                if (selectPosSet.size() > 0) {
                    //清空输入框
                    for (Integer i : selectPosSet) {
                        ids = allList.get(i).id;
                        // Clearing the text fires afterTextChanged with length 0, which changes
                        // nothing, so the ids and type set here survive.
                        etOther.setText("");
                        etOther.setHint("请输入");
                        etOther.clearFocus();
                        type="NATIVE";
                    }
                } else {
                    ids = -1;
                }

            }
        });
    }
    /**
     * 西医所有治疗方式接口
     */
    public void getProgram() {
        Subscription subscription = RetrofitManager.getInstance("")
                .mServices
                .getProgram()
                .map(new HttpResultFunc())
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<List<MedicineDiseaseBean>>(mContext) {
                    @Override
                    protected void _onNext(List<MedicineDiseaseBean> result) {
                        // A null or empty response leaves both areas at their layout visibility
                        // and no adapter attached.
                        if (result != null && result.size() > 0) {
                            llRoot.setVisibility(View.VISIBLE);
                            llBtn.setVisibility(View.VISIBLE);
                            allList = result;
                            setdata();
                        }

                    }

                    @Override
                    protected void _onError(String message) {
                    }
                });
        mRxManager.add(subscription);
    }
    /**
     * 西医已有治疗方式接口
     *
     */
    public void getProgramHistory() {
        Subscription subscription = RetrofitManager.getInstance("")
                .mServices
                .getProgramHistory()
                .map(new HttpResultFunc())
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<List<WesternDiseaseBean>>(mContext, false) {
                    @Override
                    protected void _onNext(List<WesternDiseaseBean> result) {

                        // A null or empty response keeps the previously drawn list and the earlier
                        // AppConfig value.
                        if (result != null && result.size() > 0) {
                            programDesc.clear();

                            for (int i = 0; i < result.size(); i++) {
                                WesternDiseaseBean bean=result.get(i);
                                String desc;
                                // NATIVE entries take their name from the linked dictionary item,
                                // others from the typed disease name. For example, a NATIVE item
                                // named Surgery yields "Surgery — " plus the first 10 characters
                                // of confirmedtime.
                                if(bean.type.equals("NATIVE"))
                                 desc=bean.illnessPart.dictName;
                                else
                                desc=bean.diseaseName;
                                programDesc.add(desc+ " — " + bean.confirmedtime.substring(0, 10));
                            }
                            addView(programDesc);
                            // AppConfig is given this same list object, not a copy, so later clear
                            // and add calls here change what it holds.
                            AppConfig.programdesc=programDesc;
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                    }
                });

        mRxManager.add(subscription);

    }
    /**
     * 提交西医治疗方式
     */
    public void commit() {
        // For a NATIVE tag with id 7 the body becomes
        // {"illnessPart":{"id":7},"degree":100,"confirmedTime":<ms>,"type":"NATIVE"}. For custom
        // text, diseaseName replaces illnessPart.
        HashMap<String, Object> map = new HashMap<>();
        if(type.equals("NATIVE")) {
            HashMap<String, Integer> program = new HashMap<>();
            program.put("id", ids);
            map.put("illnessPart", program);
        }else
        {
            map.put("diseaseName", programName);
        }
        map.put("degree", 100);
        map.put("confirmedTime", confirmedTime);
        map.put("type",type);

        Gson gson = new Gson();
        // The JSON string goes to RetrofitManager.getInstance, while the map itself is passed as
        // the request body.
        String strentity = gson.toJson(map);

        /*接口调用*/
        Subscription saveSubscription = RetrofitManager.getInstance(strentity)
                .mServices
                .saveProgramHistory(map)
                .map(new HttpResultFunc())
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<String>(mContext, false) {
                    @Override
                    protected void _onNext(String result) {
                        // On success the date text and input box are reset, and the history is
                        // reloaded so the new entry appears. ids, type, confirmedTime and the tag
                        // selection keep their values.
                        tvTime.setText("");
                        etOther.setText("");
                        etOther.setHint("请输入");
                        etOther.clearFocus();
                        getProgramHistory();

                    }

                    @Override
                    protected void _onError(String message) {
                        // An empty error message is replaced by a generic save-failed text.
                        ToastUtils.show("温馨提示", "".equals(message) ? "保存失败" : message, 0);
                    }
                });

        mRxManager.add(saveSubscription);

    }

    @OnClick({R.id.ll_time, R.id.btn_add, R.id.btn_next})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_time://选择时间

                timePicker.show();
                break;
            case R.id.btn_add://添加治疗方式
                // The dialog opens only when a treatment is chosen or typed and a date is showing.
                // The date check reads the displayed text, not confirmedTime.
                if(ids==-1)
                    ToastUtils.show("温馨提示","请选择治疗方式", 0);
                else if(tvTime.getText().toString().trim().length()==0)
                    ToastUtils.show("温馨提示","请选择时间", 0);
                else
                    dialog.show();
                break;
            case R.id.btn_next://下一步
                // Moves to the next screen without requiring any entry to have been added.
                startActivity(InquirySupplementActivity.class);
                break;
        }
    }

    public void addView(ArrayList<String> disease) {

        // The container is emptied first so each history response replaces the list rather than
        // appending to it.
        llProgram.removeAllViews();
        for (int i = 0; i < disease.size(); i++) {
            LinearLayout ll = (LinearLayout) LayoutInflater.from(mContext)
                    .inflate(R.layout.item_symptoms, null);
            TextView tv = (TextView) ll.findViewById(R.id.tv_symptom);
            FrameLayout frameLayout = (FrameLayout) ll.findViewById(R.id.iv_delete);
            // The delete control is hidden, matching the confirm dialog's rule that added entries
            // cannot be deleted.
            frameLayout.setVisibility(View.GONE);
            llProgram.addView(ll);
            llProgram.setVisibility(View.VISIBLE);
            tv.setText(disease.get(i));
        }
    }
}
