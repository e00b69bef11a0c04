/*
 * Shows the detail screen for one order. initView reads the order number from the launching
 * intent, initData fetches the detail for it, and setData fills the layout from the result held in
 * mData. setData switches between two layouts: pick-up, with store name, address and a barcode of
 * the pick code, and delivery, with shipping address and the latest tracking entry. A click on the
 * tracking row opens either the store screen or the tracking screen. The confirm button posts a
 * receipt confirmation and closes the screen with RESULT_OK on success.
 */
package com.daldevel.sthealth.ui.zone.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.daldevel.sthealth.util.BarcodeEncoder;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;
import com.daldevel.sthealth.model.net.bean.ClinicBean;
import com.daldevel.sthealth.model.net.bean.LogisticsDetailBean;
import com.daldevel.sthealth.model.net.bean.OrderDetailBean;
import com.daldevel.sthealth.network.RetrofitManager;
import com.daldevel.sthealth.ui.main.activity.MallActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;

public class OrderDetailActivity extends BaseActivity {
    @BindView(R.id.img_code)
    ImageView imgCode;
    @BindView(R.id.tv_phone2)
    TextView tvphone2;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.view_pay)
    View viewPay;
    @BindView(R.id.rl_code)
    RelativeLayout rlCode;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_medicinedesc)
    TextView tvMedicinedesc;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.tv_payprice)
    TextView tvPayprice;
    @BindView(R.id.tv_ordernum)
    TextView tvOrdernum;
    @BindView(R.id.tv_creattime)
    TextView tvCreattime;
    @BindView(R.id.tv_paytime)
    TextView tvPaytime;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.ll_pay)
    LinearLayout llPay;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.rl_address)
    RelativeLayout rlAddress;
    @BindView(R.id.tv_acceptstation)
    TextView tvAcceptstation;
    @BindView(R.id.tv_accepttime)
    TextView tvAccepttime;
    @BindView(R.id.tv_dealtime)
    TextView tvDealtime;
    @BindView(R.id.rl_logistics)
    RelativeLayout rlLogistics;
    @BindView(R.id.tv_medicinetitle)
    TextView tvMedicinetitle;
    @BindView(R.id.tv_programprice)
    TextView tvProgramprice;
    @BindView(R.id.tv_originalprice)
    TextView tvOriginalprice;
    @BindView(R.id.tv_saleprice)
    TextView tvSaleprice;
    @BindView(R.id.tv_numbers)
    TextView tvNumbers;
    @BindView(R.id.tv_totalprice)
    TextView tvTotalprice;
    @BindView(R.id.tv_program)
    TextView tvProgram;
    @BindView(R.id.tv_transprice)
    TextView tvTransprice;
    @BindView(R.id.totalprice)
    TextView totalprice;
    @BindView(R.id.tv_autoconfirmtime)
    TextView tvConfirmtime;

    /**
     * Set only in the delivery branch of setData, and only when the response carries at least one
     * tracking entry.
     */
    private List<LogisticsDetailBean.LogisticsJson> logisticsJson;
    private LogisticsDetailBean logisticsDetail;
    /**
     * Store from the response, set only for pick-up orders and passed to MallActivity when the
     * tracking row is clicked.
     */
    private ClinicBean clinicBean;
    /**
     * Order detail from the last successful fetch; it is null until then, yet setData and the
     * click handlers dereference it.
     */
    private OrderDetailBean mData;

    @Override
    public int getLayoutId() {
        return R.layout.act_orderdetail;
    }

    @Override
    public void initPresenter() {

    }

    /**
     * Order number from the "orderNum" intent extra; initView must store it before initData sends
     * it in the request.
     */
    private String orderNum;

    @Override
    public void initView() {
        ntb.setTitleText("订单详情");
        orderNum = getIntent().getStringExtra("orderNum");

    }

    /**
     * io_main runs the request on the IO scheduler and delivers the result to the main thread. The
     * subscription is registered with mRxManager from the base activity.
     */
    @Override
    public void initData() {

        Subscription subscription = RetrofitManager.getInstance("")
                .mServices
                .getOrderDetails(orderNum)
                .map(new HttpResultFunc<OrderDetailBean>())
                .compose(RxSchedulers.<OrderDetailBean>io_main())
                .subscribe(new RxSubscriber<OrderDetailBean>(mContext) {
                    @Override
                    protected void _onNext(OrderDetailBean orderDetailBean) {
                        // Only a non-null detail reveals llRoot and fills the views; a null body
                        // leaves the screen unchanged.
                        if (orderDetailBean != null) {
                            llRoot.setVisibility(View.VISIBLE);
                            mData = orderDetailBean;
                            setData();
                        }
                    }

                    @Override
                    protected void _onError(String message) {

                    }
                });
        mRxManager.add(subscription);
    }

    public void setData() {
        // Both are hidden first, so only the SENDED branch below ends up showing the
        // confirm-receipt row.
        viewPay.setVisibility(View.GONE);//中间线
        llPay.setVisibility(View.GONE);//按钮

        if (mData.status.equals("FINISHED")) {
            tvStatus.setText("交易成功");
        } else if (mData.status.equals("CANCEL")) {
            tvStatus.setText("订单取消");
        } else if (mData.status.equals("TOPAY")) {
            tvStatus.setText("待付款");
        } else if (mData.status.equals("OPERATE")) {
            tvStatus.setText("正在处理");
        } else if (mData.status.equals("FILLED")) {
            tvStatus.setText("已抓药");
        } else if (mData.status.equals("DECOCTED")) {
            tvStatus.setText("已煎药");
        } else if (mData.status.equals("SENDED")) {
            tvStatus.setText("已快递");
            llPay.setVisibility(View.VISIBLE);
            viewPay.setVisibility(View.VISIBLE);
        } else if (mData.status.equals("WAIT_FOR_TAKE")) {
            tvStatus.setText("等待自取");
        } else if (mData.status.equals("ERROR")) {
            tvStatus.setText("售后订单");
        } else {
            // Any status not listed above gets the same "processing" text as OPERATE.
            tvStatus.setText("正在处理");
        }


        // A null or empty auto-confirm time clears the text.
        if (mData.autoConfirmTime != null && !"".equals(mData.autoConfirmTime)) {
            tvConfirmtime.setText(mData.autoConfirmTime);
        } else {
            tvConfirmtime.setText("");
        }

        if (mData.remark != null && !"".equals(mData.remark)) {
            tvRemark.setText(mData.remark);
        } else {
            // A null or empty remark shows "无" (none).
            tvRemark.setText("无");
        }

        tvphone2.setText(mData.drugstoreMap.phone);

        // transWay "0" means pick-up; every other value, including null, takes the delivery
        // branch.
        if ("0".equals(mData.transWay)) {

            clinicBean = mData.drugstoreMap;
            tvAcceptstation.setText("取货地址：" + clinicBean.name);
            // In pick-up mode the two tracking lines are reused to show the store name and
            // address, in the main color.
            tvAccepttime.setTextColor(getResources().getColor(R.color.main_color));
            if (clinicBean.address != null && !"".equals(clinicBean.address)) {
                tvAccepttime.setText(clinicBean.address);
            } else {
                tvAccepttime.setVisibility(View.GONE);
            }
            tvDealtime.setVisibility(View.GONE);
            rlAddress.setVisibility(View.GONE);
            rlCode.setVisibility(View.VISIBLE);
            tvCode.setText(mData.pickCode);

            // Draws the pick code as a barcode into imgCode.
            ecoad(mData.pickCode);


        } else {
            rlCode.setVisibility(View.GONE);
            rlAddress.setVisibility(View.VISIBLE);

            // A null send time hides the dispatch line instead of printing "null".
            if (mData.sendTime != null) {
                tvDealtime.setText("发货时间：" + mData.sendTime);
            } else {
                tvDealtime.setVisibility(View.GONE);
            }

            if (mData.logisticsDetail != null) {
                // The latest tracking entry is taken as the last one in the list: with three
                // entries, index 2 is shown. An empty or null list shows a not-found message
                // instead.
                if (mData.logisticsDetail.logisticsJson != null && mData.logisticsDetail.logisticsJson.size() > 0) {
                    rlLogistics.setVisibility(View.VISIBLE);
                    logisticsDetail = mData.logisticsDetail;
                    logisticsJson = mData.logisticsDetail.logisticsJson;
                    tvAcceptstation.setText(logisticsJson.get(logisticsJson.size() - 1).AcceptStation);
                    tvAccepttime.setTextColor(Color.parseColor("#AAAAAA"));
                    tvAccepttime.setText(logisticsJson.get(logisticsJson.size() - 1).AcceptTime);
                } else {
                    tvAcceptstation.setText("未查询到快递信息...");
                    tvDealtime.setVisibility(View.GONE);
                }
            } else {
                // With no logistics detail at all, shows a "being processed" notice and hides both
                // time lines.
                tvAcceptstation.setText("订单处理中，请耐心等待...");
                tvAccepttime.setVisibility(View.GONE);
                tvDealtime.setVisibility(View.GONE);
            }

        }


        // The receiver block is filled only when an address object is present; otherwise the
        // layout's own text stays.
        if (mData.logisticsAddresses != null) {
            tvName.setText("收货人：" + mData.logisticsAddresses.name);
            tvPhone.setText(mData.logisticsAddresses.phone);
            tvAddress.setText("收货地址：" + mData.logisticsAddresses.locationSeqcn + "-" + mData.logisticsAddresses.address);
        }

        if (mData.prescriptionMedicine != null) {
            List<OrderDetailBean.Medicine> prescriptionMedicine = mData.prescriptionMedicine;
            if (prescriptionMedicine.size() > 0) {
                // Joins each entry as name, dosage and 克, separated by full-width commas. For
                // example, entries A with 10 and B with 5 give "A10克，B5克". The first entry is
                // appended before the loop so that no leading comma appears.
                StringBuilder builder = new StringBuilder();
                builder.append(prescriptionMedicine.get(0).medicine).append(prescriptionMedicine.get(0).dosage).append("克");
                for (int i = 1; i < prescriptionMedicine.size(); i++) {
                    builder.append("，").append(prescriptionMedicine.get(i).medicine).append(prescriptionMedicine.get(i).dosage).append("克");

                }
                tvMedicinedesc.setText(builder.toString());
            }
        }
        if (mData.payTime != null) {
            // The title uses the first ten characters of payTime.
            tvMedicinetitle.setText(mData.payTime.substring(0, 10) + "处方药材订单");
        }
        tvProgramprice.setText("￥ " + mData.processPrice);
        tvOriginalprice.setText("￥ " + mData.productOriginalPrice);
        tvSaleprice.setText("￥ " + mData.salePrice);
        tvNumbers.setText(mData.buyNumber + "副");

        if (mData.medicineProcessType != null) {
            tvProgram.setText(mData.medicineProcessType.name);
            // The freight amount is shown only for transWay "1", and any other value reads "自取".
            // None of this is set when medicineProcessType is null.
            if ("1".equals(mData.transWay)) {
                tvTransprice.setText("￥ " + mData.transExpenses);
            } else {
                tvTransprice.setText("自取");
            }
        }


        // A null total hides both its label and its value.
        if (mData.orderTotalPrice != null) {
            tvTotalprice.setText("￥ " + mData.orderTotalPrice);
        } else {
            totalprice.setVisibility(View.GONE);
            tvTotalprice.setVisibility(View.GONE);
        }

        tvPayprice.setText("￥ " + mData.payPrice);

        tvOrdernum.setText("订单编号：" + mData.orderNum);
        tvCreattime.setText("创建时间：" + mData.createTime);
        tvPaytime.setText("付款时间：" + mData.payTime);


    }

    /**
     * Builds a 300 by 100 dp encoder, converted to pixels. An encoding failure is printed and
     * leaves imgCode unchanged.
     */
    public void ecoad(String pickCode) {
        BarcodeEncoder barcodeEncoder = new BarcodeEncoder(DensityUtils.dp2px(300.0F), DensityUtils.dp2px(100.0F));
        Bitmap bitmap;
        try {
            bitmap = barcodeEncoder.encode(pickCode);
            imgCode.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both ids are routed here by ButterKnife. This handler reads mData, so it assumes the detail
     * has already loaded.
     */
    @OnClick({R.id.rl_logistics, R.id.tv_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_logistics:
                // Pick-up orders open MallActivity with the store from setData. Delivery orders
                // open LogisticsActivity with the tracking detail, and nothing happens if that
                // detail is null.
                if ("0".equals(mData.transWay)) {
                    Intent intent = new Intent(mContext, MallActivity.class);
                    intent.putExtra("data", clinicBean);
                    startActivity(intent);
                } else {
                    if (mData.logisticsDetail != null) {
                        Intent intent = new Intent(mContext, LogisticsActivity.class);
                        intent.putExtra("data", mData.logisticsDetail);
                        startActivity(intent);
                    }
                }
                break;

            case R.id.tv_confirm:
                confirmReceipt();
                break;
        }
    }

    /**
     * Sends the order number in a one-entry map. The same map is serialized to JSON with Gson for
     * RetrofitManager.getInstance, and the map itself is passed to confirmReceipt.
     */
    private void confirmReceipt() {
        Map<String, Object> map = new HashMap<>();
        map.put("orderNum", mData.orderNum);
        String strEntity = new Gson().toJson(map);

        Subscription subscription = RetrofitManager.getInstance(strEntity)
                .mServices
                .confirmReceipt(map)
                .map(new HttpResultFunc<String>())
                .compose(RxSchedulers.<String>io_main())
                .subscribe(new RxSubscriber<String>(mContext) {
                    @Override
                    protected void _onNext(String s) {
                        // Success returns RESULT_OK to the caller and closes the screen; the empty
                        // error callback leaves the screen open.
                        setResult(RESULT_OK);
                        finish();

                    }

                    @Override
                    protected void _onError(String message) {

                    }
                });
        mRxManager.add(subscription);
    }
}
