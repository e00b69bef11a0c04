/*
 * Runs a two-step change of the account's bound phone number. In step one the user enters the
 * current phone and password, which are checked locally and then sent to the presenter for
 * verification. The presenter's checkpwd callback stores the returned random string, updates the
 * progress items and swaps the first layout for the second. In step two the user requests an SMS
 * code for the new phone, which starts a 60-second resend countdown on success, and then sends the
 * new phone, the code and the stored random string. A shared TextWatcher enables each of the three
 * buttons only while its fields have the right lengths.
 */
package com.daldevel.sthealth.ui.zone.activity;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.app.BaseActivity;
import com.daldevel.sthealth.util.ValidationUtil;
import com.daldevel.sthealth.util.ToastUtils;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;
import com.daldevel.sthealth.commonwidget.ProgressView;
import com.daldevel.sthealth.ui.zone.contract.ChangePhoneContract;
import com.daldevel.sthealth.ui.zone.model.ChangePhoneModel;
import com.daldevel.sthealth.ui.zone.presenter.ChangePhonePresenter;

import java.util.ArrayList;

/**
 * 修改绑定手机界面
 */
public class ChangePhoneActivity extends BaseActivity<ChangePhonePresenter, ChangePhoneModel> implements ChangePhoneContract.View {
    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.progressview)
    ProgressView mProgressview;
    @BindView(R.id.et_oldphone)
    EditText etOldphone;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.btn_nextstep)
    Button btnNextstep;
    @BindView(R.id.ll_firststep)
    LinearLayout llFirststep;
    @BindView(R.id.et_newphone)
    EditText etNewphone;
    @BindView(R.id.btn_newsmscode)
    Button btnNewsmscode;
    @BindView(R.id.et_newsmscode)
    EditText etNewsmscode;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.ll_secondstep)
    LinearLayout llSecondstep;
    /**
     * Two progress items, one per step; their status fields are rewritten in checkpwd once step
     * one passes.
     */
    private ArrayList<ProgressView.ProgressItem> mModels;
    /**
     * Value handed back by the presenter after the password check; it stays null until
     * checkpwd(boolean, String) succeeds and is then sent with the change request.
     */
    private String randomString;
    /**
     * Accepts 6 to 12 ASCII letters and digits that are neither all digits nor all letters:
     * "abc123" passes, "123456" and "abcdef" fail, and "ab12" fails on length.
     */
    private String regex="^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,12}$";
    private CountDownTimer countDownTimer;
    /**
     * True while the resend countdown runs; the text watcher reads it so typing cannot re-enable
     * the SMS button mid-countdown.
     */
    private boolean isStartTimer;

    @Override
    public void initPresenter() {
        // Links the presenter to this view and the model before any request is made.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        ntb.setTitleText(getString(R.string.changephone));
        mModels = new ArrayList<>();
        mModels.add(new ProgressView.ProgressItem("1", 143));
        mModels.add(new ProgressView.ProgressItem("2", 144));
        mProgressview.setData(mModels);
        etOldphone.addTextChangedListener(new TextChange());
        etPwd.addTextChangedListener(new TextChange());
        etNewphone.addTextChangedListener(new TextChange());
        // The same watcher type is attached to all four fields, so any edit re-evaluates every
        // button.
        etNewsmscode.addTextChangedListener(new TextChange());
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.btn_confirm, R.id.btn_newsmscode, R.id.btn_nextstep})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm://确认修改
                check();
                break;
            case R.id.btn_newsmscode://获取短信验证码
                String newPhone = etNewphone.getText().toString();
                if (ValidationUtil.isPhoneNumber(newPhone)) {
                    mPresenter.sendsmsCode(newPhone);
                    // Disabled at once so a second request cannot be sent while waiting;
                    // getsmsCodesuccess re-enables it on failure, or the countdown does when it
                    // ends.
                    btnNewsmscode.setEnabled(false);
                } else {
                    showShortToast("手机号格式错误");
                }
                break;
            case R.id.btn_nextstep://下一步
                checkpwd();
                break;
        }
    }

    /**
     * Sends the change only when the new phone passes the phone check and otherwise returns
     * without a message. The code itself is checked only by the six-character gate on the confirm
     * button.
     */
    private void check() {
        String newPhone = etNewphone.getText().toString();
        String smsCode = etNewsmscode.getText().toString();
        if (ValidationUtil.isPhoneNumber(newPhone)) {
            mPresenter.changephoneRequest(newPhone, smsCode, randomString);
        }
    }

    /**
     * Validates step one before asking the presenter to verify the password. An invalid old phone
     * returns without a message; a password that breaks the regex shows a format toast.
     */
    private void checkpwd() {
        String oldPhone = etOldphone.getText().toString();
        String pwd = etPwd.getText().toString();
        if (ValidationUtil.isPhoneNumber(oldPhone)) {
            if (pwd.matches(regex)) {
                mPresenter.checkpwdRequest(oldPhone, pwd);
            } else {
                showShortToast("密码由字母和数字组成");
            }
        }
    }

    @Override
    public void getsmsCodesuccess(boolean isSuccess) {
        if (isSuccess) {
            ToastUtils.show("温馨提示","验证码已发送,注意查收",0);
            // Ticks once per second for 60 seconds.
            countDownTimer = new CountDownTimer(60000, 1000) {//60秒倒计时
                @Override
                public void onTick(long millisUntilFinished) {
                    btnNewsmscode.setEnabled(false);
                    isStartTimer = true;
                    // Integer division comes first, so with 59,998 ms left it gives 59; adding 0.1
                    // makes 59.1, which is cast back to 59 seconds shown.
                    btnNewsmscode.setText(String.format(getResources().getString(R.string.wait), (int) (millisUntilFinished / 1000 + 0.1)));
                }

                @Override
                public void onFinish() {
                    btnNewsmscode.setEnabled(true);
                    isStartTimer = false;
                    btnNewsmscode.setText(getResources().getString(R.string.sendsmscode));
                }
            };
            countDownTimer.start();
        } else {
            // On failure the button disabled in onClick is re-enabled so the user can retry at
            // once.
            btnNewsmscode.setEnabled(true);
        }

    }

    @Override
    public void checkpwd(boolean isSuccess, String randomString) {
        if (isSuccess){
            this.randomString=randomString;
            // Status fields are changed in place, then the list is passed to setData again so the
            // progress view receives the new values.
            mModels.get(0).status=142;
            mModels.get(1).status=143;
            mProgressview.setData(mModels);
            llFirststep.setVisibility(View.GONE);
            llSecondstep.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void success() {
        ToastUtils.show("温馨提示","修改成功,请用新手机号重新登陆!",0);
        // Returns RESULT_OK to the caller before closing.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showMsg(String message) {
        // An empty message is replaced with a generic failure text; any other message is shown as
        // given.
        ToastUtils.show("温馨提示","".equals(message) ? "修改失败" : message,0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its callbacks do not touch this screen's views after destruction;
        // the timer exists only once a code was sent successfully.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_cahngephone;
    }

    /**
     * Watcher shared by all four inputs; only afterTextChanged does any work.
     */
    class TextChange implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Next step needs an 11-character old phone and a 6–12 character password; content
            // rules are checked later in checkpwd.
            if (etOldphone.length() == 11 && etPwd.length() >= 6 && etPwd.length() <= 12) {
                btnNextstep.setEnabled(true);
            } else {
                btnNextstep.setEnabled(false);
            }
            // The SMS button needs an 11-character new phone and no running countdown.
            if (etNewphone.length() == 11 && !isStartTimer) {
                btnNewsmscode.setEnabled(true);
            } else {
                btnNewsmscode.setEnabled(false);
            }
            // Confirm needs an 11-character new phone and a 6-character code.
            if (etNewphone.length() == 11 && etNewsmscode.length() == 6) {
                btnConfirm.setEnabled(true);
            } else {
                btnConfirm.setEnabled(false);
            }
        }
    }
}
