/*
 * Collects a payee account form (name, card number, bank, and a six-digit password entered twice)
 * and submits it together with a picture path passed in by the caller. Each field gets its own
 * ConfirmButtonWatcher, which enables the confirm button only while every field has content and
 * both passwords are six characters long. A click first runs the Luhn check on the card number,
 * then compares the passwords, and only then lets commit send the form through RetrofitManager. On
 * success, a completion dialog's confirm action asks AppManager to finish this screen and two
 * agreement screens.
 */
package com.daldevel.sthealth.ui.zone.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.daldevel.sthealth.R;
import com.daldevel.sthealth.app.BaseActivity;
import com.daldevel.sthealth.app.baseapp.AppManager;
import com.daldevel.sthealth.app.baserx.HttpResultFunc;
import com.daldevel.sthealth.app.baserx.RxSchedulers;
import com.daldevel.sthealth.app.baserx.RxSubscriber;
import com.daldevel.sthealth.commonwidget.CompleteDialog;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;
import com.daldevel.sthealth.network.RetrofitManager;
import com.daldevel.sthealth.util.ToastUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;

import rx.Subscription;

public class BindAccountActivity extends BaseActivity {
    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_cardids)
    EditText etCardids;
    @BindView(R.id.et_bank)
    EditText etBank;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_pwdagain)
    EditText etPwdagain;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    private String picPath;

    @Override
    public void initView() {
        ntb.setTitleText("收款账号");
        // picPath comes from the launching Intent and is only forwarded in commit; if the extra is
        // absent it stays null and goes into the request map as null.
        picPath = getIntent().getStringExtra("picPath");
        // The five watcher instances hold no state of their own; each reruns the same check over
        // all fields, so an edit in any field updates the button.
        etName.addTextChangedListener(new ConfirmButtonWatcher());
        etCardids.addTextChangedListener(new ConfirmButtonWatcher());
        etBank.addTextChangedListener(new ConfirmButtonWatcher());
        etPwd.addTextChangedListener(new ConfirmButtonWatcher());
        etPwdagain.addTextChangedListener(new ConfirmButtonWatcher());
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initData() {
    }

    @OnClick(R.id.btn_confirm)
    public void onClick() {
        //银行卡号校验
        if (!matchLuhn(etCardids.getText()
                .toString()
        )) {
            ToastUtils.showToast("温馨提示", "请输入正确格式的银行卡号", Toast.LENGTH_SHORT);
            return;
        }
        // Both lengths must be exactly 6 before the contents are compared; a length problem shows
        // the six-digit message instead of the mismatch message.
        if (etPwd.length() == 6 && etPwdagain.length() == 6) {
            if (etPwd.getText()
                    .toString()
                    .equals(etPwdagain.getText()
                            .toString()
                    )) {
                commit();
            } else {
                ToastUtils.showToast("温馨提示", "两次密码输入不一致", Toast.LENGTH_SHORT);
            }
        } else {
            ToastUtils.showToast("温馨提示", "密码为6位数", Toast.LENGTH_SHORT);
        }
    }

    /**
     * Luhn算法
     */
    public static boolean matchLuhn(String cardNumber) {
        // Every character must be a decimal digit, or Integer.valueOf throws
        // NumberFormatException; an empty string leaves the sum at 0 and returns true.
        int[] cardNoArr = new int[cardNumber.length()];
        for (int i = 0; i < cardNumber.length(); i++) {
            cardNoArr[i] = Integer.valueOf(String.valueOf(cardNumber.charAt(i)));
        }
        // Starting from the second-to-last digit and stepping left by two, each such digit is
        // doubled and, if the result has two digits, replaced by their sum: 7 becomes 14, then 1 +
        // 4 = 5.
        for (int i = cardNoArr.length - 2; i >= 0; i -= 2) {
            cardNoArr[i] <<= 1;
            cardNoArr[i] = cardNoArr[i] / 10 + cardNoArr[i] % 10;
        }
        int sum = 0;
        for (int i = 0; i < cardNoArr.length; i++) {
            sum += cardNoArr[i];
        }
        // Example: for "4242" the two 4s are doubled to 8, giving 8 + 2 + 8 + 2 = 20, which
        // passes.
        return sum % 10 == 0;
    }

    /**
     * 提交
     */
    private void commit() {
        // LinkedHashMap keeps insertion order, so the map and its JSON list name, bankNum,
        // bankAddress, password, picPath in that order.
        HashMap<String, Object> paramsMap = new LinkedHashMap<>();
        paramsMap.put("name", etName.getText()
                .toString()
        );
        paramsMap.put("bankNum", etCardids.getText()
                .toString()
        );
        paramsMap.put("bankAddress", etBank.getText()
                .toString()
        );
        paramsMap.put("password", etPwd.getText()
                .toString()
        );
        paramsMap.put("picPath", picPath);

        // The same map is serialized to JSON for RetrofitManager.getInstance and is also passed
        // directly to salesmanapply.
        String strEntity = new Gson().toJson(paramsMap);
        // The chain goes through HttpResultFunc and RxSchedulers.io_main before subscribing, and
        // the resulting subscription is added to mRxManager below.
        Subscription rxSubscription = RetrofitManager.getInstance(strEntity).mServices
                .salesmanapply(paramsMap).map(new HttpResultFunc
                        <>())
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<String>(mContext) {
                    @Override
                    protected void _onNext(String s) {
                        new CompleteDialog(BindAccountActivity.this.mContext)
                                .setOnCompleteListener(new CompleteDialog.CompleteListener() {
                                    @Override
                                    public void onConfirm() {
                                        // All three screens are finished through AppManager only
                                        // when the dialog's confirm fires, not as soon as the
                                        // request succeeds.
                                        AppManager.getAppManager()
                                                .finishActivity(SellAgreementActivity.class);
                                        AppManager.getAppManager()
                                                .finishActivity(SalesmanAgreementActivity.class);
                                        AppManager.getAppManager()
                                                .finishActivity(BindAccountActivity.class);
                                    }
                                });
                    }

                    @Override
                    protected void _onError(String message) {
                    }

                    @Override
                    protected void _onErrorCode(int code, String message) {
                        // Codes 123, 119 and 107 get fixed messages about the card number,
                        // insufficient points and missing identity verification; any other code
                        // shows the server message, or a generic failure text when that message is
                        // empty.
                        super._onErrorCode(code, message);
                        if (code == 123) {
                            ToastUtils.showToast("温馨提示", "输入卡号不是建行卡号", Toast.LENGTH_SHORT);
                        } else if (code == 119) {
                            ToastUtils.showToast("温馨提示", "用户积分不足", Toast.LENGTH_SHORT);
                        } else if (code == 107) {
                            ToastUtils.showToast("温馨提示", "用户未实名认证", Toast.LENGTH_SHORT);
                        } else {
                            ToastUtils.showToast("温馨提示", "".equals(message) ? "提交失败" : message, Toast.LENGTH_SHORT);
                        }
                    }
                });
        mRxManager.add(rxSubscription);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_bindaccount;
    }

    class ConfirmButtonWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Name, bank and card only need to be non-empty, while both passwords must be exactly
            // 6 characters; card validity and password equality are left to onClick.
            if (etName.length() > 0 && etBank.length() > 0 && etCardids.length() > 0 && etPwdagain.length() == 6 &&
                    etPwd.length() == 6) {
                btnConfirm.setEnabled(true);
            } else {
                btnConfirm.setEnabled(false);
            }
        }
    }
}
