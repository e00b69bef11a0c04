/*
 * Shows a combo or a count package for purchase and lists the coupons the server returns for it.
 * The user can pick at most one coupon, and the displayed price is recomputed on each pick.
 * Confirming either creates an order and opens PayActivity, or, for a coupon whose discountType is
 * not "1", buys directly with the coupon. A successful payment or coupon purchase returns
 * RESULT_OK to the caller and closes the screen. The click handler and the purchase calls share
 * couponid, where 0 means no coupon, and couponBean.
 */
package com.daldevel.sthealth.ui.zone.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.daldevel.sthealth.R;
import com.daldevel.sthealth.app.BaseActivity;
import com.daldevel.sthealth.app.baserx.HttpResultFunc;
import com.daldevel.sthealth.app.baserx.RxSchedulers;
import com.daldevel.sthealth.app.baserx.RxSubscriber;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;
import com.daldevel.sthealth.model.net.bean.ComboCouponBean;
import com.daldevel.sthealth.model.net.bean.OrderBean;
import com.daldevel.sthealth.network.RetrofitManager;
import com.daldevel.sthealth.ui.adapter.ComboCouponAdapter;
import com.daldevel.sthealth.ui.adapter.baseadapter.OnItemClickListeners;
import com.daldevel.sthealth.ui.adapter.baseadapter.ViewHolder;
import com.daldevel.sthealth.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;

