/*
 * Builds a screen that charts the user's health values as one line series and shows a description
 * taken from a dictionary. initView styles the chart and starts two independent requests, one for
 * the value series and one for the "healthValueDesc" dictionary entries. Each request's callback
 * fills its own views. Each subscription is added to mRxManager so it is tracked along with the
 * activity. The add button picks the next screen from two fields of the shared AppConfig.userInfo.
 */
package com.daldevel.sthealth.ui.health.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.app.BaseActivity;
import com.daldevel.sthealth.app.baseapp.AppConfig;
import com.daldevel.sthealth.app.baserx.HttpResultFunc;
import com.daldevel.sthealth.app.baserx.RxSchedulers;
import com.daldevel.sthealth.app.baserx.RxSubscriber;
import com.daldevel.sthealth.util.ToastUtils;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;
import com.daldevel.sthealth.commonwidget.charts.LineView;
import com.daldevel.sthealth.model.net.bean.HealthValueBean;
import com.daldevel.sthealth.model.net.bean.RelationshipBean;
import com.daldevel.sthealth.network.RetrofitManager;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class HealthEvaluationActivity extends BaseActivity {

    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.line_view)
    LineView lineView;
    @BindView(R.id.btn_add)
    Button btnAdd;
    @BindView(R.id.scrollview)
    ScrollView scrollView;
    @BindView(R.id.img_empty)
    ImageView imgEmpty;
    @BindView(R.id.ll_desc)
    LinearLayout llDesc;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.title)
    TextView title;

    @Override
    public int getLayoutId() {
        return R.layout.act_healthevalution;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        ntb.setTitleText("健康曲线图");
        initLineView();
    }

    /**
     * Sets the chart's look before any data arrives, then fires both requests. Their callbacks may
     * finish in either order, because getData only touches scrollView, imgEmpty and lineView,
     * while getList only touches llDesc, tvDesc and title.
     */
    private void initLineView() {
        lineView.setColorArray(new int[]{Color.parseColor("#ec946e")});
        lineView.setDrawDotLine(false);
        lineView.setShowPopup(1);
        getData();
        getList();
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.btn_add})
    public void onClick(View view) {
        // Opens HealthDataActivity unless illnessIntegrity is "2" and healthData is not "2", in
        // which case LifeDataActivity opens. For example, illnessIntegrity "2" with healthData "1"
        // leads to LifeDataActivity, and both set to "2" leads back to HealthDataActivity.
        if (!"2".equals(AppConfig.userInfo.illnessIntegrity)) {
            startActivity(HealthDataActivity.class);
        } else if (!"2".equals(AppConfig.userInfo.healthData)) {
            startActivity(LifeDataActivity.class);
        } else {
            startActivity(HealthDataActivity.class);
        }

    }

    private void getData() {
        Subscription rxSubscription = RetrofitManager.getInstance("").mServices.getHealthValue()
                .map(new HttpResultFunc<List<HealthValueBean>>()).compose(RxSchedulers.io_main()).subscribe(new RxSubscriber<List<HealthValueBean>>(mContext) {
                    @Override
                    protected void _onNext(List<HealthValueBean> list) {
                        // A null or empty list leaves scrollView, imgEmpty and the chart
                        // untouched, so what shows then is whatever the layout set up.
                        if (null != list && list.size() > 0) {
                            ArrayList<String> mBottomTextList;
                            ArrayList<Integer> mDataList;
                            ArrayList<ArrayList<Integer>> mDataLists;

                            scrollView.setVisibility(View.VISIBLE);
                            imgEmpty.setVisibility(View.GONE);
                            mBottomTextList = new ArrayList<>();
                            mDataList = new ArrayList<>();
                            mDataLists = new ArrayList<>();
                            // Builds parallel lists where index i holds the date label and the
                            // value of the same entry, so labels line up with points. For example,
                            // entries (A, 70) and (B, 82) give labels [A, B] and data [70, 82].
                            for (int i = 0; i < list.size(); i++) {
                                mBottomTextList.add(list.get(i).cdate);
                                // If value is a String, it must hold a decimal integer, or
                                // Integer.valueOf throws NumberFormatException here.
                                mDataList.add(Integer.valueOf(list.get(i).value));
                            }
                            lineView.setBottomTextList(mBottomTextList);
                            // The chart takes a list of series, so wrapping the single list draws
                            // one line in the one colour set in initLineView.
                            mDataLists.add(mDataList);
                            lineView.setDataList(mDataLists);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        // An empty error message is replaced by a fixed fallback text before the
                        // toast is shown.
                        ToastUtils.show("温馨提示", "".equals(message) ? "获取健康值失败" : message, 0);
                    }
                });
        mRxManager.add(rxSubscription);
    }


    private void getList() {
        Subscription rxSubscription = RetrofitManager.getInstance("").mServices.getDictList("healthValueDesc")
                .map(new HttpResultFunc<List<RelationshipBean>>()).compose(RxSchedulers.io_main()).subscribe(new RxSubscriber<List<RelationshipBean>>(mContext,false) {
                    @Override
                    protected void _onNext(List<RelationshipBean> list) {
                        if (null != list && list.size() > 0) {
                            llDesc.setVisibility(View.VISIBLE);
                            tvDesc.setVisibility(View.VISIBLE);
                            // Only the first dictionary entry is shown: its dictName becomes the
                            // heading and its remark becomes the body text.
                            title.setText(list.get(0).dictName);
                            tvDesc.setText(list.get(0).remark);
                        }
                    }

                    // Does nothing, so a failed lookup leaves the description section as the
                    // layout defines it.
                    @Override
                    protected void _onError(String message) {
                    }
                });
        mRxManager.add(rxSubscription);
    }
}
