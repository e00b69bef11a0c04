/*
 * Shows one stored medical case. The case passed in the launching intent fills the header and
 * image grid at once. A network request then fetches the full record, and setData turns each part
 * of it into text rows. Disease, program, symptom-part, diagnostic and advice rows are each built
 * as string lists and handed to addView, which rebuilds a LinearLayout with one row per string.
 * The root layout is made visible only after that request succeeds, and the back key first closes
 * any image viewer the adapter opened.
 */
package com.daldevel.sthealth.ui.health.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.app.BaseActivity;
import com.daldevel.sthealth.app.baserx.HttpResultFunc;
import com.daldevel.sthealth.app.baserx.RxSchedulers;
import com.daldevel.sthealth.app.baserx.RxSubscriber;
import com.daldevel.sthealth.util.ToastUtils;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;
import com.daldevel.sthealth.model.net.bean.HistoryIllnesses;
import com.daldevel.sthealth.model.net.bean.IllnessPartsBean;
import com.daldevel.sthealth.model.net.bean.MedicalHistoryBean;
import com.daldevel.sthealth.model.net.bean.WesternDiseaseBean;
import com.daldevel.sthealth.network.RetrofitManager;
import com.daldevel.sthealth.ui.adapter.ShowMedicalHistoryAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class ShowStMedicalHistoryActivity extends BaseActivity {

    /**
     * Each view field below is assigned by ShowStMedicalHistoryActivity_ViewBinding from the id in
     * its annotation, and is set back to null when that binding is unbound.
     */
    @BindView(R.id.ntb) NormalTitleBar ntb;
    @BindView(R.id.tv_disease) TextView tvDisease;
    @BindView(R.id.tv_time) TextView tvTime;
    @BindView(R.id.tv_illnessdesc) TextView tvIllnessdesc;
    @BindView(R.id.tv_creattime) TextView tvCreattime;
    @BindView(R.id.tv_img) TextView tvImg;
    @BindView(R.id.recyclerview) RecyclerView mRecyclerView;
    @BindView(R.id.uncomfortablepart) LinearLayout uncomfortablepart;
    @BindView(R.id.symptoms) LinearLayout symptoms;
    @BindView(R.id.ll_diseasedesc) LinearLayout llDiseasedesc;
    @BindView(R.id.ll_programdesc) LinearLayout llProgramdesc;
    @BindView(R.id.weight) EditText weight;
    @BindView(R.id.tv_record1) TextView tvRecord1;
    @BindView(R.id.weightrecord) TextView weightrecord;
    @BindView(R.id.height) EditText height;
    @BindView(R.id.tv_record2) TextView tvRecord2;
    @BindView(R.id.heightrecord) TextView heightrecord;
    @BindView(R.id.tv_prescription) TextView tvPrescription;
    @BindView(R.id.ll_lifeadvice) LinearLayout llLifeadvice;
    @BindView(R.id.tv_feedback) TextView tvFeedback;
    @BindView(R.id.ll_root) LinearLayout llRoot;

    private ShowMedicalHistoryAdapter mAdapter;

    /**
     * Image entries for the grid. initView replaces this list with the passed case's list before
     * the adapter is built, so the empty list stays in place when no case was passed.
     */
    private List<HistoryIllnesses.Img> urls = new ArrayList<>();
    private HistoryIllnesses datas;

    @Override
    public int getLayoutId() {
        return R.layout.act_show_stmedicalhistory;
    }

    @Override
    public void initView() {

        ntb.setTitleText("病例详情");
        // The case arrives as a Serializable extra under the key "data". When it is missing, only
        // the empty image grid is set up and no request is sent.
        datas = (HistoryIllnesses) getIntent().getSerializableExtra("data");

        if (datas != null) {
            urls = datas.urls;

            tvDisease.setText(datas.historyIllness.illName);

            // substring(0, 10) keeps the first ten characters of the time string, so a string
            // shorter than ten characters throws StringIndexOutOfBoundsException; the same holds
            // for every substring(0, 10) below.
            tvTime.setText(datas.historyIllness.visittime.substring(0, 10));

            // isEmpty is called directly, so illDesc must not be null; an empty description shows
            // the placeholder text instead.
            if (datas.historyIllness.illDesc.isEmpty()) {
                tvIllnessdesc.setText("无");
            } else {
                tvIllnessdesc.setText(datas.historyIllness.illDesc);
            }

            tvCreattime.setText("病历生成时间：" + datas.historyIllness.createtime.substring(0, 10)
            );

            // The request runs asynchronously, so the adapter below is built before any response
            // arrives, and the full record is drawn later by setData.
            getData(datas.historyIllness.id);

            // With no images, the label gets a grey placeholder through Html.fromHtml, while the
            // grid is still attached with the empty list.
            if (urls.size() == 0) {
                tvImg.setText(Html.fromHtml("病例图片：<font color = '#808080'>无</font>"));
            }
        }
        mAdapter = new ShowMedicalHistoryAdapter(mContext, urls, false);
        // Images fill a staggered grid of four columns laid out vertically.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * All loading happens in initView, so this hook and initData are left empty.
     */
    @Override
    public void initPresenter() {

    }

    @Override
    public void initData() {
    }

    //获取病例详情
    private void getData(String id) {
        // Fetches the full record for the case id. The response is mapped through HttpResultFunc
        // to a MedicalHistoryBean and composed with RxSchedulers.io_main before subscribing, and
        // the resulting subscription is added to mRxManager.
        Subscription subscription = RetrofitManager.getInstance("")
                .mServices
                .getHistoryIllness(id)
                .map(new HttpResultFunc<MedicalHistoryBean>())
                .compose(RxSchedulers.<MedicalHistoryBean>io_main())
                .subscribe(new RxSubscriber<MedicalHistoryBean>(mContext) {
                    @Override
                    protected void _onNext(MedicalHistoryBean medicalHistoryBean) {
                        // The root layout becomes visible only on success, and mData must be set
                        // before setData, which reads it throughout.
                        llRoot.setVisibility(View.VISIBLE);
                        mData = medicalHistoryBean;
                        setData();
                    }

                    @Override
                    protected void _onError(String message) {
                        // An empty error message is replaced by a fixed fallback text in the
                        // toast, and llRoot keeps its current visibility.
                        ToastUtils.show("温馨提示",
                                "".equals(message) ? "获取病例失败" : message,
                                Toast.LENGTH_SHORT);
                    }
                });

        mRxManager.add(subscription);
    }

    /**
     * Set by the request callback and read only by setData. The four string lists below collect
     * one display row per entry, and nothing in this class clears them.
     */
    private MedicalHistoryBean mData;
    private ArrayList<String> fourSymptomDesc = new ArrayList<>();
    private ArrayList<String> illnessDesc = new ArrayList<>();//疾病部位描述
    private ArrayList<String> diseaseDesc = new ArrayList<>();//确诊疾病描述
    private ArrayList<String> programDesc = new ArrayList<>();

    /**
     * Label tables indexed by the threshold loops in setData. degree and duration hold the last
     * label picked and are shared by all those loops.
     */
    private String[] degreeArr = {"轻微", "中等", "严重"};
    private String[] durationArr = {"一月以内", "半年以内", "一年以内", "一年以上"};
    private String degree = "";
    private String duration = "";

    /**
     * Feedback codes start at 1: useCondition indexes firstData as useCondition - 1 and
     * curativeEffect indexes secondData as curativeEffect - 1, so they must lie in 1 to 3 and 1 to
     * 5.
     */
    private String[] firstData = {"按时定量服药", "未按时定量服药", "未服用"};
    private String[] secondData = {"大好转", "好转", "有缓解", "无变化", "症状有加重"};


    /**
     * Builds each section in order: diagnosed diseases, programs, symptom parts, four-diagnostic
     * entries, life advice, prescription, feedback and body measurements. Each list section falls
     * back to a single placeholder row when its source list is empty. Only lifeAdvice, userShapes
     * and feedback are checked for null before use.
     */
    private void setData() {
        if (mData.westernMedicineDiseaseHistory.size() > 0) {

            for (int i = 0; i < mData.westernMedicineDiseaseHistory.size(); i++) {
                WesternDiseaseBean vo = mData.westernMedicineDiseaseHistory.get(i);

                // A later j overwrites an earlier one, so degree ends as the highest label whose
                // threshold is met.
                for (int j = 0; j < degreeArr.length; j++) {
                    // Thresholds are 0, 16 and 33 (50*j/3 in integer math). For example, degree 70
                    // gives 20 and "中等", and 90 gives 40 and "严重". A degree below 50 gets "轻微".
                    if (j == 0 || vo.degree - 50 >= 50 * j / degreeArr.length) {
                        degree = degreeArr[j];
                    }
                }

                // Entries of type NATIVE take their name from illnessPart.dictName, and every
                // other type uses diseaseName.
                String str = vo.type.equals("NATIVE") ? vo.illnessPart.dictName : vo.diseaseName;

                diseaseDesc.add(str + " — " + degree + " — " + vo.confirmedtime.substring(0, 10));
            }
        } else {
            diseaseDesc.add("无");
        }

        addView(llDiseasedesc, diseaseDesc);


        if (mData.westernMedicineProgramHistory.size() > 0) {
            for (int i = 0; i < mData.westernMedicineProgramHistory.size(); i++) {
                WesternDiseaseBean vo = mData.westernMedicineProgramHistory.get(i);
                String str = vo.type.equals("NATIVE") ? vo.illnessPart.dictName : vo.diseaseName;

                // Program rows use the same name choice but carry no degree label.
                programDesc.add(str + " — " + vo.confirmedtime.substring(0, 10));
            }
        } else {
            programDesc.add("无");
        }

        addView(llProgramdesc, programDesc);

        if (mData.illnessParts.size() > 0) {
            for (int i = 0; i < mData.illnessParts.size(); i++) {

                List<IllnessPartsBean> illnessPartsBeen = mData.illnessParts;
                // Thresholds here are 70*j/3 in integer math, that is 0, 23 and 46, compared with
                // the distance of degree from 30. For example, degree 60 gives 30 and "中等", degree
                // 80 gives 50 and "严重", and degree 20 gives 10 and "轻微".
                for (int j = 0; j < degreeArr.length; j++) {
                    if (Math.abs(illnessPartsBeen.get(i).degree - 30) >= (70 * j / degreeArr.length)) {
                        degree = degreeArr[j];
                    }
                }

                // Durations use 70*j/4, that is 0, 17, 35 and 52, against the distance from 30.
                // Duration 40 gives 10 and the first label, 70 gives 40 and the third, and 90
                // gives 60 and the last.
                for (int j = 0; j < durationArr.length; j++) {
                    if (Math.abs(illnessPartsBeen.get(i).duration - 30) >= (70 * j / durationArr.length)) {
                        duration = durationArr[j];
                    }
                }

                String str = illnessPartsBeen.get(i).dictseq + "-" + degree + "-" + duration;

                // Inserting at index 0 puts the rows in reverse order of illnessParts, so the last
                // part is shown first.
                illnessDesc.add(0, str);
            }
        } else {
            illnessDesc.add(0, "无");
        }

        addView(uncomfortablepart, illnessDesc);

        // Four-diagnostic entries reuse the same thresholds and reversed insertion as the symptom
        // parts above.
        if (mData.fourDiagnostic.size() > 0) {
            for (int i = 0; i < mData.fourDiagnostic.size(); i++) {

                List<IllnessPartsBean> illnessPartsBeen = mData.fourDiagnostic;
                for (int j = 0; j < degreeArr.length; j++) {
                    if (Math.abs(illnessPartsBeen.get(i).degree - 30) >= (70 * j / degreeArr.length)) {
                        degree = degreeArr[j];
                    }
                }

                for (int j = 0; j < durationArr.length; j++) {
                    if (Math.abs(illnessPartsBeen.get(i).duration - 30) >= (70 * j / durationArr.length)) {
                        duration = durationArr[j];
                    }
                }

                String str = illnessPartsBeen.get(i).dictseq + "-" + degree + "-" + duration;

                fourSymptomDesc.add(0, str);
            }
        } else {
            fourSymptomDesc.add(0, "无");
        }

        addView(symptoms, fourSymptomDesc);

        // lifeAdvice strings are shown as they are; a null or empty list becomes a single
        // placeholder row.
        if (mData.lifeAdvice != null && mData.lifeAdvice.size() > 0) {
            addView(llLifeadvice, mData.lifeAdvice);
        } else {
            ArrayList<String> list = new ArrayList<>();
            list.add(0, "无");
            addView(llLifeadvice, list);
        }

        tvPrescription.setText(mData.prescriptionStr);

        // Feedback counts as absent when it or its createTime is null.
        if (mData.feedback == null || mData.feedback.createTime == null) {
            tvFeedback.setText("暂无反馈");
        } else {
            String str = "反馈时间：" + mData.feedback.createTime.substring(0, 10) + "\n"
                    + "药店名称：" + mData.feedback.drugstore + "\n"
                    + "服用情况：" + firstData[mData.feedback.useCondition - 1] + "\n"
                    + "用药疗效：" + secondData[mData.feedback.curativeEffect - 1];

            // A null useDesc shows the placeholder, while an empty one leaves the label followed
            // by nothing.
            if (mData.feedback.useDesc != null) {
                str += "\n个人描述：" + mData.feedback.useDesc;
            } else {
                str += "\n个人描述：无";
            }

            tvFeedback.setText(str);
        }

        // Shape "1" fills the height field and its record views, and shape "2" the weight ones.
        // Other values are skipped, and a later entry of the same shape overwrites an earlier one.
        if (mData.userShapes != null && mData.userShapes.size() > 0) {
            for (int i = 0; i < mData.userShapes.size(); i++) {

                MedicalHistoryBean.UserShapes vo = mData.userShapes.get(i);

                if ("1".equals(vo.shape)) {
                    height.setText(vo.shapeValue);
                    tvRecord1.setVisibility(View.VISIBLE);
                    heightrecord.setText(vo.updatetime.substring(0, 10));
                } else if ("2".equals(vo.shape)) {
                    weight.setText(vo.shapeValue);
                    tvRecord2.setVisibility(View.VISIBLE);
                    weightrecord.setText(vo.updatetime.substring(0, 10));
                }
            }
        }
    }

    /**
     * Does nothing for a null or empty list, so the layout keeps its current children. Otherwise
     * it clears the layout and inflates one item_symptoms row per string, with the row's delete
     * icon hidden.
     */
    public void addView(LinearLayout mLinearLayout, List<String> list) {
        if (null != list && list.size() > 0) {

            mLinearLayout.removeAllViews();

            for (int i = 0; i < list.size(); i++) {
                // Each row is inflated without a parent and then added, so rows are appended to
                // mLinearLayout in list order.
                LinearLayout mGroup = (LinearLayout) LayoutInflater.from(mContext).inflate(
                        R.layout.item_symptoms, null);
                TextView tv = (TextView) mGroup.findViewById(R.id.tv_symptom);
                mGroup.findViewById(R.id.iv_delete).setVisibility(View.GONE);
                mLinearLayout.addView(mGroup);
                tv.setText(list.get(i));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // A back press while the adapter's transferImage viewer is shown only dismisses that
        // viewer; otherwise the activity handles back as usual.
        if (mAdapter != null) {
            if (mAdapter.transferImage != null
                    && mAdapter.transferImage.isShown()) {
                mAdapter.transferImage.dismiss();
                return;
            }
        }

        super.onBackPressed();
    }
}
