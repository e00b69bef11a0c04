/*
 * Dashboard for the user's health records: eight entry rows open the matching record screens,
 * status labels show how complete each record is, and a list shows one health advice item. On each
 * onResume with a user held in AppConfig.userInfo, it fetches completeness data and the advice
 * through RetrofitManager and registers both subscriptions with mRxManager. Without a user it
 * blanks the labels. Completeness results are written into the shared AppConfig.userInfo and saved
 * through UserInfoCache, so other code reading that object sees the refreshed values. Clicking any
 * entry with no user opens LoginActivity instead.
 */
package com.daldevel.sthealth.ui.main.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.app.BaseFragment;
import com.daldevel.sthealth.app.baseapp.AppConfig;
import com.daldevel.sthealth.app.baserx.HttpResultFunc;
import com.daldevel.sthealth.app.baserx.RxSchedulers;
import com.daldevel.sthealth.app.baserx.RxSubscriber;
import com.daldevel.sthealth.cache.UserInfoCache;
import com.daldevel.sthealth.model.net.bean.HealthAdvice;
import com.daldevel.sthealth.model.net.bean.UserInfo;
import com.daldevel.sthealth.network.RetrofitManager;
import com.daldevel.sthealth.ui.adapter.HealthAdviceAdapter;
import com.daldevel.sthealth.ui.adapter.baseadapter.OnItemClickListeners;
import com.daldevel.sthealth.ui.adapter.baseadapter.ViewHolder;
import com.daldevel.sthealth.ui.health.activity.FamilyRecorderActivity;
import com.daldevel.sthealth.ui.health.activity.FamilyVIPManagerActivity;
import com.daldevel.sthealth.ui.health.activity.HealthDataActivity;
import com.daldevel.sthealth.ui.health.activity.HealthEvaluationActivity;
import com.daldevel.sthealth.ui.health.activity.LifeDataActivity;
import com.daldevel.sthealth.ui.health.activity.MyLifeActivity;
import com.daldevel.sthealth.ui.health.activity.MyRecorderAcrivity;
import com.daldevel.sthealth.ui.health.activity.MySecretActivity;
import com.daldevel.sthealth.ui.main.activity.WebViewActivity;
import com.daldevel.sthealth.ui.zone.activity.LoginActivity;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * 描    述：健康数据管理
 */

public class HealthyDataFragment extends BaseFragment {
    /**
     * The eight rows below are click targets for onClick; the generated binding attaches their
     * listeners.
     */
    @BindView(R.id.mydata)
    LinearLayout mydata;
    @BindView(R.id.healthdata)
    LinearLayout healthdata;
    @BindView(R.id.myrecorder)
    LinearLayout myrecorder;
    @BindView(R.id.homerecorder)
    LinearLayout homerecorder;
    @BindView(R.id.mysecret)
    LinearLayout mysecret;
    @BindView(R.id.evaluating)
    LinearLayout evaluating;
    @BindView(R.id.life)
    LinearLayout life;
    @BindView(R.id.homevip)
    LinearLayout homevip;
    /**
     * Status labels filled by update and blanked by onResume when no user is set.
     */
    @BindView(R.id.mydatastate)
    TextView mydatastate;
    @BindView(R.id.lifedata)
    TextView lifedatastate;
    @BindView(R.id.recorderstate)
    TextView recorderstate;
    @BindView(R.id.secretstate)
    TextView secretstate;
    @BindView(R.id.healthyscore)
    TextView healthyscore;

    @Override
    public void initPresenter() {

    }