public class BuyComboActivity extends BaseActivity {
    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_payprice)
    TextView tvPayprice;
    @BindView(R.id.ll_coupon)
    LinearLayout llCoupon;
    /**
     * Package id from the "id" extra, 0 if absent; sent as comboid.
     */
    private int id;
    private String combodesc;
    private String combotitledesc;
    /**
     * Price shown before any coupon is chosen, taken from the "comboprice" extra; restored when a
     * coupon is unchecked.
     */
    private double price = 0.00d;
    private double comboprice = 0.00d;

    private List<ComboCouponBean> mData = new ArrayList<>();
    private ComboCouponAdapter mAdapter;
    private String baseType;
    private ComboCouponBean couponBean;
    /**
     * 0 means no coupon is selected; onClick uses it to choose the purchase path.
     */
    private int couponid;
    /**
     * Base amount for discount coupons, taken from the "price" extra and separate from the
     * displayed price.
     */
    private double mprice = 0.00d;

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        combodesc = getIntent().getStringExtra("combodesc");
        combotitledesc = getIntent().getStringExtra("combotitledesc");
        baseType = getIntent().getStringExtra("baseType");
        price = getIntent().getDoubleExtra("comboprice", 0.00);
        mprice = getIntent().getDoubleExtra("price", 0.00);
        id = getIntent().getIntExtra("id", 0);
        // "combo" gives the combo title; any other value, including null, gives the count title.
        if ("combo".equals(baseType)) {
            ntb.setTitleText("购买套餐");
        } else {
            ntb.setTitleText("购买次数");
        }

        getComboCoupon();

        tvType.setText(combotitledesc);
        tvDesc.setText(combodesc);
        tvPayprice.setText("￥" + String.format("%.2f", price));
        mAdapter = new ComboCouponAdapter(mContext, mData, true, true);
        mAdapter.setOnItemClickListener(new OnItemClickListeners<ComboCouponBean>() {
            @Override
            public void onItemClick(ViewHolder holder, ComboCouponBean data, int position) {
                // Toggles the tapped coupon; the loop below then unchecks every other row, so at
                // most one stays checked.
                mData.get(position).ischecked = !mData.get(position).ischecked;
                couponBean = mData.get(position);
                if (couponBean.ischecked){
                    couponid = couponBean.id;
                    // Discount type "1" scales mprice by discountRate, so mprice 100 and rate 0.8
                    // give 80.00; any other type shows 0.00.
                    if ("1".equals(couponBean.discountType)){
                        comboprice = mprice * couponBean.discountRate;
                    }else {
                        comboprice = 0.00;
                    }
                }else {
                    // Unchecking resets to no coupon and the original price.
                    couponid = 0;
                    comboprice = price;
                }

                for (int i = 0; i < mData.size(); i++) {
                    if (i != position) {
                        mData.get(i).ischecked = false;
                    }
                }

                tvPayprice.setText("￥" + String.format("%.2f", comboprice));

                // A full refresh is needed so the cleared check marks on the other rows are
                // redrawn.
                mAdapter.notifyDataSetChanged();
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setHasFixedSize(true);
    }

    private void buyCombo() {
        Map<String, Object> param = new HashMap<>();
        // Sends couponid 0 when no coupon is chosen.
        param.put("comboid", id);
        param.put("couponid", couponid);
        param.put("baseType", baseType);
        Subscription subscription = RetrofitManager.getInstance(new Gson().toJson(param))
                .mServices
                .buyCombo(param)
                .map(new HttpResultFunc<>())
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<OrderBean>(mContext) {
                    @Override
                    protected void _onNext(OrderBean data) {
                        Intent intent = new Intent(mContext, PayActivity.class);
                        intent.putExtra("order", data);
                        // Request code 122 lets onActivityResult recognise the payment result.
                        startActivityForResult(intent, 122);
                    }

                    @Override
                    protected void _onError(String message) {
                        // The server message is not shown; every failure shows the same text.
                        ToastUtils.showMessage("温馨提示", "购买失败", Toast.LENGTH_SHORT);
                    }
                });

        mRxManager.add(subscription);
    }

    private void buyComboByCoupon(){
        Map<String, Object> param = new HashMap<>();
        param.put("comboid", id);
        param.put("couponid", couponid);
        Subscription subscription = RetrofitManager.getInstance(new Gson().toJson(param))
                .mServices
                .buyComboByCoupon(param)
                .map(new HttpResultFunc<>())
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<String>(mContext) {
                    @Override
                    protected void _onNext(String s) {
                        ToastUtils.showMessage("温馨提示", "购买成功！", Toast.LENGTH_SHORT);

                        // After the toast, this waits one second on the UI thread, then reports
                        // RESULT_OK and finishes.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }

                                setResult(Activity.RESULT_OK);
                                finish();
                            }
                        });
                    }

                    @Override
                    protected void _onError(String message) {
                        ToastUtils.showMessage("温馨提示", "购买失败", Toast.LENGTH_SHORT);
                    }
                });

        mRxManager.add(subscription);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            // Requests 4 and 122 that return RESULT_OK are passed up so the caller also sees
            // success; other results leave the screen open.
            if (requestCode == 4 || requestCode == 122) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.act_buycombo;
    }

    private void getComboCoupon() {
        Subscription subscription = RetrofitManager.getInstance("")
                .mServices
                .queryComboCoupon(baseType, id)
                .map(new HttpResultFunc<>())
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<List<ComboCouponBean>>(mContext) {
                    @Override
                    protected void _onNext(List<ComboCouponBean> list) {
                        // A null or empty list, like an error, hides the coupon section, so
                        // couponid stays 0 and confirm takes the plain purchase path.
                        if (list != null && list.size() > 0) {
                            mAdapter.setNewData(list);
                        } else {
                            llCoupon.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        llCoupon.setVisibility(View.GONE);
                    }
                });

        mRxManager.add(subscription);
    }

    @OnClick(R.id.tv_confirm)
    public void onClick() {
        // couponid is non-zero only while couponBean is checked, so couponBean here is the
        // selected coupon.
        if (couponid == 0){
            buyCombo();
        }else {
            // Discount coupons still go through an order and payment; other coupon types buy with
            // the coupon alone.
            if ("1".equals(couponBean.discountType)){
                buyCombo();
            }else {
                buyComboByCoupon();
            }
        }
    }
}
