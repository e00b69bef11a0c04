/*
 * Shows the order for one prescription and lets the user pick a processing option, a dose count
 * and delivery or pickup, then passes a filled ConfirmOrderBean on to ConfirmOrderLastActivity.
 * initView reads the prescription id, and initData fetches the order info. setData then fills the
 * views and loads the default processing option into the price fields. After that, setPrice
 * recalculates the prices whenever the dose count, processing or delivery choice changes. Address
 * state is held in static fields so the static setAddress and setData(ReceiveAddress) can update
 * the shown address, and onActivityResult refreshes it after ChooseAddressActivity returns.
 */
package com.daldevel.sthealth.ui.zone.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.app.BaseActivity;
import com.daldevel.sthealth.app.baserx.HttpResultFunc;
import com.daldevel.sthealth.app.baserx.RxSchedulers;
import com.daldevel.sthealth.app.baserx.RxSubscriber;
import com.daldevel.sthealth.util.ToastUtils;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;
import com.daldevel.sthealth.commonwidget.NumberButton;
import com.daldevel.sthealth.model.net.bean.ConfirmOrderBean;
import com.daldevel.sthealth.model.net.bean.DetailBean;
import com.daldevel.sthealth.model.net.bean.PrescriptionOrderInfoBean;
import com.daldevel.sthealth.model.net.bean.ReceiveAddress;
import com.daldevel.sthealth.network.RetrofitManager;
import com.daldevel.sthealth.ui.main.activity.MallActivity;
import com.daldevel.sthealth.ui.main.activity.WebViewActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class ConfirmOrderActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.ll_address)
    RelativeLayout llAddress;
    @SuppressLint("StaticFieldLeak")
    private static TextView tvName;

    @SuppressLint("StaticFieldLeak")
    private static TextView tvPhone;

    @SuppressLint("StaticFieldLeak")
    private static TextView tvAddress;

    @BindView(R.id.symptoms)
    LinearLayout symptoms;
    @BindView(R.id.tv_medicine)
    TextView tvMedicine;

    @BindView(R.id.tv_program)
    TextView tvProgram;

    @BindView(R.id.tv_suggestion)
    TextView tvSuggestion;

    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.tv_medicineprice)
    TextView tvMedicineprice;

    @BindView(R.id.tv_processprice)
    TextView tvProcessprice;
    @BindView(R.id.tv_bags)
    TextView tvBags;

    @BindView(R.id.tv_distributionprice)
    TextView tvDistributionprice;
    @BindView(R.id.tv_payprice)
    TextView tvPayprice;

    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.scrollview)
    ScrollView scrollview;
    /**
     * Address list shared by every static method; setAddress shows the entry whose beDefault is
     * "0", or the first entry if none has it.
     */
    private static List<ReceiveAddress> addressdata = new ArrayList<>();
    @BindView(R.id.number_button)
    NumberButton numberButton;
    /**
     * Delivery mode copied into the order: "1" while delivery is checked and "0" after switching
     * to pickup.
     */
    private String transWay = "1";
    private int prescriptionId;

    /**
     * Dose count at or above which extraTransPrice replaces transprice as the shipping fee, both
     * in setPrice and in submitOrder.
     */
    private int extraExpressNum;
    private Double extraTransPrice;

    private Double transprice;
    private PrescriptionOrderInfoBean mData;
    private int processId;
    private int medicineNum;
    private String processDesc;
    private Double processprice;
    private String medicine;
    /**
     * Set only by setAddress and copied into the order; while addressid still has its initial
     * value, confirming with delivery checked is refused.
     */
    private static ReceiveAddress addressBean;
    private static String addressid = "";

    @BindView(R.id.tv_clinic)
    TextView tvClinic;

    @BindView(R.id.checkbox)
    AppCompatCheckBox checkbox;

    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.tv_totalprice)
    TextView tvTotalprice;
    @BindView(R.id.cb_noprocess)
    AppCompatCheckBox cbNoprocess;
    @BindView(R.id.cb_process)
    AppCompatCheckBox cbProcess;
    @BindView(R.id.cb_nodistribution)
    AppCompatCheckBox cbNodistribution;
    @BindView(R.id.cb_distribution)
    AppCompatCheckBox cbDistribution;
    @BindView(R.id.tv_totalmedicineprice)
    TextView tvtotalMedicineprice;
    @BindView(R.id.tv_process)
    TextView tvProcess;
    @BindView(R.id.ll_process)
    LinearLayout llProcess;

    /**
     * Processing options from the server; the checkbox handlers assume index 0 belongs to
     * cbNoprocess and index 1 to cbProcess, and beDefault 0 marks the selected one.
     */
    private List<DetailBean> processType;

    @Override
    public void initView() {
        ntb.setTitleText("下单");
        tvName = (TextView) findViewById(R.id.tv_name);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        prescriptionId = getIntent().getIntExtra("id", 0);
        // setFlags replaces the paint's flags with the strike-through flag alone, so these two
        // totals appear crossed out next to the pay price.
        tvTotalprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tvtotalMedicineprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // Registered by hand because @OnClick on onClick covers only four other ids; the cb_ cases
        // in that switch are reached through these listeners.
        cbDistribution.setOnClickListener(this);
        cbNodistribution.setOnClickListener(this);
        cbNoprocess.setOnClickListener(this);
        cbProcess.setOnClickListener(this);
    }

    /**
     * Must finish before any setPrice call, because setPrice reads mData and the process, shipping
     * and dose fields that this method loads.
     */
    private void setData(PrescriptionOrderInfoBean data) {

        //重置收货地址
        if (data.logisticsAddresses != null && data.logisticsAddresses.size() > 0) {
            addressdata.clear();
            addressdata.addAll(data.logisticsAddresses);
            setAddress();
        } else {
            tvAddress.setText("请选择收货地址");
        }

        //处理症状
        ArrayList<String> list = new ArrayList<>();
        // Collects each symptom's dictseq in server order so addView can show one row per entry.
        for (int i = 0; i < data.symptomMap.size(); i++) {
            list.add(data.symptomMap.get(i).dictseq);
        }
        addView(symptoms, list);
        //处理药材价格
        tvMedicineprice.setText("￥" + data.prescriptionTotalPrice);
        //处理药材名字
        if (data.prescriptionMedicineList != null && data.prescriptionMedicineList.size() > 0) {
            // Joins name, dosage and unit per entry with "、" between entries, for example entries
            // (X, 10, g) and (Y, 5, g) give "X10g、Y5g"; the result also goes into the order as
            // medicine.
            String s = data.prescriptionMedicineList.get(0).medicine + data.prescriptionMedicineList.get(0).dosage + data.prescriptionMedicineList.get(0).unit;
            for (int i = 1; i < data.prescriptionMedicineList.size(); i++) {
                s = s + "、" + data.prescriptionMedicineList.get(i).medicine + data.prescriptionMedicineList.get(i).dosage + data.prescriptionMedicineList.get(i).unit;
            }
            medicine = s;
            tvMedicine.setText(s);
        }
        //处理剂型
        if (data.medicineProcess != null) {
            tvProgram.setText(data.medicineProcess.name);
        }
        //处理煎煮方式
        if (data.medicineProcessType != null) {
            processType = data.medicineProcessType;
            // With two options, the one whose beDefault is 0 gets checked and has its limits and
            // prices loaded; if neither has beDefault 0, no box is checked and the fields keep
            // their earlier values.
            if (data.medicineProcessType.size() == 2) {
                cbNoprocess.setText(processType.get(0).name);
                cbProcess.setText(processType.get(1).name);
                for (int i = 0; i < processType.size(); i++) {
                    if (processType.get(i).beDefault == 0) {
                        if (i == 0) {
                            cbNoprocess.setChecked(true);
                            cbProcess.setChecked(false);
                        } else {
                            cbNoprocess.setChecked(false);
                            cbProcess.setChecked(true);
                        }

                        processId = processType.get(i).id;
                        // The number button takes the option's min, max and default, and
                        // medicineNum starts at that default so the first price matches the shown
                        // count.
                        tvSuggestion.setText("(推荐" + processType.get(i).defaultNumber + "副,最多" + processType.get(i).maxNumber + "副)");
                        numberButton.setMax(processType.get(i).maxNumber);
                        numberButton.setMin(processType.get(i).minNumber);
                        numberButton.setNumber(processType.get(i).defaultNumber);
                        medicineNum = processType.get(i).defaultNumber;
                        processprice = processType.get(i).processPrice;
                        processDesc = processType.get(i).name;
                        transprice = processType.get(i).transExpensesPrice;
                        extraExpressNum = processType.get(i).extraExpressNum;
                        extraTransPrice = processType.get(i).extraExpressPrice;
                    }
                }
            } else if (data.medicineProcessType.size() == 1) {
                cbNoprocess.setChecked(true);
                cbProcess.setVisibility(View.GONE);
                cbNoprocess.setText(processType.get(0).name);
                processId = processType.get(0).id;
                tvSuggestion.setText("(推荐" + processType.get(0).defaultNumber + "副,最多" + processType.get(0).maxNumber + "副)");
                numberButton.setMin(processType.get(0).minNumber);
                numberButton.setMax(processType.get(0).maxNumber);
                numberButton.setNumber(processType.get(0).defaultNumber);
                medicineNum = processType.get(0).defaultNumber;
                processprice = processType.get(0).processPrice;
                processDesc = processType.get(0).name;
                transprice = processType.get(0).transExpensesPrice;
                extraExpressNum = processType.get(0).extraExpressNum;
                extraTransPrice = processType.get(0).extraExpressPrice;
            }
        }

        // Registered after the limits are set; every change updates medicineNum and reprices,
        // while reaching a limit only shows a toast with that limit.
        numberButton.setBuyListener(new NumberButton.BuyListener() {
            @Override
            public void onBuyMin(int number) {
                ToastUtils.show("温馨提示", "至少购买" + number + "副", Toast.LENGTH_SHORT);
            }

            @Override
            public void onBuyMax(int number) {
                ToastUtils.show("温馨提示", "最多购买" + number + "副", Toast.LENGTH_SHORT);
            }

            @Override
            public void onBuyChange(int number) {
                medicineNum = number;
                setPrice();
            }
        });
        //计算价格
        setPrice();
    }

    /**
     * If several entries have beDefault "0", the last one wins because the loop does not stop at
     * the first match; this expects addressdata to hold at least one entry.
     */
    public static void setAddress() {
        tvName.setVisibility(View.VISIBLE);
        tvPhone.setVisibility(View.VISIBLE);
        boolean ischeck = false;
        for (int i = 0; i < addressdata.size(); i++) {
            ReceiveAddress item = addressdata.get(i);
            if ("0".equals(item.beDefault)) {
                tvName.setText(item.name);
                tvPhone.setText(item.phone);
                tvAddress.setText(item.locationSeqcn + "-" + item.address);
                addressBean = item;
                addressid = item.id;
                ischeck = true;
            }
        }
        if (!ischeck) {
            tvName.setText(addressdata.get(0).name);
            tvPhone.setText(addressdata.get(0).phone);
            tvAddress.setText(addressdata.get(0).locationSeqcn + "-" + addressdata.get(0).address);
            addressBean = addressdata.get(0);
            addressid = addressdata.get(0).id;
        }
    }


    /**
     * Clears old children first so that repeated calls do not stack rows, then inflates one
     * read-only item_symptoms row per string with its delete frame hidden.
     */
    public void addView(LinearLayout linear, ArrayList<String> list) {
        linear.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_symptoms, null);
            TextView delete = (TextView) view.findViewById(R.id.tv_symptom);
            FrameLayout layout = (FrameLayout) view.findViewById(R.id.iv_delete);
            layout.setVisibility(View.GONE);
            linear.addView(view);
            delete.setText(list.get(i));
        }
    }

    @Override
    public void initData() {
        getData();
    }

    @Override
    public void initPresenter() {

    }

    public void getData() {
        // The request runs on the io scheduler and is delivered on the main thread after
        // HttpResultFunc unwraps it; adding it to mRxManager ties the subscription to this screen.
        Subscription subscription = RetrofitManager.getInstance("").mServices.getOrderInfo(prescriptionId)
                .map(new HttpResultFunc<PrescriptionOrderInfoBean>())
                .compose(RxSchedulers.<PrescriptionOrderInfoBean>io_main())
                .subscribe(new RxSubscriber<PrescriptionOrderInfoBean>(mContext) {
                    @Override
                    protected void _onNext(PrescriptionOrderInfoBean data) {
                        // Content and the bottom bar are shown on any result, but setData runs
                        // only for non-null data, so mData stays unset after an empty response.
                        scrollview.setVisibility(View.VISIBLE);
                        llBottom.setVisibility(View.VISIBLE);
                        if (data != null) {
                            mData = data;
                            setData(data);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        ToastUtils.show("温馨提示", message, Toast.LENGTH_SHORT);
                    }
                });
        mRxManager.add(subscription);
    }

    /**
     * Needs mData and the price fields loaded by setData; request code 1 makes onActivityResult
     * close this screen once the next step returns RESULT_OK.
     */
    public void submitOrder() {
        ConfirmOrderBean bean = new ConfirmOrderBean();
        bean.prescriptionId = prescriptionId;
        bean.addressBean = addressBean;
        bean.medicine = medicine;
        bean.medicinePrice = mData.prescriptionTotalPrice;
        // Sends the total processing fee, not the per-dose one, for example 5.0 per dose × 3 doses
        // = 15.0.
        bean.processPrice = processprice * medicineNum;
        bean.processDesc = processDesc;
        bean.processId = processId;
        bean.medicineNum = medicineNum;
        bean.favorable = mData.favorable;
        bean.creditsExchangeMaps = mData.creditsExchangeMaps;
        bean.transway = transWay;
        bean.drugstore=mData.drugstore;
        // Same threshold as setPrice: with extraExpressNum 5, 3 doses use transprice and 5 or more
        // use extraTransPrice, which are both 0.0 after pickup was chosen.
        if (medicineNum >= extraExpressNum) {
            bean.transExpensesPrice = extraTransPrice;
        } else {
            bean.transExpensesPrice = transprice;
        }

        Intent intent = new Intent(mContext, ConfirmOrderLastActivity.class);
        intent.putExtra("data", bean);
        startActivityForResult(intent, 1);
    }

    @OnClick({R.id.ll_address, R.id.tv_confirm, R.id.tv_clinic, R.id.tv_agreement})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_address:
                Intent intent = new Intent(mContext, ChooseAddressActivity.class);
                // The shared list is sent as a Serializable extra; request code 5 matches the
                // branch in onActivityResult that reads the returned list.
                intent.putExtra("data", (Serializable) addressdata);
                startActivityForResult(intent, 5);
                break;
            case R.id.tv_confirm:
                // An address is required only when delivery is checked; with pickup the order can
                // go ahead without one.
                if (cbDistribution.isChecked() && "".equals(addressid)) {
                    ToastUtils.show("温馨提示", "未选择地址", Toast.LENGTH_SHORT);
                    return;
                }
                if (checkbox.isChecked()) {
                    submitOrder();
                } else {
                    ToastUtils.show("温馨提示", "请阅读并同意《示例订单协议》", Toast.LENGTH_SHORT);
                }
                break;
            case R.id.tv_clinic:
                if (mData.drugstore != null) {
                    Intent intent2 = new Intent(mContext, MallActivity.class);
                    intent2.putExtra("data", mData.drugstore);
                    startActivity(intent2);
                }
                break;
            case R.id.tv_agreement:
                Intent intent3 = new Intent(mContext, WebViewActivity.class);
                intent3.putExtra("url", "http://www.health-shop.example/agreement/html/order-agreement.html");
                startActivity(intent3);
                break;
            // The processing pair acts like a radio group: a tap always leaves the tapped box
            // checked, and only a switch from the other option swaps beDefault, loads option 0's
            // limits and fees, and resets the dose count to its default.
            case R.id.cb_noprocess:
                tvBags.setVisibility(View.GONE);
                cbNoprocess.setChecked(true);
                if (cbProcess.isChecked()) {
                    cbProcess.setChecked(false);
                    processId = processType.get(0).id;
                    // Keeping beDefault current lets cb_distribution later restore the shipping
                    // fees of whichever option is selected.
                    processType.get(0).beDefault = 0;
                    processType.get(1).beDefault = 1;
                    tvSuggestion.setText("(推荐" + processType.get(0).defaultNumber + "副,最多" + processType.get(0).maxNumber + "副)");
                    numberButton.setMin(processType.get(0).minNumber);
                    numberButton.setMax(processType.get(0).maxNumber);
                    numberButton.setNumber(processType.get(0).defaultNumber);
                    medicineNum = processType.get(0).defaultNumber;
                    processprice = processType.get(0).processPrice;
                    processDesc = processType.get(0).name;
                    // Even if pickup is checked, loading these fees does no harm, because setPrice
                    // sets them back to 0.0 first.
                    transprice = processType.get(0).transExpensesPrice;
                    extraExpressNum = processType.get(0).extraExpressNum;
                    extraTransPrice = processType.get(0).extraExpressPrice;
                    setPrice();
                }
                break;
            // Mirrors cb_noprocess for option 1, and also shows the estimated bag count that
            // setPrice computes.
            case R.id.cb_process:
                tvBags.setVisibility(View.VISIBLE);
                cbProcess.setChecked(true);
                if (cbNoprocess.isChecked()) {
                    cbNoprocess.setChecked(false);
                    processId = processType.get(1).id;
                    processType.get(1).beDefault = 0;
                    processType.get(0).beDefault = 1;
                    tvSuggestion.setText("(推荐" + processType.get(1).defaultNumber + "副,最多" + processType.get(1).maxNumber + "副)");
                    numberButton.setMin(processType.get(1).minNumber);
                    numberButton.setMax(processType.get(1).maxNumber);
                    numberButton.setNumber(processType.get(1).defaultNumber);
                    medicineNum = processType.get(1).defaultNumber;
                    processprice = processType.get(1).processPrice;
                    processDesc = processType.get(1).name;
                    transprice = processType.get(1).transExpensesPrice;
                    extraExpressNum = processType.get(1).extraExpressNum;
                    extraTransPrice = processType.get(1).extraExpressPrice;
                    setPrice();
                }
                break;
            // Pickup sets both shipping fees to zero and shows tvClinic, which links to the
            // drugstore when mData has one.
            case R.id.cb_nodistribution:
                tvClinic.setVisibility(View.VISIBLE);
                cbNodistribution.setChecked(true);
                if (cbDistribution.isChecked()) {
                    cbDistribution.setChecked(false);
                    transprice = 0.0;
                    extraTransPrice = 0.0;
                    transWay = "0";
                    setPrice();
                }
                break;
            // Restores the shipping fees and threshold from whichever option has beDefault 0,
            // which is why the processing cases keep beDefault up to date.
            case R.id.cb_distribution:
                tvClinic.setVisibility(View.GONE);
                cbDistribution.setChecked(true);
                if (cbNodistribution.isChecked()) {
                    cbNodistribution.setChecked(false);
                    for (int i = 0; i < processType.size(); i++) {
                        if (processType.get(i).beDefault == 0) {
                            transprice = processType.get(i).transExpensesPrice;
                            extraExpressNum = processType.get(i).extraExpressNum;
                            extraTransPrice = processType.get(i).extraExpressPrice;
                        }
                    }
                    transWay = "1";
                    setPrice();
                }
                break;
        }
    }

    /**
     * Pay price is (prescriptionPayPrice + processprice) × doses + shipping, for example (25 + 5)
     * × 3 + 10 = 100, shown as "￥100.00".
     */
    private void setPrice() {
        // Zeroing here, on every call, keeps a processing switch from bringing shipping back while
        // pickup is checked.
        if (cbNodistribution.isChecked()) {
            transprice = 0.0;
            extraTransPrice = 0.0;
        }

        // The dose count picks the shipping tier: with extraExpressNum 5, a count of 5 or more
        // shows extraTransPrice and anything lower shows transprice.
        if (medicineNum >= extraExpressNum) {
            tvDistributionprice.setText("￥" + extraTransPrice);
            Double result = mData.prescriptionPayPrice * medicineNum + processprice * medicineNum + extraTransPrice;
            // The struck-through total is (prescriptionTotalPrice + processprice) × doses + shipping.
            // For example, (30 + 5) × 3 + 10 = 115, shown as "￥115.00".
            Double total = mData.prescriptionTotalPrice * medicineNum + processprice * medicineNum + extraTransPrice;
            tvPayprice.setText("￥" + String.format("%.2f",result));
            tvTotalprice.setText("￥" + String.format("%.2f",total));
        } else {
            tvDistributionprice.setText("￥" + transprice);
            Double result = mData.prescriptionPayPrice * medicineNum + processprice * medicineNum + transprice;
            Double total = mData.prescriptionTotalPrice * medicineNum + processprice * medicineNum + transprice;
            tvPayprice.setText("￥" + String.format("%.2f",result));
            tvTotalprice.setText("￥" + String.format("%.2f",total));
        }
        // Not formatted, so the Double prints as is, for example 5.0 × 3 shows "￥15.0".
        tvProcessprice.setText("￥" + processprice * medicineNum);
        // Bag estimate rounds doses × weight / 100, for example 3 × 250 / 100 = 7.5, and
        // Math.round turns that into 8.
        double bag = medicineNum * mData.prescriptionWeight / 100.0;
        tvBags.setText("(预计" + (Math.round(bag)) + "袋)");
    }

    /**
     * Walks the list backwards so that removing an entry does not skip the next one; every earlier
     * entry loses default status, any entry with the same id is dropped and bean is appended,
     * while bean's own beDefault is left unchanged.
     */
    public static void setData(ReceiveAddress bean) {
        for (int i = addressdata.size() - 1; i >= 0; i--) {
            addressdata.get(i).beDefault = "1";
            if (addressdata.get(i).id.equals(bean.id)) {
                addressdata.remove(i);
            }
        }
        addressdata.add(bean);
        setAddress();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so backing out of either screen leaves the current state as
        // it was.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 5) {
                List<ReceiveAddress> datas = (List<ReceiveAddress>) data.getSerializableExtra("data");
                // Refills the same static list object instead of replacing it, so the other static
                // methods keep seeing the update.
                addressdata.clear();
                addressdata.addAll(datas);
                setAddress();
            } else if (requestCode == 1) {
                finish();
            }
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.act_confirmorder;
    }
}
