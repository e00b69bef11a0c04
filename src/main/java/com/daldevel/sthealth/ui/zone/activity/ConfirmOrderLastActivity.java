/*
 * Shows a read-only summary of an order passed in by intent, lets the user pick one credits offer
 * to lower the shown price, and submits the order before opening payment. initView reads the
 * ConfirmOrderBean, and setData fills the views, computes payprice and builds the credits picker.
 * The picker's callbacks change creditsId and the shown total. commit sends the bean's ids, the
 * remark and any chosen creditsId, and a RESULT_OK from payment finishes this screen with
 * RESULT_OK.
 */
package com.daldevel.sthealth.ui.zone.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.google.gson.Gson;
import com.daldevel.sthealth.R;
import com.daldevel.sthealth.app.BaseActivity;
import com.daldevel.sthealth.app.baserx.HttpResultFunc;
import com.daldevel.sthealth.app.baserx.RxSchedulers;
import com.daldevel.sthealth.app.baserx.RxSubscriber;
import com.daldevel.sthealth.util.ToastUtils;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;
import com.daldevel.sthealth.model.net.bean.ConfirmOrderBean;
import com.daldevel.sthealth.model.net.bean.CreditsExchangeBean;
import com.daldevel.sthealth.model.net.bean.OrderBean;
import com.daldevel.sthealth.network.RetrofitManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;

