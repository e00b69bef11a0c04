/*
 * Recovers a forgotten login password through a presenter. A tap on the send view checks the
 * entered account as a phone number or account name and asks the presenter for an SMS code. The
 * presenter answers through isvip, which starts a 60-second countdown that locks the send view and
 * the phone field. The update button checks both passwords locally and hands phone, password, code
 * and ID number to findpwdRequest; success() closes the screen and showMsg() reports failures. A
 * shared TextWatcher enables the send view and the update button from the field lengths and the
 * isStartTimer flag.
 */
package com.daldevel.sthealth.ui.zone.activity;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.app.BaseActivity;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;
import com.daldevel.sthealth.ui.zone.contract.ForgetPwdContract;
import com.daldevel.sthealth.ui.zone.model.ForgetPwdModel;
import com.daldevel.sthealth.ui.zone.presenter.ForgetPwdPresenter;
import com.daldevel.sthealth.util.ToastUtils;
import com.daldevel.sthealth.util.ValidateUtils;
import com.daldevel.sthealth.util.ValidationUtil;

/**
 * Description：忘记密码
 */
public class ForgetPwdActivity extends BaseActivity<ForgetPwdPresenter, ForgetPwdModel> implements ForgetPwdContract.View {
    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_pwdagain)
    EditText etPwdagain;
    @BindView(R.id.rl_idcard)
    RelativeLayout rlIdcard;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_sendcode)
    TextView tvSendcode;
    @BindView(R.id.btn_update)
    Button btn_update;
    @BindView(R.id.et_idcard)
    EditText etIdnum;

    private boolean mIsvip;
    /**
     * True while the countdown runs; the watcher reads it so that edits to other fields do not
     * enable the send view mid-countdown.
     */
    private boolean isStartTimer;

    private CountDownTimer countDownTimer;

    @Override
    public int getLayoutId() {
        return R.layout.act_forgetpwd;
    }

    @Override
    public void initPresenter() {
        // Gives the presenter this view and the model; the presenter callbacks below depend on it.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        ntb.setRightTitle("");
        ntb.setTitleText("找回密码");
        ntb.setOnBackListener(view -> onBackPressed());
        etCode.addTextChangedListener(new TextChange());
        etPhone.addTextChangedListener(new TextChange());
        etPwd.addTextChangedListener(new TextChange());
        etPwdagain.addTextChangedListener(new TextChange());
        etIdnum.addTextChangedListener(new TextChange());
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.btn_update, R.id.tv_sendcode})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_sendcode:
                String accout = etPhone.getText().toString();
                // Either format is accepted, and the request goes out only after this local check.
                if (ValidationUtil.isPhoneNumber(accout) || ValidateUtils.isAccount(accout))
                    mPresenter.sendsmsCode(accout);
                else
                    showShortToast("账号格式错误");
                break;
            case R.id.btn_update:
                check();
                break;
            default:
                break;
        }
    }

    private void check() {
        String phone = etPhone.getText().toString().trim();
        String pwd = etPwd.getText().toString().trim();
        String pwdagain = etPwdagain.getText().toString().trim();
        String idcard = etIdnum.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        // Both entries must hold 6 to 12 letters and digits that mix the two kinds before they are
        // compared. Trimmed values are used, so surrounding spaces are ignored.
        if (pwd.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,12}$") && pwdagain.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,12}$")) {
            if (pwd.equals(pwdagain)) {
                // The ID number is sent even though the watcher never requires it.
                mPresenter.findpwdRequest(phone, pwd, code, idcard);
            } else {
                showShortToast("两次输入密码不一致");
            }
        } else {
            showShortToast("密码由字母和数字组成");
        }
    }

    @Override
    public void isvip(boolean is) {
        ToastUtils.show("温馨提示", "验证码已发送,注意查收", 0);
        mIsvip = is;
        // Both branches hide the ID card row, so it ends hidden whatever value is passed.
        if (mIsvip) {
            rlIdcard.setVisibility(View.GONE);
        } else {
            rlIdcard.setVisibility(View.GONE);
        }
        // Cancelling any earlier countdown keeps a single timer driving the send view.
        if (countDownTimer != null)
            countDownTimer.cancel();
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long l) {
                tvSendcode.setEnabled(false);
                // Locking the phone field keeps the number fixed for the length of the countdown.
                etPhone.setEnabled(false);
                isStartTimer = true;
                // Integer division makes the 0.1 irrelevant: 42,700 ms left shows 42.
                tvSendcode.setText(String.format(ForgetPwdActivity.this.getResources().getString(R.string.wait), (int) (l / 1000 + 0.1)));
            }

            @Override
            public void onFinish() {
                tvSendcode.setEnabled(true);
                etPhone.setEnabled(true);
                isStartTimer = false;
                tvSendcode.setText(ForgetPwdActivity.this.getResources().getString(R.string.sendsmscode));
            }
        };
        countDownTimer.start();
    }

    @Override
    public void success() {
        ToastUtils.show("温馨提示", "修改成功!", 0);
        finish();
    }

    @Override
    public void showMsg(String msg) {
        // An empty message falls back to a generic failure text.
        ToastUtils.show("温馨提示", "".equals(msg) ? "修改失败" : msg, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so its callbacks do not update views after destroy.
        if (countDownTimer != null)
            countDownTimer.cancel();
    }

    class TextChange implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The send view needs a phone entry of at least 6 characters and no running countdown.
            if (etPhone.length() >= 6 && !isStartTimer) {
                tvSendcode.setEnabled(true);
            } else {
                tvSendcode.setEnabled(false);
            }
            // The update button needs both passwords between 6 and 12 characters long and a
            // 6-character code; check() applies the content rules.
            if (etPwd.length() >= 6 && etPwd.length() <= 12 && etPwdagain.length() >= 6 && etPwdagain.length() <= 12 && etCode.length() == 6) {
                btn_update.setEnabled(true);
            } else {
                btn_update.setEnabled(false);
            }
        }
    }
}
