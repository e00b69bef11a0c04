/*
 * Lets the user bind a phone number to the account or unbind it, with the mode taken from the
 * "type" intent extra: "bind" binds, and any other value unbinds. The send-code link checks the
 * number's format and asks the server for an SMS code through the request for that mode. When the
 * server confirms, it starts a 60-second countdown that keeps the link disabled. Text watchers on
 * the three inputs enable the send-code link and the commit button only when the field lengths
 * fit. Commit sends the password and code, plus the phone when binding, and closes the screen on
 * success.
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
import com.daldevel.sthealth.util.ValidationUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;

import rx.Subscription;

public class BindOrUnbindPhone extends BaseActivity {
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
     * "bind" selects the bind requests; any other value, including null, selects the unbind
     * requests.
     */
    private String type;
    /**
     * Read from the phone field only when the send-code link is clicked, so bind() submits the
     * number checked at the last send-code click rather than whatever is typed at commit time; it
     * is null if the link was never clicked.
     */
    private String phone;
    private CountDownTimer countDownTimer;
    /**
     * True while the countdown runs; the text watcher reads it so typing cannot re-enable the
     * send-code link mid-countdown.
     */
    private boolean isStartTimer;

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        type = getIntent().getStringExtra("type");

        // A stored phone is shown and locked against editing, so the user acts on the number
        // already on the account.
        if (AppConfig.userInfo.phone != null && !"".equals(AppConfig.userInfo.phone)) {
            etPhone.setText(AppConfig.userInfo.phone);
            // The watchers are only added below, so this setText triggers none of them and the
            // link must be enabled by hand here.
            tvSendcode.setEnabled(true);
            etPhone.setFocusable(false);
            etPhone.setFocusableInTouchMode(false);
        }

        if ("bind".equals(type)) {
            ntb.setTitleText("绑定手机号");
        } else {
            ntb.setTitleText("解绑手机号");
        }

        // All three fields share the same rule check, so a change in any one of them re-evaluates
        // every length condition.
        etCode.addTextChangedListener(new TextChange());
        etPhone.addTextChangedListener(new TextChange());
        etPwd.addTextChangedListener(new TextChange());
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.act_bindphone;
    }

    @OnClick({R.id.tv_sendcode, R.id.btn_commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_sendcode:
                phone = etPhone.getText().toString();
                // Only the send-code path checks the number's format; commit relies on the
                // watcher's length checks alone.
                if (ValidationUtil.isPhoneNumber(phone)) {
                    if ("bind".equals(type)) {
                        getBindCode();
                    } else {
                        // The unbind code request takes no phone argument, so the number is not
                        // sent with it.
                        getUnbindCode();
                    }
                } else {
                    showShortToast("手机号格式错误");
                }

                break;
            case R.id.btn_commit:
                if ("bind".equals(type)) {
                    bind();
                } else {
                    unbind();
                }
                break;
        }
    }


    public void getBindCode() {
        Subscription subscription = RetrofitManager.getInstance("")
                .mServices
                .sendBindsmsCode(phone)
                .map(new HttpResultFunc<>())
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<String>(mContext) {
                    @Override
                    protected void _onNext(String data) {
                        ToastUtils.showMessage("温馨提示", "验证码已发送,注意查收", Toast.LENGTH_SHORT);
                        // The countdown starts only after the server confirms sending, so a failed
                        // request leaves the link usable.
                        startTimer();
                    }

                    @Override
                    protected void _onError(String message) {
                        // An empty error message is replaced by a generic failure text.
                        ToastUtils.showMessage("温馨提示", "".equals(message) ? "请求失败" : message, Toast.LENGTH_SHORT);
                    }
                });

        mRxManager.add(subscription);
    }

    public void bind() {
        // LinkedHashMap keeps insertion order, so the JSON given to getInstance lists phone,
        // password and code in that order.
        HashMap<String, String> param = new LinkedHashMap<>();
        param.put("phone", phone);
        param.put("password", etPwd.getText().toString().trim());
        param.put("code", etCode.getText().toString().trim());

        // The same map is serialised to JSON for getInstance and also passed as the request
        // parameters.
        Subscription subscription = RetrofitManager.getInstance(new Gson().toJson(param))
                .mServices
                .bindPhone(param)
                .map(new HttpResultFunc<>())
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<String>(mContext) {
                    @Override
                    protected void _onNext(String data) {
                        ToastUtils.showMessage("温馨提示", "提交成功", Toast.LENGTH_SHORT);
                        finish();
                    }

                    @Override
                    protected void _onError(String message) {
                        ToastUtils.showMessage("温馨提示", "".equals(message) ? "提交失败" : message, Toast.LENGTH_SHORT);
                    }
                });

        mRxManager.add(subscription);
    }

    public void getUnbindCode() {
        Subscription subscription = RetrofitManager.getInstance("")
                .mServices
                .sendUnbindsmsCode()
                .map(new HttpResultFunc<>())
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<String>(mContext) {
                    @Override
                    protected void _onNext(String data) {
                        ToastUtils.showMessage("温馨提示", "验证码已发送,注意查收", Toast.LENGTH_SHORT);
                        startTimer();
                    }

                    @Override
                    protected void _onError(String message) {
                        ToastUtils.showMessage("温馨提示", "".equals(message) ? "请求失败" : message, Toast.LENGTH_SHORT);
                    }
                });

        mRxManager.add(subscription);
    }

    public void unbind() {
        HashMap<String, String> param = new LinkedHashMap<>();
        // Unlike bind, no phone entry is sent.
        param.put("password", etPwd.getText().toString().trim());
        param.put("code", etCode.getText().toString().trim());

        Subscription subscription = RetrofitManager.getInstance(new Gson().toJson(param))
                .mServices
                .unbindPhone(param)
                .map(new HttpResultFunc<>())
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<String>(mContext) {
                    @Override
                    protected void _onNext(String data) {
                        ToastUtils.showMessage("温馨提示", "提交成功", Toast.LENGTH_SHORT);
                        finish();
                    }

                    @Override
                    protected void _onError(String message) {
                        ToastUtils.showMessage("温馨提示", "".equals(message) ? "提交失败" : message, Toast.LENGTH_SHORT);
                    }
                });

        mRxManager.add(subscription);
    }

    private void startTimer() {
        // Cancelling any previous timer stops two countdowns from writing to the link at once.
        if (countDownTimer != null)
            countDownTimer.cancel();
        // Runs for 60 000 ms in total and ticks every 1 000 ms.
        countDownTimer = new CountDownTimer(1000 * 60, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvSendcode.setEnabled(false);
                isStartTimer = true;
                // millisUntilFinished / 1000 is integer division, so 59 400 ms gives 59, then
                // 59.1, and the int cast shows 59 in the wait string.
                tvSendcode.setText(String.format(getResources().getString(R.string.wait), (int) ((millisUntilFinished / 1000) + 0.1)));
            }

            @Override
            public void onFinish() {
                // Re-enables the link whatever the phone length is; the next edit re-applies the
                // watcher's rule.
                tvSendcode.setEnabled(true);
                isStartTimer = false;
                tvSendcode.setText(getResources().getString(R.string.sendsmscode));
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops further ticks from updating views after the activity is destroyed.
        if (countDownTimer != null)
            countDownTimer.cancel();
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
            // The send-code link needs exactly 11 characters and no running countdown; for
            // example, a 10-digit entry keeps it disabled.
            if (etPhone.length() == 11 && !isStartTimer)
                tvSendcode.setEnabled(true);
            else
                tvSendcode.setEnabled(false);


            // Commit needs a password of 6 to 12 characters, a 6-character code and an
            // 11-character phone; a 5-character password keeps it disabled.
            if (etPwd.length() >= 6 && etPwd.length() <= 12 && etCode.length() == 6 && etPhone.length() == 11)
                btnCommit.setEnabled(true);
            else
                btnCommit.setEnabled(false);
        }
    }
}