    /**
     * A reused list that holds at most one advice item. It is cleared and refilled on each
     * successful fetch, then handed to the adapter.
     */
    private List<HealthAdvice> mData = new ArrayList<>();
    private HealthAdviceAdapter mAdapter;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    @Override
    protected void initView() {
        //初始化recyclerView
        mAdapter = new HealthAdviceAdapter(mActivity, new ArrayList<>(), false);
        // The adapter starts with an empty list. Only items whose type is "web" react to clicks:
        // they open WebViewActivity with the advice's title and url as the "title" and "url"
        // extras that WebViewActivity reads.
        mAdapter.setOnItemClickListener(new OnItemClickListeners<HealthAdvice>() {
            @Override
            public void onItemClick(ViewHolder holder, HealthAdvice healthAdvice, int position) {
                // The constant comes first in equals, so a null type simply means no action.
                if ("web".equals(healthAdvice.type)) {
                    Intent intent = new Intent(getContext(), WebViewActivity.class);
                    intent.putExtra("title", healthAdvice.web_advice.title);
                    intent.putExtra("url", healthAdvice.web_advice.url);
                    startActivity(intent);
                }
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {

    }

    /**
     * Any click without a user in AppConfig.userInfo goes to LoginActivity and returns before the
     * switch, so no record screen opens. The healthdata row opens LifeDataActivity while the
     * mydata row opens HealthDataActivity. The two family entries go through startVipAct rather
     * than startActivity.
     */
    @OnClick({R.id.evaluating, R.id.healthdata, R.id.homerecorder, R.id.homevip, R.id.life, R.id.mydata, R.id.myrecorder, R.id.mysecret})
    public void onClick(View view) {
        if (AppConfig.userInfo == null) {
            startActivity(LoginActivity.class);
            return;
        }
        switch (view.getId()) {
            case R.id.evaluating:
                //健康评估
                startActivity(HealthEvaluationActivity.class);
                break;
            case R.id.healthdata:
                //健康档案
                startActivity(LifeDataActivity.class);
                break;
            case R.id.homerecorder:
                //家人电子病历
                startVipAct(FamilyRecorderActivity.class);

                break;
            case R.id.homevip:
                //家人VIP管理
                startVipAct(FamilyVIPManagerActivity.class);
                break;
            case R.id.life:
                //生活中心入口
                startActivity(MyLifeActivity.class);
                break;
            case R.id.mydata:
                //我的信息
                startActivity(HealthDataActivity.class);
                break;
            case R.id.myrecorder:
                //我的电子病历
                startActivity(MyRecorderAcrivity.class);
                break;
            case R.id.mysecret:
                //大病个人私密
                startActivity(MySecretActivity.class);
                break;
        }

    }


    /**
     * Runs on every return to the fragment, so both requests repeat each time it becomes visible.
     * With no user the labels are cleared so no earlier values stay on screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (AppConfig.userInfo != null) {
            //更新信息
            getUserInfo();
            getHealthAdvice();
        } else {
            healthyscore.setText("");
            mydatastate.setText("");
            secretstate.setText("");
            recorderstate.setText("");
            lifedatastate.setText("");
        }

    }


    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        // Requests record completeness, mapped through HttpResultFunc into a UserInfo. The empty
        // _onError leaves the labels unchanged on failure.
        Subscription subscription = RetrofitManager.getInstance("").mServices
                .getDataIntegrity()
                .map(new HttpResultFunc<>())
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<UserInfo>(mActivity, false) {

                    @Override
                    protected void _onNext(UserInfo info) {
                        // Labels are refreshed first. Then only the five completeness fields are
                        // copied into the shared AppConfig.userInfo, leaving its other fields as
                        // they were, before the whole object is saved through UserInfoCache.
                        HealthyDataFragment.this.update(info);
                        //保存数据
                        AppConfig.userInfo.healthData = info.healthData;
                        AppConfig.userInfo.healthValue = info.healthValue;
                        AppConfig.userInfo.illnessIntegrity = info.illnessIntegrity;
                        AppConfig.userInfo.secretIntegrity = info.secretIntegrity;
                        AppConfig.userInfo.historyIllnessIntegrity = info.historyIllnessIntegrity;
                        UserInfoCache.getInstance().saveUserInfo(getContext(), AppConfig.userInfo);
                    }

                    @Override
                    protected void _onError(String message) {
                    }
                });
        // Handed to the base class's mRxManager, which holds both request subscriptions of this
        // fragment.
        mRxManager.add(subscription);
    }

    /**
     * Maps completeness codes to labels. For illnessIntegrity, "0" gives 未填写, "1" gives 未完整 and
     * any other value gives 完整. For secretIntegrity and historyIllnessIntegrity, only "0" counts
     * as 未填写 and anything else as 已填写. These three fields must be non-null because equals is
     * called on them. The life label is fixed at 选填 whenever info is present.
     */
    private void update(UserInfo info) {
        if (info != null) {
            lifedatastate.setText("选填");
            //我的个人资料
            if (info.illnessIntegrity.equals("0")) {
                mydatastate.setText("未填写");
            } else if (info.illnessIntegrity.equals("1")) {
                mydatastate.setText("未完整");
            } else {
                mydatastate.setText("完整");
            }
            //大病个人隐私
            if (info.secretIntegrity.equals("0")) {
                secretstate.setText("未填写");
            } else {
                secretstate.setText("已填写");
            }

            //家庭病史
            if (info.historyIllnessIntegrity.equals("0")) {
                recorderstate.setText("未填写");
            } else {
                recorderstate.setText("已填写");
            }

            //健康评估
            if (info.healthValue != null && !"0".equals(info.memberType)) {
                healthyscore.setText(info.healthValue + "分");
            }
        } else {
            // A null info blanks every label, matching onResume's no-user branch.
            healthyscore.setText("");
            mydatastate.setText("");
            secretstate.setText("");
            recorderstate.setText("");
            lifedatastate.setText("");
        }
    }

    /**
     * 获取健康建议
     */
    private void getHealthAdvice() {
        // Only a non-null advice replaces the list, so a null result or an error keeps the item
        // already shown.
        Subscription subscription = RetrofitManager.getInstance("").mServices
                .getHealthAdvice()
                .map(new HttpResultFunc<>())
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<HealthAdvice>(getContext(), false) {
                    @Override
                    protected void _onNext(HealthAdvice healthAdvice) {
                        if (healthAdvice != null) {
                            // Clearing first keeps the list at a single item however often
                            // onResume refetches.
                            mData.clear();
                            mData.add(healthAdvice);
                            mAdapter.setNewData(mData);
                        }
                    }

                    @Override
                    protected void _onError(String message) {

                    }
                });
        mRxManager.add(subscription);
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_recorder;
    }
}
