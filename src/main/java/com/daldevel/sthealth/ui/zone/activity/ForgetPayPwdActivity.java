/*
 * Runs a two-step reset of the payment password. In step one the user enters an ID number, login
 * password, bank card number and SMS code. Confirm checks the card with a Luhn test and the login
 * password format, then check() posts the fields. On success it stores the returned token in
 * secureStr, sets isFirst to false and swaps llFirst for llSecond. In step two the two
 * new-password fields must match before commit() posts the token with the new password and closes
 * the screen; one TextWatcher class gates the confirm button for whichever step isFirst selects.
 */
package com.daldevel.sthealth.ui.zone.activity;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.daldevel.sthealth.R;
import com.daldevel.sthealth.app.BaseActivity;
import com.daldevel.sthealth.app.baserx.HttpResultFunc;
import com.daldevel.sthealth.app.baserx.RxSchedulers;
import com.daldevel.sthealth.app.baserx.RxSubscriber;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;
import com.daldevel.sthealth.network.RetrofitManager;
import com.daldevel.sthealth.util.ToastUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import rx.Subscription;

/**
 * Description：忘记支付密码
 */
public class ForgetPayPwdActivity extends BaseActivity {
    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.et_idnum)
    EditText etIdnum;
    @BindView(R.id.et_loginpwd)
    EditText etLoginpwd;
    @BindView(R.id.et_cardnum)
    EditText etCardnum;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_sendcode)
    TextView tvSendcode;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.ll_first)
    LinearLayout llFirst;
    @BindView(R.id.et_newpwd)
    EditText etNewpwd;
    @BindView(R.id.et_pwdagain)
    EditText etPwdagain;
    @BindView(R.id.ll_second)
    LinearLayout llSecond;

    /**
     * Selects the step: true while the identity fields are shown, and set to false only by a
     * successful check(); onClick and the watcher both branch on it.
     */
    private boolean isFirst = true;
    /**
     * Token from the check response, sent back by commit(); it is null until step one succeeds.
     */
    private String secureStr;
    /**
     * Latest SMS countdown, kept so onDestroy can cancel it.
     */
    private CountDownTimer countDownTimer;

    @Override
    public int getLayoutId() {
        return R.layout.act_forgetpaypwd;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        ntb.setTitleText("忘记支付密码");
        // Each field gets its own watcher instance, but every instance reads all fields, so any
        // edit re-evaluates the whole step.
        etIdnum.addTextChangedListener(new mTextWatcher());
        etLoginpwd.addTextChangedListener(new mTextWatcher());
        etCardnum.addTextChangedListener(new mTextWatcher());
        etCode.addTextChangedListener(new mTextWatcher());
        etNewpwd.addTextChangedListener(new mTextWatcher());
        etPwdagain.addTextChangedListener(new mTextWatcher());
    }

    @OnClick({R.id.tv_sendcode, R.id.btn_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_sendcode://发送短信
                // The countdown below starts at once, whatever the request's outcome.
                getSmsCode();
                countDownTimer = new CountDownTimer(60000, 1000) {
                    @Override
                    public void onTick(long l) {
                        // Disabling the view keeps further taps from starting another timer until
                        // onFinish enables it again.
                        tvSendcode.setEnabled(false);
                        // l / 1000 is long division, so adding 0.1 does not change the cast
                        // result: 59,400 ms left shows 59.
                        tvSendcode.setText(String.format(ForgetPayPwdActivity.this.getResources().getString(R.string.wait), (int) (l / 1000 + 0.1)));
                    }

                    @Override
                    public void onFinish() {
                        tvSendcode.setEnabled(true);
                        tvSendcode.setText(ForgetPayPwdActivity.this.getResources().getString(R.string.sendsmscode));
                    }
                };
                countDownTimer.start();
                break;
            case R.id.btn_confirm://确认
                if (isFirst) {
                    // The card is checked first, then the login password. The password passes only
                    // with 6 to 12 letters or digits that mix both kinds, so abc123 passes while
                    // 123456 and abcdef fail.
                    if (matchLuhn(etCardnum.getText().toString())) {
                        if (etLoginpwd.getText().toString().matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,12}$"))
                            check();
                        else
                            showShortToast("密码由字母和数字组成");
                    } else {
                        ToastUtils.show("温馨提示", "请输入正确格式的银行卡号", 0);
                    }
                } else {
                    // Only equality is checked here; the watcher already required both fields to
                    // be exactly 6 characters before it enabled the button.
                    if (etNewpwd.getText().toString().equals(etPwdagain.getText().toString()))
                        commit();
                    else
                        ToastUtils.show("温馨提示", "密码输入不一致", 0);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void initData() {

    }

    private void check() {
        // LinkedHashMap keeps insertion order, so the JSON built below lists the keys in the order
        // they are put.
        HashMap<String, Object> objectMap = new LinkedHashMap<>();
        objectMap.put("certificateNum", etIdnum.getText().toString());
        objectMap.put("loginPassword", etLoginpwd.getText().toString());
        objectMap.put("bankNum", etCardnum.getText().toString());
        objectMap.put("smsCode", etCode.getText().toString());
        Gson gson = new Gson();
        String param = gson.toJson(objectMap);
        // The JSON form of the map goes to RetrofitManager.getInstance, and the map itself is
        // passed to forgetPwdCheck.
        Subscription subscription = RetrofitManager.getInstance(param).mServices.forgetPwdCheck(objectMap)
                .map(new HttpResultFunc<Map<String, Object>>())
                .compose(RxSchedulers.<Map<String, Object>>io_main())
                .subscribe(new RxSubscriber<Map<String, Object>>(mContext) {
                    @Override
                    protected void _onNext(Map<String, Object> objectMap) {
                        // Switches to step two, so onClick and the watcher now use the
                        // new-password branch. The button is disabled because the watcher only
                        // runs again on the next edit.
                        isFirst = false;
                        llFirst.setVisibility(View.GONE);
                        llSecond.setVisibility(View.VISIBLE);
                        btnConfirm.setEnabled(false);
                        // The token is cast to String, so a non-string value would throw
                        // ClassCastException here.
                        secureStr = (String) objectMap.get("token");
                    }

                    @Override
                    protected void _onErrorCode(int code, String Msg) {
                        super._onErrorCode(code, Msg);
                        // Each known code gets a fixed message; any other code shows the server
                        // text, or a generic failure text when that text is empty.
                        if (code == 117) {//银行卡号不匹配
                            ToastUtils.show("温馨提示", "银行卡号不匹配", 0);
                        } else if (code == 108) {//身份证号码错误
                            ToastUtils.show("温馨提示", "身份证号错误", 0);
                        } else if (code == 103) {//登录密码错误
                            ToastUtils.show("温馨提示", "登录密码错误", 0);
                        } else if (code == 5) {//密码错误次数超过限制
                            ToastUtils.show("温馨提示", "密码错误次数超过限制", 0);
                        } else if (code == 4) {//短信验证码错误
                            ToastUtils.show("温馨提示", "短信验证码错误", 0);
                        } else {
                            ToastUtils.show("温馨提示", "".equals(Msg) ? "提交失败" : Msg, 0);
                        }
                    }

                    @Override
                    protected void _onError(String code) {

                    }
                });
        mRxManager.add(subscription);
    }

    private void commit() {
        HashMap<String, Object> objectMap = new LinkedHashMap<>();
        // commit can only be reached after step one succeeded, because isFirst gates the confirm
        // branch, so secureStr holds the token.
        objectMap.put("secureStr", secureStr);
        objectMap.put("newPassword", etNewpwd.getText().toString());
        Gson gson = new Gson();
        String param = gson.toJson(objectMap);
        Subscription subscription = RetrofitManager.getInstance(param).mServices.forgetPwdReset(objectMap)
                .map(new HttpResultFunc<String>())
                .compose(RxSchedulers.<String>io_main())
                .subscribe(new RxSubscriber<String>(mContext) {
                    @Override
                    protected void _onNext(String s) {
                        // Success closes the activity; any error shows one generic failure toast.
                        ToastUtils.show("温馨提示", "修改成功", 0);
                        finish();
                    }

                    @Override
                    protected void _onError(String code) {
                        ToastUtils.show("温馨提示", "提交失败", 0);
                    }
                });
        mRxManager.add(subscription);
    }

    private void getSmsCode() {
        Subscription subscription = RetrofitManager.getInstance("").mServices.forgetPwdSmsCode()
                .map(new HttpResultFunc<String>())
                .compose(RxSchedulers.<String>io_main())
                .subscribe(new RxSubscriber<String>(mContext) {
                    @Override
                    protected void _onNext(String s) {
                        ToastUtils.show("温馨提示", "验证码已发送,注意查收", 0);
                    }

                    @Override
                    protected void _onErrorCode(int code, String Msg) {
                        super._onErrorCode(code, Msg);
                        // The rate-limit and daily-limit codes get their own messages; other codes
                        // fall back to the server text.
                        if (code == 429) {
                            ToastUtils.show("温馨提示", "同一号码发送频率过快", 0);
                        } else if (code == 6) {
                            ToastUtils.show("温馨提示", "该号码当天获取验证码次数大于十次", 0);
                        } else {
                            ToastUtils.show("温馨提示", "".equals(Msg) ? "提交失败" : Msg, 0);
                        }
                    }

                    @Override
                    protected void _onError(String code) {

                    }
                });
        mRxManager.add(subscription);
    }

    /**
     * 银行卡号 Luhn 校验
     */
    public static boolean matchLuhn(String cardNo) {
        // Each character is parsed as one digit; a non-digit makes Integer.valueOf throw
        // NumberFormatException.
        int[] cardNoArr = new int[cardNo.length()];
        for (int i = 0; i < cardNo.length(); i++) {
            cardNoArr[i] = Integer.valueOf(String.valueOf(cardNo.charAt(i)));
        }
        // Starting at the second digit from the right and stepping left by two, each digit is
        // doubled and replaced by its digit sum, e.g. 8 becomes 16, then 1 + 6 = 7.
        for (int i = cardNoArr.length - 2; i >= 0; i -= 2) {
            cardNoArr[i] <<= 1;
            cardNoArr[i] = cardNoArr[i] / 10 + cardNoArr[i] % 10;
        }
        int sum = 0;
        for (int i = 0; i < cardNoArr.length; i++) {
            sum += cardNoArr[i];
        }
        // The number is valid when the total is a multiple of 10. For 18, the 1 doubles to 2, and
        // 2 + 8 = 10 passes. An empty string sums to 0 and also passes.
        return sum % 10 == 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from touching views after the activity is gone.
        if (countDownTimer != null)
            countDownTimer.cancel();
    }

    class mTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (isFirst) {
                // Step one needs an ID of at least 15 characters, a login password of at least 6,
                // any card text and a code of exactly 6 characters.
                if (etIdnum.length() >= 15 && etLoginpwd.length() >= 6 && etCardnum.length() > 0 && etCode.length() == 6)
                    btnConfirm.setEnabled(true);
                else
                    btnConfirm.setEnabled(false);
            } else {
                // Step two needs both new-password fields at exactly 6 characters.
                if (etPwdagain.length() == 6 && etNewpwd.length() == 6)
                    btnConfirm.setEnabled(true);
                else
                    btnConfirm.setEnabled(false);
            }
        }
    }
}
