/*
 * Shows the user's share earnings: a summary from sharedValuesBaseInfo and a paged list of invited
 * users from getInvitedUserList. initView starts the list at page 0, initData loads the summary,
 * and scrolling to rest at the end of a full page of 20 requests the next page. The summary sets
 * money and isDrawDeposit. The withdraw button reads these to either open GetSalaryActivity or
 * show a tip. An OK return from any started screen reloads only the summary.
 */
package com.daldevel.sthealth.ui.zone.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.app.BaseActivity;
import com.daldevel.sthealth.app.baserx.HttpResultFunc;
import com.daldevel.sthealth.app.baserx.RxSchedulers;
import com.daldevel.sthealth.app.baserx.RxSubscriber;
import com.daldevel.sthealth.util.ToastUtils;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;
import com.daldevel.sthealth.model.net.bean.SharedScoreInfo;
import com.daldevel.sthealth.model.net.bean.SharedScoreUserBean;
import com.daldevel.sthealth.network.RetrofitManager;
import com.daldevel.sthealth.ui.adapter.MyShareScoreAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class MyShareScoreActivity extends BaseActivity {

    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_desc2)
    TextView tvDesc2;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_extract)
    TextView tvExtract;
    /**
     * Zero-based index of the invited-user page last requested. It is incremented before each
     * scroll request and decremented when a reply is empty or a later page fails.
     */
    private int page;
    private MyShareScoreAdapter mAdapter;
    /**
     * Balance from the summary. It is shown with two decimals and passed to GetSalaryActivity as
     * the money extra.
     */
    private double money;
    /**
     * Withdrawal state from the summary. It stays null until getInfo succeeds, and while it is
     * null no branch in onClick matches, so a tap does nothing.
     */
    private String isDrawDeposit;

    @Override
    public int getLayoutId() {
        return R.layout.act_mysharescore;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        ntb.setTitleText("我的分享业绩");
        mAdapter = new MyShareScoreAdapter(mContext, new ArrayList<>(), false);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // newState 为 0 表示静止，停在整页末尾时加载下一页
                if (newState == 0) {
                    // The next page loads only when the last visible position ends a multiple of
                    // 20 and the adapter count is also a multiple of 20. For example, 40 items
                    // with position 39 visible and page 1 requests page 2, while 35 items never
                    // trigger a load.
                    if ((layoutManager.findLastVisibleItemPosition() + 1) % 20 == 0) {
                        if (mAdapter.getItemCount() % 20 == 0) {
                            page += 1;
                            getData(page);
                        }
                    }
                }
            }
        });
        // The list load starts here, in initView, before initData requests the summary.
        getData(page);
    }

    @OnClick(R.id.tv_extract)
    public void onClick() {
        // Only available opens the withdrawal screen with the balance. The other four known states
        // each show a fixed tip, and any other value does nothing.
        if ("available".equals(isDrawDeposit)) {
            Intent intentGetSalary = new Intent(mContext, GetSalaryActivity.class);
            intentGetSalary.putExtra("money", money);
            // onActivityResult does not check request code 1; any OK result refreshes the summary.
            startActivityForResult(intentGetSalary, 1);
        } else if ("date_limit".equals(isDrawDeposit)) {
            ToastUtils.showTip("温馨提示", "提取薪资日为每月20号", 0);
        } else if ("checking".equals(isDrawDeposit)) {
            ToastUtils.showTip("温馨提示", "提现申请审核中", 0);
        }else if ("money_limit".equals(isDrawDeposit)) {
            ToastUtils.showTip("温馨提示", "金额不足100元，无法提现", 0);
        }else if ("checked".equals(isDrawDeposit)){
            ToastUtils.showTip("温馨提示","根据协议规定每月20号提现次数为一次，您当前已成功发起提现，不能再次发起提现。",0);
        }
    }

    @Override
    public void initData() {
        getInfo();
    }

    private void getInfo() {
        final Subscription subscription = RetrofitManager.getInstance("").mServices.sharedValuesBaseInfo()
                .map(new HttpResultFunc<SharedScoreInfo>())
                .compose(RxSchedulers.<SharedScoreInfo>io_main())
                .subscribe(new RxSubscriber<SharedScoreInfo>(mContext) {
                    @Override
                    protected void _onNext(SharedScoreInfo sharedScoreInfo) {
                        if (sharedScoreInfo != null) {
                            money = sharedScoreInfo.balance;
                            isDrawDeposit = sharedScoreInfo.isDrawDeposit;
                            // Prints two decimals, so a balance of 1234.5 shows as ￥1234.50.
                            tvMoney.setText("￥" + String.format("%.2f", money));
                            // The counts sit inside colored font tags, which Html.fromHtml renders
                            // as styled text in the two description views.
                            String info1 = "<big>业绩</big>（半年套餐<font color = '#ffa800'>" + sharedScoreInfo.halfComboCount + "</font>人；全年套餐<font color = '#ffa800'>" + sharedScoreInfo.wholeComboCount + "</font>人；共计<font color = '#ffa800'>" + sharedScoreInfo.comboCount + "</font>人)";
                            String info2 = "累计获得积分<font color = '#ffa800'>" + sharedScoreInfo.sumCredits + "</font>分，累计获得收益<font color = '#ffa800'>" + sharedScoreInfo.sumEarning + "</font>元";
                            tvDesc.setText(Html.fromHtml(info1));
                            tvDesc2.setText(Html.fromHtml(info2));
                        }
                    }

                    // A failed summary request keeps the previous balance and withdrawal state.
                    @Override
                    protected void _onError(String message) {

                    }
                });
        mRxManager.add(subscription);
    }

    private void getData(int page) {
        final Subscription subscription = RetrofitManager.getInstance("").mServices.getInvitedUserList(page)
                .map(new HttpResultFunc<List<SharedScoreUserBean>>())
                .compose(RxSchedulers.<List<SharedScoreUserBean>>io_main())
                .subscribe(new RxSubscriber<List<SharedScoreUserBean>>(mContext, false) {
                    @Override
                    protected void _onNext(List<SharedScoreUserBean> sharedScoreUserBeen) {
                        if (sharedScoreUserBeen != null && sharedScoreUserBeen.size() > 0) {
                            llRoot.setVisibility(View.VISIBLE);
                            // This reads the activity field, not the page parameter that shadows
                            // it, to choose between replacing at 0 and appending.
                            if (MyShareScoreActivity.this.page == 0) {
                                mAdapter.setNewData(sharedScoreUserBeen);
                            } else {
                                mAdapter.addData(sharedScoreUserBeen);
                            }
                        } else {
                            // An empty reply steps the field back, so the next scroll that comes
                            // to rest at the same end asks for the same page again.
                            MyShareScoreActivity.this.page -= 1;
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        // A failed scroll request undoes the increment, so a later scroll asks for that page again.
                        if (page > 0) {
                            MyShareScoreActivity.this.page -= 1;
                        }
                    }
                });
        mRxManager.add(subscription);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result, whatever its request code, fetches the balance and withdrawal state
        // again. The invited-user list is not reloaded.
        if (resultCode == RESULT_OK) {
            getInfo();
        }
    }
}
