/*
 * Binds, changes or unbinds the user's email, as chosen by the "type" Intent extra read in
 * initView. A send-code click checks the address format and requests a code from the bind or
 * unbind endpoint; on success a 60-second countdown locks the address field and the send button.
 * Commit then sends the password and code, plus the address when binding, and finishes the screen
 * on success. One TextChange class, attached to three fields, shares the isStartTimer flag with
 * the countdown to decide when the send and commit buttons are enabled.
 */
package com.daldevel.sthealth.ui.zone.activity;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.daldevel.sthealth.R;
import com.daldevel.sthealth.app.BaseActivity;
import com.daldevel.sthealth.app.baseapp.AppConfig;
import com.daldevel.sthealth.app.baserx.HttpResultFunc;
import com.daldevel.sthealth.app.baserx.RxSchedulers;
import com.daldevel.sthealth.app.baserx.RxSubscriber;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;
import com.daldevel.sthealth.network.RetrofitManager;
import com.daldevel.sthealth.util.ToastUtils;
import com.daldevel.sthealth.util.ValidateUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;

import rx.Subscription;

public class BindOrUnbindEmail extends BaseActivity {
    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_sendcode)
    TextView tvSendcode;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.btn_commit)
    Button btnCommit;

    /**
     * 输入的邮箱地址
     */
    private String phone;

    /**
     * Only one countdown exists at a time, because startTimer cancels the previous one before
     * creating a new one.
     */
    private CountDownTimer countDownTimer;
    /**
     * True from the first tick until onFinish; it keeps TextChange from re-enabling the send
     * button mid-countdown.
     */
    private boolean isStartTimer;//是否启动定时器
    /**
     * "bind" and "change" both use the bind requests; only the exact value "unbind" uses the
     * unbind requests, although any other value also gets the unbind title.
     */
    private String type;

    @Override
    public void initView() {
        type = getIntent().getStringExtra("type");
        if ("bind".equals(type)) {
            ntb.setTitleText("绑定邮箱");
        } else if ("change".equals(type)) {
            ntb.setTitleText("更改邮箱");
        } else {
            ntb.setTitleText("解绑邮箱");
            // setText runs before the watchers are attached below, so the send button is enabled
            // by hand here; with no stored email, the field stays editable.
            if (AppConfig.userInfo.email != null && !"".equals(AppConfig.userInfo.email)) {
                etPhone.setText(AppConfig.userInfo.email);
                tvSendcode.setEnabled(true);
                etPhone.setFocusable(false);
                etPhone.setFocusableInTouchMode(false);
            }
        }
        etCode.addTextChangedListener(new TextChange());
        etPhone.addTextChangedListener(new TextChange());
        etPwd.addTextChangedListener(new TextChange());
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initData() {
    }

    @OnClick({R.id.tv_sendcode, R.id.btn_commit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sendcode:
                // The trimmed address is stored in phone here, and bind later sends this stored
                // value rather than rereading the field.
                phone = etPhone.getText()
                        .toString()
                        .trim();
                if (ValidateUtils.isEmail(phone)) {
                    // The format check also applies to the prefilled address when unbinding, even
                    // though the unbind code request sends no address.
                    if ("unbind".equals(type)) {
                        getUnbindCode();
                    } else {
                        getBindCode();
                    }
                } else {
                    ToastUtils.showToast("温馨提示", "邮箱格式错误", Toast.LENGTH_SHORT);
                }
                break;
            case R.id.btn_commit:
                if ("unbind".equals(type)) {
                    unbind();
                } else {
                    bind();
                }
                break;
        }
    }

    /**
     * 获取验证码：绑定
     */
    public void getBindCode() {
        // On success the countdown starts; on error the server message is shown, or a generic
        // request-failed text when that message is empty.
        Subscription rxSubscription = RetrofitManager.getInstance("").mServices
                .sendBindemailCode(phone).map(new HttpResultFunc<>())
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<String>(mContext) {
                    @Override
                    protected void _onNext(String s) {
                        startTimer();
                    }

                    @Override
                    protected void _onError(String message) {
                        ToastUtils.showToast("温馨提示", "".equals(message) ? "请求失败" : message, Toast.LENGTH_SHORT);
                    }
                });
        mRxManager.add(rxSubscription);
    }

    /**
     * 绑定邮箱
     */
    public void bind() {
        HashMap<String, String> paramsMap = new LinkedHashMap<>();
        // email is the address captured at the last send-code click, not the field's current text.
        paramsMap.put("email", phone);
        paramsMap.put("password", etPwd.getText()
                .toString()
                .trim()
        );
        paramsMap.put("code", etCode.getText()
                .toString()
                .trim()
        );

        // The same map is serialized to JSON for RetrofitManager.getInstance and also passed
        // directly to bindEmail.
        String strEntity = new Gson().toJson(paramsMap);
        Subscription rxSubscription = RetrofitManager.getInstance(strEntity).mServices
                .bindEmail(paramsMap).map(new HttpResultFunc
                        <>())
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<String>(mContext) {
                    @Override
                    protected void _onNext(String s) {
                        ToastUtils.showToast("温馨提示", "提交成功", Toast.LENGTH_SHORT);
                        BindOrUnbindEmail.this.finish();
                    }

                    @Override
                    protected void _onError(String message) {
                        ToastUtils.showToast("温馨提示", "".equals(message) ? "提交失败" : message, Toast.LENGTH_SHORT);
                    }
                });
        mRxManager.add(rxSubscription);
    }

    /**
     * 获取验证码：解绑
     */
    public void getUnbindCode() {
        // Unlike getBindCode, no address is passed to this request.
        Subscription rxSubscription = RetrofitManager.getInstance("").mServices
                .sendUnbindindemailCode().map(new HttpResultFunc<>())
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<String>(mContext) {
                    @Override
                    protected void _onNext(String s) {
                        startTimer();
                    }

                    @Override
                    protected void _onError(String message) {
                        ToastUtils.showToast("温馨提示", "".equals(message) ? "请求失败" : message, Toast.LENGTH_SHORT);
                    }
                });
        mRxManager.add(rxSubscription);
    }

    /**
     * 解绑邮箱
     */
    public void unbind() {
        // Unbinding sends only the password and the code, with no address.
        HashMap<String, String> paramsMap = new LinkedHashMap<>();
        paramsMap.put("password", etPwd.getText()
                .toString()
                .trim()
        );
        paramsMap.put("code", etCode.getText()
                .toString()
                .trim()
        );

        String strEntity = new Gson().toJson(paramsMap);
        Subscription rxSubscription = RetrofitManager.getInstance(strEntity).mServices
                .unbindEmail(paramsMap).map(new HttpResultFunc
                        <>())
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<String>(mContext) {
                    @Override
                    protected void _onNext(String s) {
                        ToastUtils.showToast("温馨提示", "提交成功", Toast.LENGTH_SHORT);
                        BindOrUnbindEmail.this.finish();
                    }

                    @Override
                    protected void _onError(String message) {
                        ToastUtils.showToast("温馨提示", "".equals(message) ? "提交失败" : message, Toast.LENGTH_SHORT);
                    }
                });
        mRxManager.add(rxSubscription);
    }

    /**
     * 开始验证码计时
     */
    private void startTimer() {
        ToastUtils.showToast("温馨提示", "验证码已发送,注意查收", Toast.LENGTH_SHORT);
        // Cancelling first keeps an earlier countdown from also ticking into the same views after
        // a resend.
        if (countDownTimer != null)
            countDownTimer.cancel();
        // Runs for 60 000 ms with a tick every 1 000 ms.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The first tick fires right after start, so the field and button are locked and
                // the flag is set immediately.
                etPhone.setEnabled(false);
                tvSendcode.setEnabled(false);
                isStartTimer = true;
                // Integer division truncates first, and the int cast drops the added 0.1 again: 59
                // 500 ms gives 59 + 0.1, which is shown as 59.
                float leftTime = millisUntilFinished / 1000 + (float) 0.1;
                tvSendcode.setText(String.format(getResources().getString(R.string.wait), (int) leftTime));
            }

            @Override
            public void onFinish() {
                // Unlocks the field and button and clears the flag, so the next edit lets
                // TextChange enable sending again.
                etPhone.setEnabled(true);
                tvSendcode.setEnabled(true);
                isStartTimer = false;
                tvSendcode.setText(getResources().getString(R.string.sendsmscode));
            }
        };
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops further ticks from writing to the views once the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_bindemail;
    }

    class TextChange implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Sending needs at least 6 characters in the address field and no running countdown;
            // the full email format is checked only on click.
            if (etPhone.length() >= 6 && !isStartTimer) {
                tvSendcode.setEnabled(true);
            } else {
                tvSendcode.setEnabled(false);
            }
            // Commit needs a password of 6 to 12 characters and a code of exactly 6.
            if (etPwd.length() >= 6 && etPwd.length() <= 12 && etCode.length() == 6) {
                btnCommit.setEnabled(true);
            } else {
                btnCommit.setEnabled(false);
            }
        }
    }
}
