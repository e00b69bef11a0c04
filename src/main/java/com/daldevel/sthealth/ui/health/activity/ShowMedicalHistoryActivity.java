/*
 * Shows one medical-history record in two stages. initView reads a HistoryIllnesses from the
 * launching Intent's "data" extra, fills the dates and the prescription-image grid from it, and
 * calls getData with the record id. getData fetches a MedicalHistoryBean through Retrofit and
 * RxJava. On success it stores the bean in mData and calls setData, which fills the remaining text
 * fields and the satisfaction rating. A back press first closes the adapter's image viewer if it
 * is showing.
 */
package com.daldevel.sthealth.ui.health.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.app.BaseActivity;
import com.daldevel.sthealth.app.baserx.HttpResultFunc;
import com.daldevel.sthealth.app.baserx.RxSchedulers;
import com.daldevel.sthealth.app.baserx.RxSubscriber;
import com.daldevel.sthealth.util.ToastUtils;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;
import com.daldevel.sthealth.commonwidget.ProperRatingBar;
import com.daldevel.sthealth.model.net.bean.HistoryIllnesses;
import com.daldevel.sthealth.model.net.bean.MedicalHistoryBean;
import com.daldevel.sthealth.network.RetrofitManager;
import com.daldevel.sthealth.ui.adapter.ShowMedicalHistoryAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class ShowMedicalHistoryActivity extends BaseActivity {


    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_hospital)
    TextView tvHospital;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_sympton)
    TextView tvSympton;
    @BindView(R.id.tv_medicine)
    TextView tvMedicine;
    @BindView(R.id.tv_img)
    TextView tvImg;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_usecondition)
    TextView tvUsecondition;
    @BindView(R.id.tv_curativeeffect)
    TextView tvCurativeeffect;
    @BindView(R.id.pbbar)
    ProperRatingBar pbbar;
    @BindView(R.id.tv_creattime)
    TextView tvCreattime;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    /**
     * Set only by a successful fetch; setData reads it and is never called before it is assigned.
     */
    private MedicalHistoryBean mData;

    @Override
    public int getLayoutId() {
        return R.layout.act_showmedicalhistory;
    }

    @Override
    public void initPresenter() {

    }
    private HistoryIllnesses datas;
    private ShowMedicalHistoryAdapter mAdapter;
    /**
     * Starts as an empty list, so the adapter still gets a non-null list when there is no extra.
     */
    private List<HistoryIllnesses.Img> urls=new ArrayList<>();
    /**
     * Labels for useCondition codes, indexed by code minus one, so code 1 maps to the first entry.
     */
    private String[] firstData={"按时定量服药","未按时定量服药","未服用"};
    /**
     * Labels for curativeEffect codes 1 to 5, indexed the same way.
     */
    private String[] secondData={"大好转","好转","有缓解","无变化","症状有加重"};

    @Override
    public void initView() {
        ntb.setTitleText("面诊就诊详情");

        datas= (HistoryIllnesses) getIntent().getSerializableExtra("data");
        if (datas!=null){
            // Only starts loading the full record; the fields that depend on it are filled in
            // setData, not here.
            getData(datas.historyIllness.id);
            urls=datas.urls;
            // Shows only the first ten characters, so visittime and createtime must each be at
            // least that long.
            tvDate.setText(datas.historyIllness.visittime.substring(0,10));
            tvCreattime.setText("面诊病历生成时间："+datas.historyIllness.createtime.substring(0,10));
            // With no images, the label gets a grey suffix through an HTML font tag and the grid
            // stays empty.
            if (urls.size()==0){
                tvImg.setText(Html.fromHtml("中医处方图片：<font color = '#808080'>无</font>"));
            }
        }
        // Receives either the list from the extra or the empty default.
        mAdapter = new ShowMedicalHistoryAdapter(mContext, urls,false);
        // Lays out images in four columns that scroll vertically.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(4,StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initData() {

    }

    /**
     * Text fields that are null or empty get the same placeholder text rather than a blank.
     */
    private void setData(){
        if (mData.historyIllness.illDesc!=null && !"".equals(mData.historyIllness.illDesc)){
            tvMedicine.setText(mData.historyIllness.illDesc);
        }else{
            tvMedicine.setText("未填写");
        }
        if (mData.historyIllness.clinicName!=null && !"".equals(mData.historyIllness.clinicName)){
            tvHospital.setText(mData.historyIllness.clinicName);
        }else{
            tvHospital.setText("未填写");
        }
        if (mData.historyIllness.viewDoctorName!=null && !"".equals(mData.historyIllness.viewDoctorName)){
            tvName.setText(mData.historyIllness.viewDoctorName);
        }else{
            tvName.setText("未填写");
        }
        // Joins the area's seqCn and clinicAddress with a hyphen; only a null area falls back to
        // the placeholder, not a null clinicAddress.
        if (mData.historyIllness.clinicArea!=null){
            tvAddress.setText(mData.historyIllness.clinicArea.seqCn+"-"+mData.historyIllness.clinicAddress);
        }else{
            tvAddress.setText("未填写");
        }
        tvSympton.setText(mData.historyIllness.illnessLabel);
        // Codes are one-based. For example, useCondition 2 selects firstData[1]. Valid ranges are
        // 1 to 3 here and 1 to 5 for curativeEffect.
        tvUsecondition.setText(firstData[mData.historyIllness.useCondition-1]);
        tvCurativeeffect.setText(secondData[mData.historyIllness.curativeEffect-1]);
        pbbar.setRating(mData.historyIllness.satisfaction);
    }
    private void getData(String id){
        Subscription subscription = RetrofitManager.getInstance("").mServices.getHistoryIllness(id)
                .map(new HttpResultFunc<MedicalHistoryBean>())
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<MedicalHistoryBean>(mContext) {
                    @Override
                    protected void _onNext(MedicalHistoryBean bean) {

                        // The root layout is made visible only once a record has arrived.
                        llRoot.setVisibility(View.VISIBLE);
                        mData = bean;
                        setData();
                    }

                    @Override
                    protected void _onError(String msg) {
                        // Replaces an empty error message with a default failure text.
                        ToastUtils.showToast("温馨提示","".equals(msg)?"获取病例失败":msg, 0);

                    }
                });
        // Adds the subscription to the base activity's mRxManager instead of keeping it in a field
        // here.
        mRxManager.add(subscription);
    }

    @Override
    public void onBackPressed() {
        // Checks each link for null because the viewer may never have been created.
        if (mAdapter != null && mAdapter.transferImage != null && mAdapter.transferImage.isShown()) {
            mAdapter.transferImage.dismiss();
        } else {
            super.onBackPressed();
        }
    }
}