public class ConfirmOrderLastActivity extends BaseActivity {

    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.ll_address)
    RelativeLayout llAddress;
    @BindView(R.id.tv_medicine)
    TextView tvMedicine;
    @BindView(R.id.tv_originalprice)
    TextView tvOriginalprice;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_program)
    TextView tvProgram;
    @BindView(R.id.tv_programprice)
    TextView tvProgramprice;
    @BindView(R.id.tv_transprice)
    TextView tvTransprice;
    @BindView(R.id.tv_sale)
    TextView tvSale;
    @BindView(R.id.ll_sale)
    LinearLayout llSale;
    @BindView(R.id.tv_integral)
    TextView tvIntegral;
    @BindView(R.id.ll_integral)
    LinearLayout llIntegral;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.tv_payprice)
    TextView tvPayprice;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_addresstype)
    TextView addresstype;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;

    /**
     * Order summary taken from the intent extra "data"; the other methods read it and none changes
     * it.
     */
    private ConfirmOrderBean confirmOrderBean;
    /**
     * Id of the chosen credits offer; 0 means none, and commit() adds sale fields only when it is
     * non-zero.
     */
    private int creditsId;
    /**
     * Built only by initOptions, which setData calls only when at least one credits option
     * qualifies.
     */
    private OptionsPickerView credictOptions;

    /**
     * Price before any credits deduction, computed once in setData. Picker callbacks subtract from
     * it for display but never store the result, so picking again or cancelling starts from the
     * undiscounted amount.
     */
    private double payprice;

    @Override
    public int getLayoutId() {
        return R.layout.act_lastconfirmorder;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        ntb.setTitleText("确认订单");
        confirmOrderBean = (ConfirmOrderBean) getIntent().getSerializableExtra("data");
        // Without the extra, setData is skipped and the layout keeps its default texts and visible
        // rows.
        if (confirmOrderBean != null) {
            setData();
        }
    }

    public void setData() {
        // transway "1" shows the delivery address from addressBean; any other value shows the
        // drugstore's details as the pickup place.
        if (confirmOrderBean.transway.equals("1")) {
            addresstype.setText("收货地址");
            tvName.setText(confirmOrderBean.addressBean.name);
            tvPhone.setText(confirmOrderBean.addressBean.phone);
            tvAddress.setText(confirmOrderBean.addressBean.locationSeqcn + "-" + confirmOrderBean.addressBean.address);
        } else {
            addresstype.setText("自取地址");
            tvName.setText(confirmOrderBean.drugstore.name);
            tvPhone.setText(confirmOrderBean.drugstore.phone);
            tvAddress.setText(confirmOrderBean.drugstore.address);
        }

        tvMedicine.setText(confirmOrderBean.medicine);
        tvOriginalprice.setText("￥" + confirmOrderBean.medicinePrice);
        tvNumber.setText(confirmOrderBean.medicineNum + "");

        tvProgram.setText(confirmOrderBean.processDesc);
        tvProgramprice.setText("￥" + confirmOrderBean.processPrice);

        tvTransprice.setText("￥" + confirmOrderBean.transExpensesPrice);
        // favorable is a price multiplier, and 1 means no discount, so the discount row is hidden.
        // Example: 2 items at 150 with favorable 0.8 give sale = 2 × 150 × 0.2 = 60, shown next to
        // the multiplier times ten (8) as the discount level.
        if (confirmOrderBean.favorable == 1) {
            llSale.setVisibility(View.GONE);
        } else {
            double sale = confirmOrderBean.medicineNum * confirmOrderBean.medicinePrice * (1 - confirmOrderBean.favorable);
            tvSale.setText(confirmOrderBean.favorable * 10 + "折（-￥" + String.format("%.2f", sale) + ")");
        }
        double total = confirmOrderBean.medicineNum * confirmOrderBean.medicinePrice;
        // The discount applies to the medicine only; processing and transport are added in full.
        // With the numbers above plus processPrice 10 and transport 5, the result is 300 × 0.8 +
        // 10 + 5 = 255.00.
        payprice = total * confirmOrderBean.favorable + confirmOrderBean.processPrice + confirmOrderBean.transExpensesPrice;
        tvPayprice.setText("￥" + String.format("%.2f", payprice));
        // one credits option per full 100 of the medicine total
        if (confirmOrderBean.creditsExchangeMaps != null && confirmOrderBean.creditsExchangeMaps.size() > 0) {
            // Offers are limited by both the floor of total/100 and the list length. A total of
            // 300 with five offers keeps the first three, while a total of 99 keeps none and hides
            // the row.
            if (Math.floor(total / 100) > 0) {
                List<CreditsExchangeBean> options1Items = new ArrayList<>();
                for (int i = 0; i < Math.floor(total / 100); i++) {
                    // The index check stops at the list's end; because i only grows, add(i, …)
                    // always appends.
                    if (i < confirmOrderBean.creditsExchangeMaps.size())
                        options1Items.add(i, confirmOrderBean.creditsExchangeMaps.get(i));
                }
                initOptions(options1Items);
            } else {
                llIntegral.setVisibility(View.GONE);
            }
        } else {
            llIntegral.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {

    }


    @OnClick({R.id.ll_integral, R.id.tv_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_integral:
                credictOptions.show();
                break;
            case R.id.tv_confirm:
                commit();
                break;
        }
    }

    /**
     * Builds the request body as nested maps: the prescription and the process type each go as an
     * object holding only an id, and the delivery address is added only for transway "1".
     */
    private void commit() {
        Map<String, Object> map = new HashMap<>();
        Map<String, Object> prescription = new HashMap<>();
        prescription.put("id", confirmOrderBean.prescriptionId);
        Map<String, Object> processType = new HashMap<>();
        processType.put("id", confirmOrderBean.processId);
        map.put("medicineProcessType", processType);
        map.put("transWay", confirmOrderBean.transway);
        map.put("number", confirmOrderBean.medicineNum);
        if (confirmOrderBean.transway.equals("1")) {
            Map<String, Object> address = new HashMap<>();
            address.put("id", confirmOrderBean.addressBean.id);
            map.put("logisticsAddress", address);
        }
        map.put("prescription", prescription);
        map.put("remark", etRemark.getText().toString().trim());
        // Sale fields are sent only when a credits offer was confirmed in the picker and not
        // cancelled since.
        if (creditsId != 0) {
            map.put("saleType", "2");
            map.put("saleId", creditsId);
        }
        // The same map goes both as its Gson JSON text to getInstance and as the submitOrder body.
        // HttpResultFunc maps the response to an OrderBean, and RxSchedulers.io_main() sets the
        // threads for the call and its result.
        Subscription subscription = RetrofitManager.getInstance(new Gson().toJson(map))
                .mServices.submitOrder(map)
                .map(new HttpResultFunc<OrderBean>())
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<OrderBean>(mContext) {
                    @Override
                    protected void _onNext(OrderBean bean) {
                        // On success the created order is handed to PayActivity with request code
                        // 1, and its result decides whether this screen closes.
                        Intent intent = new Intent(mContext, PayActivity.class);
                        intent.putExtra("order", bean);
                        startActivityForResult(intent, 1);
                    }

                    @Override
                    protected void _onError(String message) {
                        // An empty error message is replaced by a generic failure text so the
                        // toast is never blank.
                        ToastUtils.showToast("温馨提示", "".equals(message) ? "提交失败" : message, 0);
                    }
                });
        mRxManager.add(subscription);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK closes this screen and passes RESULT_OK on to its caller. The request code
        // is not checked, and this class starts only one activity for a result.
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    /**
     * Builds a single-column picker over options1Items with a custom layout whose buttons replace
     * the library's defaults.
     */
    private void initOptions(final List<CreditsExchangeBean> options1Items) {
        int color = getResources().getColor(R.color.main_color);
        //条件选择器
        credictOptions = new OptionsPickerView.Builder(mContext, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                CreditsExchangeBean credits = options1Items.get(options1);

                tvIntegral.setText(credits.exchangeDesc);
                creditsId = credits.id;
                // Example: with payprice 255.00 and exchangePrice 20 the view shows 235.00, while
                // payprice itself stays 255.
                tvPayprice.setText("￥" + String.format("%.2f", payprice - credits.exchangePrice));
            }
        })
                .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView ttvFinish = (TextView) v.findViewById(R.id.tv_finish);
                        final TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
                        TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
                        tvTitle.setText("使用积分？");
                        ttvFinish.setText("确定");
                        tvCancel.setText("取消");

                        ttvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData makes the picker report its current position to
                                // onOptionsSelect before the dialog closes.
                                credictOptions.returnData();
                                credictOptions.dismiss();
                            }
                        });
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cancelling clears any earlier choice, not just this dialog: the
                                // id, the label and the shown price all return to the no-credits
                                // state.
                                creditsId = 0;
                                tvIntegral.setText("使用积分抵扣？");
                                tvPayprice.setText("￥" + String.format("%.2f", payprice));
                                credictOptions.dismiss();
                            }
                        });

                    }
                })
                .setDividerColor(color)
                .setLineSpacingMultiplier(2.0f)
                .isDialog(false)
                .build();
        credictOptions.setPicker(options1Items);
    }
}
