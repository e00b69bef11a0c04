/*
 * Lets the user withdraw part of a balance passed in through the intent. The typed amount is
 * clamped to the balance, a net figure from calculateTax is shown, and the confirm button opens a
 * SecurityPwdDialog. When that dialog reports a complete password, commit posts the amount and
 * password. Certain error codes make getPayError fetch the attempt counts and show a warning
 * inside the same dialog. The dialog field is shared by these steps, and it is always assigned
 * before commit runs because commit is only called from that dialog's listener.
 */
package com.daldevel.sthealth.ui.zone.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.daldevel.sthealth.R;
import com.daldevel.sthealth.app.BaseActivity;
import com.daldevel.sthealth.app.baserx.HttpResultFunc;
import com.daldevel.sthealth.app.baserx.RxSchedulers;
import com.daldevel.sthealth.app.baserx.RxSubscriber;
import com.daldevel.sthealth.commonwidget.CompleteDialog;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;
import com.daldevel.sthealth.commonwidget.SecurityPwdDialog;
import com.daldevel.sthealth.model.net.bean.PayErrorBean;
import com.daldevel.sthealth.network.RetrofitManager;
import com.daldevel.sthealth.util.ToastUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;

import rx.Subscription;

/**
 * 提取薪资
 */

public class GetSalaryActivity extends BaseActivity {
    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.et_money)
    EditText etMoney;
    @BindView(R.id.tv_finallymoney)
    TextView tvFinallymoney;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    /**
     * Available balance from the "money" extra, 0 when absent; the upper bound for the typed
     * amount.
     */
    private double money;
    /**
     * The password dialog currently open; each confirm click replaces it, and the request
     * callbacks dismiss or update this instance.
     */
    private SecurityPwdDialog dialog;

    @Override
    public int getLayoutId() {
        return R.layout.act_getsalary;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        ntb.setTitleText("提取薪资");
        money = getIntent().getDoubleExtra("money", 0);
        tvMoney.setText("￥" + String.format("%.2f", money));
        etMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clamping here starts only once the change begins past the second character, so
                // short inputs pass through untouched.
                if (start > 1) {
                    int changemoneynum = Integer.parseInt(s.toString());
                    if (changemoneynum > money) {
                        // The balance is truncated to whole units, e.g. a balance of 1234.56
                        // clamps an entry of 2000 to 1234.
                        s = String.valueOf((int) money);
                        etMoney.setText(s);
                    }
                    etMoney.setSelection(s.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fewer than three characters show 0.00 and disable confirm, so an entry such as
                // 50 cannot be submitted.
                if (etMoney.length() >= 3) {
                    int changemoneynum = Integer.parseInt(etMoney.getText().toString());
                    btnConfirm.setEnabled(true);
                    if (changemoneynum > money) {
                        changemoneynum = (int)money;
                        // setText fires this watcher again; on that pass the value equals the
                        // truncated balance, is no longer greater, and the recursion ends.
                        etMoney.setText(String.valueOf(changemoneynum));
                        etMoney.setSelection(String.valueOf(changemoneynum).length());
                    }
                    // The net amount shown is computed from the clamped whole value, not from the
                    // raw text.
                    tvFinallymoney.setText(String.format("%.2f", calculateTax(changemoneynum)));
                } else {
                    tvFinallymoney.setText("0.00");
                    btnConfirm.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.btn_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                dialog = new SecurityPwdDialog(this);
                dialog.setOnInputCompleteListener(new SecurityPwdDialog.OnInputCompleteListener() {
                    @Override
                    public void inputComplete(String code) {
                        commit(code);
                    }
                });
                dialog.show();
                break;
        }
    }

    private void commit(String paypwd) {
        // LinkedHashMap keeps price before payPassword, so the JSON string handed to
        // RetrofitManager.getInstance lists the keys in the same order as the request map.
        HashMap<String, Object> map = new LinkedHashMap<>();
        map.put("price", etMoney.getText().toString());
        map.put("payPassword", paypwd);
        Subscription subscribe = RetrofitManager.getInstance(new Gson().toJson(map)).mServices
                .getMoney(map)
                .map(new HttpResultFunc<String>())
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<String>(mContext) {

                    @Override
                    protected void _onNext(String basebean) {
                        dialog.dismiss();
                        // Its confirm callback returns RESULT_OK to the caller and closes this
                        // screen.
                        CompleteDialog completeDialog = new CompleteDialog(mContext);
                        completeDialog.setOnCompleteListener(new CompleteDialog.CompleteListener() {
                            @Override
                            public void onConfirm() {
                                setResult(RESULT_OK);
                                finish();
                            }
                        });
                    }

                    @Override
                    protected void _onError(String message) {
                    }

                    @Override
                    protected void _onErrorCode(int code, String msg) {
                        // Codes 103 and 5 both fetch the current attempt counts so the dialog can
                        // show them. Code 4 closes the dialog first. Any other code shows the
                        // server message, or a fixed text when that message is empty.
                        if (code == 103) {
                            getPayError();
                        } else if (code == 5) {
                            getPayError();
                        } else if (code == 4) {
                            dialog.dismiss();
                            ToastUtils.show("温馨提示", "短信验证码错误", 0);
                        } else {
                            ToastUtils.show("温馨提示", "".equals(msg) ? "请求失败" : msg, 0);
                        }
                    }
                });
        mRxManager.add(subscribe);
    }

    private void getPayError() {
        Subscription subscribe = RetrofitManager.getInstance("").mServices
                .getPayError()
                .map(new HttpResultFunc<PayErrorBean>())
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<PayErrorBean>(mContext, false) {

                    @Override
                    protected void _onNext(PayErrorBean bean) {
                        // A null bean leaves the dialog unchanged.
                        if (bean != null) {
                            String message =
                                    "密码输入错误" + bean.times + "次，若输入错误超过" + bean.maxTimes + "次，提现功能将被锁定1小时";
                            // times and maxTimes arrive as strings and are compared as integers;
                            // e.g. times 5 with maxTimes 5 replaces the count message with the
                            // locked message.
                            if (Integer.parseInt(bean.times) >= Integer.parseInt(bean.maxTimes)) {
                                message = "账号已被锁定,请稍后再试";
                            }
                            dialog.showWarning(message, bean.available.equals("1"));
                        }

                    }

                    @Override
                    protected void _onError(String message) {
                    }
                });
        mRxManager.add(subscribe);
    }

    /**
     * Computes the net figure for a whole amount in brackets. Below 800 it is returned unchanged.
     * From 800 to 4000 a fifth of the part above 800 is subtracted, e.g. 1000 gives 960. Above
     * 4000, yundian becomes 80% of the amount and tiered rates apply to it.
     */
    private double calculateTax(int money) {
        double yundian = money;
        double jiama = yundian;
        if (yundian >= 800) {
            if (yundian <= 4000) {
                jiama = jiama - 0.2 * (yundian - 800);
            } else {
                // Worked values: 5000 gives yundian 4000 and a result of 5000 - 800 = 4200; 30000
                // gives yundian 24000 and 30000 - 4000*0.3 - 4000 = 24800.
                yundian = 0.8 * yundian;
                if (yundian <= 20000) {
                    jiama = jiama - yundian * 0.2;
                } else if (yundian <= 50000) {
                    jiama = jiama - (yundian - 20000) * 0.3 - 4000;
                } else {
                    // Above 50000 of yundian, the 0.4 rate applies to the excess plus fixed 9000
                    // and 4000 deductions; e.g. 100000 gives yundian 80000 and 100000 - 12000 -
                    // 13000 = 75000.
                    jiama = jiama - (yundian - 50000) * 0.4 - 9000 - 4000;
                }
            }
        } else {
            jiama = yundian;
        }
        return jiama;
    }
}
