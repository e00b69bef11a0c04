/*
 * Lets the user pick one extra-visit-times package and pay for it. initData loads the packages
 * together with the purchase notes and usage range. The list click handler records the chosen
 * package's id and price and keeps exactly one item checked. Confirm requires a selection;
 * buyVisitTimes then creates an order on the server and opens PayActivity with it under request
 * code 4. A RESULT_OK from PayActivity is passed back, and this screen closes.
 */
package com.daldevel.sthealth.ui.zone.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.daldevel.sthealth.R;
import com.daldevel.sthealth.app.BaseActivity;
import com.daldevel.sthealth.app.baserx.HttpResultFunc;
import com.daldevel.sthealth.app.baserx.RxSchedulers;
import com.daldevel.sthealth.app.baserx.RxSubscriber;
import com.daldevel.sthealth.util.DensityUtils;
import com.daldevel.sthealth.util.ToastUtils;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;
import com.daldevel.sthealth.commonwidget.RecyclerViewDivider;
import com.daldevel.sthealth.model.net.bean.ExtraVisitTimes;
import com.daldevel.sthealth.model.net.bean.ExtraVisitTimesBeans;
import com.daldevel.sthealth.model.net.bean.OrderBean;
import com.daldevel.sthealth.network.RetrofitManager;
import com.daldevel.sthealth.ui.adapter.BuyTimesAdapter;
import com.daldevel.sthealth.ui.adapter.baseadapter.OnItemClickListeners;
import com.daldevel.sthealth.ui.adapter.baseadapter.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;

public class BuyTimesActivity extends BaseActivity {

    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.tv_know)
    TextView tvKnow;
    @BindView(R.id.tv_range)
    TextView tvRange;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_payprice)
    TextView tvPayprice;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    private BuyTimesAdapter mAdapter;
    /**
     * Id of the selected package. A value of 0 means nothing has been picked, and onClick blocks
     * the purchase.
     */
    private int extraVisitTimeId;
    /**
     * Price of the selected package, displayed rounded to whole units.
     */
    private double price = 0;
    /**
     * Date text from the intent, placed into the purchase notes once they load.
     */
    private String date;
    /**
     * Starts empty so the adapter has a list before data arrives. initData replaces the whole
     * list.
     */
    private List<ExtraVisitTimesBeans> mData = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.act_buytimes;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        ntb.setTitleText("购买次数");
        date = getIntent().getStringExtra("date");

        // %.0f rounds half up, so a price of 12.5 would show as ￥13. At start this shows ￥0.
        tvPayprice.setText("￥" + String.format("%.0f", price));

        mAdapter = new BuyTimesAdapter(mContext, mData, true);
        mAdapter.setOnItemClickListener(new OnItemClickListeners<ExtraVisitTimesBeans>() {
            @Override
            public void onItemClick(ViewHolder holder, ExtraVisitTimesBeans extraVisitTimesBeans, int position) {
                // Reads through the mData field rather than the item argument. This works because
                // the field points to the same list that was given to setNewData.
                extraVisitTimeId = mData.get(position).id;
                price = mData.get(position).price;
                mData.get(position).ischecked = true;
                // Clears every other item's flag so only one selection remains.
                // notifyDataSetChanged then redraws all rows to show it.
                for (int i = 0; i < mData.size(); i++) {
                    if (i != position) {
                        mData.get(i).ischecked = false;
                    }
                }
                tvPayprice.setText("￥" + String.format("%.0f", price));
                mAdapter.notifyDataSetChanged();
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(mAdapter);
        recyclerView.addItemDecoration(new RecyclerViewDivider(mContext, LinearLayoutManager.VERTICAL, DensityUtils.dip2px(1.0F), getResources().getColor(R.color.background)));

    }

    private void buyVisitTimes() {
        // Only the package id is sent. The same map is also passed to RetrofitManager as JSON.
        Map<String, Object> params = new HashMap();
        params.put("extraVisitTimeId", extraVisitTimeId);
        RetrofitManager retrofitManager = RetrofitManager.getInstance(new Gson().toJson(params));
        Subscription subscription = retrofitManager.mServices.buyVisitTimes(params)
                .map(new HttpResultFunc<OrderBean>())
                .compose(RxSchedulers.<OrderBean>io_main())
                .subscribe(new RxSubscriber<OrderBean>(mContext) {
                    @Override
                    protected void _onNext(OrderBean orherBean) {
                        Intent intent = new Intent(mContext, PayActivity.class);
                        intent.putExtra("order", orherBean);
                        startActivityForResult(intent, 4);
                    }

                    @Override
                    protected void _onError(String message) {
                    }
                });
        // Added to mRxManager along with this activity's other subscriptions.
        mRxManager.add(subscription);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 4:
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }
    }

    @Override
    public void initData() {
        Subscription subscription = RetrofitManager.getInstance("").mServices.queryExtraTimes()
                .map(new HttpResultFunc<ExtraVisitTimes>())
                .compose(RxSchedulers.<ExtraVisitTimes>io_main())
                .subscribe(new RxSubscriber<ExtraVisitTimes>(mContext) {
                    @Override
                    protected void _onNext(ExtraVisitTimes extraVisitTimes) {
                        // Replaces the field with the server's list, so later clicks index into
                        // the same list the adapter shows.
                        mData = extraVisitTimes.extraVisitTimeTemplates;
                        mAdapter.setNewData(mData);
                        // Every '#' in timeBuyKnow is replaced by the date wrapped in a colored
                        // font tag. For example, notes reading "valid until #" show the date D in
                        // that color.
                        String s = "<font color = '#f27d62'>" + date + "</font>";
                        tvKnow.setText(Html.fromHtml(extraVisitTimes.timeBuyKnow.replace("#", s)));
                        tvRange.setText(extraVisitTimes.timeUseRange);
                    }

                    @Override
                    protected void _onError(String message) {
                    }
                });
        mRxManager.add(subscription);

    }

    @OnClick(R.id.tv_confirm)
    public void onClick() {
        // A zero id means no item has been clicked yet, so the user is asked to choose a count and
        // no request is sent.
        if (extraVisitTimeId == 0) {
            ToastUtils.showToast("温馨提示", "请选择次数", 0);
        } else {
            buyVisitTimes();
        }
    }
}
