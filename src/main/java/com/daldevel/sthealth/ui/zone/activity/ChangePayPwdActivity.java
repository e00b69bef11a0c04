/*
 * Changes the payment password. The user enters the old password, a new one and the new one again,
 * and the confirm button is enabled only when all three are six characters long. onClick checks
 * that the two new entries match and differ from the old one before commit sends old and new to
 * the server. Success shows a toast and closes the screen. Server error codes 103 and 5 get their
 * own messages; other failures show the server message or a generic one.
 */
package com.daldevel.sthealth.ui.zone.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.daldevel.sthealth.R;
import com.daldevel.sthealth.app.BaseActivity;
import com.daldevel.sthealth.app.baserx.HttpResultFunc;
import com.daldevel.sthealth.app.baserx.RxSchedulers;
import com.daldevel.sthealth.app.baserx.RxSubscriber;
import com.daldevel.sthealth.util.ToastUtils;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;
import com.daldevel.sthealth.network.RetrofitManager;

import java.util.HashMap;
import java.util.LinkedHashMap;

import rx.Subscription;

public class ChangePayPwdActivity extends BaseActivity {

    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_newpwd)
    EditText etNewpwd;
    @BindView(R.id.et_pwdagain)
    EditText etPwdagain;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    @Override
    public int getLayoutId() {
        return R.layout.act_changepaypwd;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        ntb.setTitleText("修改支付密码");

        // Each field gets its own watcher, but all check the same three lengths, so editing any
        // field re-evaluates the button.
        etPwd.addTextChangedListener(new ConfirmButtonWatcher());
        etNewpwd.addTextChangedListener(new ConfirmButtonWatcher());
        etPwdagain.addTextChangedListener(new ConfirmButtonWatcher());
    }

    @Override
    public void initData() {

    }

    @OnClick(R.id.btn_confirm)
    public void onClick() {
        // The mismatch check runs first. For example, new 123456 with confirmation 123457 stops
        // here even if the old password differs.
        if (!etNewpwd.getText().toString().equals(etPwdagain.getText().toString())) {
            ToastUtils.showToast("温馨提示", "密码输入不一致", 0);
        } else if (etNewpwd.getText().toString().equals(etPwd.getText().toString())) {
            ToastUtils.showToast("温馨提示", "新旧密码不能相同", 0);
        } else {
            commit();
        }
    }

    private void commit() {
        // LinkedHashMap keeps oldPassword before newPassword, so the JSON passed to
        // RetrofitManager has a fixed key order.
        HashMap<String, Object> params = new LinkedHashMap<String, Object>();
        params.put("oldPassword", etPwd.getText().toString());
        params.put("newPassword", etNewpwd.getText().toString());
        RetrofitManager retrofitManager = RetrofitManager.getInstance(new Gson().toJson(params));
        Subscription subscription = retrofitManager.mServices
                .changePaypwd(params)
                .map(new HttpResultFunc<String>())
                .compose(RxSchedulers.<String>io_main())
                .subscribe(new RxSubscriber<String>(mContext) {
                    @Override
                    protected void _onNext(String s) {
                        ToastUtils.showToast("温馨提示", "修改成功", 0);
                        finish();
                    }

                    @Override
                    protected void _onErrorCode(int code, String message) {
                        // The superclass handling runs first, then a toast specific to the code is
                        // shown.
                        super._onErrorCode(code, message);
                        // Code 103 maps to a wrong-old-password message and code 5 to a
                        // too-many-attempts message.
                        if (code == 103) {
                            ToastUtils.showToast("温馨提示", "原密码错误", 0);
                        } else if (code == 5) {
                            ToastUtils.showToast("温馨提示", "密码错误次数超过限制", 0);
                        } else {
                            // An empty server message falls back to a generic submit-failed text.
                            ToastUtils.showToast("温馨提示", "".equals(message) ? "提交失败" : message, 0);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        ToastUtils.showToast("温馨提示", "".equals(message) ? "提交失败" : message, 0);
                    }
                });

        mRxManager.add(subscription);
    }

    /**
     * An inner class, so it can read the activity's three fields and the button.
     */
    class ConfirmButtonWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        /**
         * Runs after every edit. length counts characters, so any six characters qualify, and
         * deleting one from any field disables the button again.
         */
        @Override
        public void afterTextChanged(Editable s) {
            // 三个输入框都填满6位时才可提交
            if (etPwdagain.length() == 6 && etPwd.length() == 6 && etNewpwd.length() == 6)
                btnConfirm.setEnabled(true);
            else
                btnConfirm.setEnabled(false);
        }
    }
}
