/*
 * Runs the sign-up screen, where a user registers with a phone number or an email address, a
 * verification code and a password typed twice. A two-tab strip chooses between phone and email
 * and stores its index in mIndex, which decides which presenter call each button makes. A text
 * watcher on four fields turns the send-code and register buttons on and off. After a code is
 * sent, a 60-second countdown, flagged by isStartTimer, locks the send-code label and the account
 * field. A register tap runs local password and consent checks before handing off to the
 * presenter, whose success callback caches the user, binds push to the user id and posts device
 * info, after which this screen and the login screen close.
 */
package com.daldevel.sthealth.ui.zone.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatCheckBox;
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
import com.igexin.sdk.PushManager;
import com.daldevel.sthealth.R;
import com.daldevel.sthealth.app.BaseActivity;
import com.daldevel.sthealth.app.baseapp.AppManager;
import com.daldevel.sthealth.app.baserx.HttpResultFunc;
import com.daldevel.sthealth.app.baserx.RxSchedulers;
import com.daldevel.sthealth.app.baserx.RxSubscriber;
import com.daldevel.sthealth.cache.UserInfoCache;
import com.daldevel.sthealth.commonwidget.NavigationTabStrip;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;
import com.daldevel.sthealth.model.net.bean.UserInfo;
import com.daldevel.sthealth.network.RetrofitManager;
import com.daldevel.sthealth.ui.main.activity.WebViewActivity;
import com.daldevel.sthealth.ui.zone.contract.RegistContract;
import com.daldevel.sthealth.ui.zone.model.RegistModel;
import com.daldevel.sthealth.ui.zone.presenter.RegistPresenter;
import com.daldevel.sthealth.util.ValidateUtils;
import com.daldevel.sthealth.util.ValidationUtil;
import com.daldevel.sthealth.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Presenter and model are joined in initPresenter, which also passes this activity to the
 * presenter. Results come back through the RegistContract.View callbacks getsmsCodesuccess,
 * success and showMsg.
 */
public class RegistActivity extends BaseActivity<RegistPresenter, RegistModel> implements RegistContract.View {
    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.btn_regist)
    Button btn_regist;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_sendcode)
    TextView tvSendcode;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_pwdagain)
    EditText etPwdagain;
    @BindView(R.id.et_invirednum)
    EditText etInvitedNum;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.tv_agreement2)
    TextView tvAgreement2;
    @BindView(R.id.checkbox)
    AppCompatCheckBox checkbox;
    @BindView(R.id.nts)
    NavigationTabStrip navigationTabStrip;

    /**
     * Selected tab: 0 means phone sign-up and any other value means email. It picks both the code
     * request in onClick and the register request in check.
     */
    private int mIndex;
    @Override
    public int getLayoutId() {
        return R.layout.act_regist;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        ntb.setBackGroundColor(Color.WHITE);
        ntb.setOnBackListener(view -> onBackPressed());
        // Each watched field gets its own watcher with the same logic. The invite-code field has
        // none, so it never affects which buttons are enabled.
        etCode.addTextChangedListener(new TextChange());
        etPhone.addTextChangedListener(new TextChange());
        etPwd.addTextChangedListener(new TextChange());
        etPwdagain.addTextChangedListener(new TextChange());

        String[] titles = {"手机注册", "邮箱注册"};
        navigationTabStrip.setTitles(titles);
        // Starts on the phone tab, which matches mIndex's default of 0.
        navigationTabStrip.setTabIndex(0, true);

        navigationTabStrip.setOnTabStripSelectedIndexListener(new NavigationTabStrip.OnTabStripSelectedIndexListener() {
            @Override
            public void onStartTabSelected(String title, int index) {
                // Switching the account type resets the form. Clearing the fields fires the
                // watchers, which disable send-code because the account field is now empty. Any
                // running countdown is cancelled, so its onFinish never runs, and the label and
                // account field are restored here instead.
                mIndex = index;
                etPhone.setText("");
                etCode.setText("");
                btn_regist.setEnabled(false);
                etPhone.setEnabled(true);
                isStartTimer = false;
                tvSendcode.setText(getResources().getString(R.string.sendsmscode));
                if (countDownTimer != null){
                    countDownTimer.cancel();
                }
                // The account field holds a phone number on tab 0 and an email address otherwise,
                // and the hint follows.
                if (index == 0){
                    etPhone.setHint("请输入手机号");
                }else {
                    etPhone.setHint("请输入邮箱");
                }
            }

            @Override
            public void onEndTabSelected(String title, int index) {

            }
        });
    }

    @OnClick({R.id.btn_regist,R.id.tv_sendcode,R.id.tv_agreement,R.id.tv_agreement2})
    public void onClick(View view){
        Intent intent;
        switch (view.getId()){
            case R.id.btn_regist:
                check();
                break;
            case R.id.tv_agreement:
                intent = new Intent( mContext,WebViewActivity.class);
                intent.putExtra("url","http://www.company.example/agreement/html/personal-information-authorization.html");
                startActivity(intent);
                break;
            case R.id.tv_agreement2:
                intent = new Intent( mContext,WebViewActivity.class);
                intent.putExtra("url","http://www.company.example/agreement/html/user-guide.html");
                startActivity(intent);
                break;
            case R.id.tv_sendcode:
                // The same field holds a phone number or an email address, depending on mIndex.
                // Its format is checked here because the watcher only checks length. Send-code is
                // disabled before the request so it can't be fired twice while waiting, and
                // getsmsCodesuccess(false) re-enables it.
                String userno = etPhone.getText().toString();
                if (mIndex == 0){
                    if(ValidationUtil.isPhoneNumber(userno)) {
                        tvSendcode.setEnabled(false);
                        mPresenter.checkphone(userno);
                    }else {
                        showShortToast("手机号格式错误");
                    }
                }else {
                    if (ValidateUtils.isEmail(userno)){
                        tvSendcode.setEnabled(false);
                        mPresenter.sendemailCode(userno);
                    }else {
                        showShortToast("邮箱格式错误");
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Checks the form and submits it. The order is: password format, then that both entries match,
     * then the consent checkbox; the first failure shows a toast and stops. For example, "abc123"
     * passes the pattern while "123456" and "abcdef" fail, and "abc123" with "abc124" then fails
     * the equality check. The invite code is passed on unchecked and may be empty.
     */
    private void check() {
        String phone = etPhone.getText().toString();
        String pwd = etPwd.getText().toString();
        String pwd_again = etPwdagain.getText().toString();
        String code = etCode.getText().toString();
        String invitedNum = etInvitedNum.getText().toString();
        // 6-12 letters and digits, containing at least one of each
        if(pwd.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,12}$") && pwd_again.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,12}$")){
            if (!pwd.equals(pwd_again)){
                ToastUtils.showToast("温馨提示","两次输入密码不一致",Toast.LENGTH_SHORT);
                return;
            }
            if (!checkbox.isChecked()){
                ToastUtils.showToast("温馨提示","请阅读并同意《个人信息授权书》及《示例健康使用指南暨用户注册协议》",Toast.LENGTH_SHORT);
                return;
            }
            // The phone variable holds an email address on the email tab and is sent as such.
            if (mIndex == 0){
                mPresenter.registRequest(phone,pwd,code,invitedNum);
            }else {
                mPresenter.emailRegistRequest(phone,pwd,code,invitedNum);
            }
        }else {
            ToastUtils.showToast("温馨提示","密码由字母和数字组成",Toast.LENGTH_SHORT);
        }
    }

    /**
     * Countdown behind the send-code label. It is null until the first successful code request,
     * and each later success replaces it.
     */
    private CountDownTimer countDownTimer;


    /**
     * True while the countdown runs. The watcher reads it so that typing can't re-enable send-code
     * mid-countdown.
     */
    private boolean isStartTimer;

    @Override
    public void getsmsCodesuccess(boolean ret) {
        if (ret){
            ToastUtils.showToast("温馨提示","验证码已发送,注意查收",Toast.LENGTH_SHORT);
            countDownTimer = new CountDownTimer(1000*60, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Each tick re-applies the locked state and the flag, which overrides anything
                    // the watcher did between ticks. The label shows whole seconds left: at 59,980
                    // ms, the long division gives 59, adding 0.1 gives 59.1, and the cast gives
                    // 59.
                    tvSendcode.setEnabled(false);
                    etPhone.setEnabled(false);
                    isStartTimer = true;
                    tvSendcode.setText(String.format(getResources().getString(R.string.wait),(int) (millisUntilFinished/1000+0.1)));
                }

                @Override
                public void onFinish() {
                    // Unlocks the account field and send-code, and restores the original label.
                    tvSendcode.setEnabled(true);
                    etPhone.setEnabled(true);
                    isStartTimer = false;
                    tvSendcode.setText(getResources().getString(R.string.sendsmscode));
                }
            };
            countDownTimer.start();
        }else {
            tvSendcode.setEnabled(true);
        }
    }

    @Override
    public void success(UserInfo user) {
//        友盟登陆统计
        MobclickAgent.onProfileSignIn(user.userId);

        UserInfoCache.getInstance().saveUserInfo(mContext, user);
        PushManager.getInstance().bindAlias(mContext, user.userId);
        PushManager.getInstance().turnOnPush(mContext);
        saveDviceInfo();
    }

    /**
     * This screen and the login screen close once the device info request completes, whether or not
     * it succeeds. The same params
     * map is also serialized to JSON and handed to getInstance.
     */
    private void saveDviceInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("platform", "0");

        String postJson = new Gson().toJson(params);

        RetrofitManager
                .getInstance(postJson).mServices.savePushInfo(params)
                .map(new HttpResultFunc<>())
                .compose(RxSchedulers.io_main()).subscribe(new RxSubscriber<String>(mContext, false) {

            @Override
            protected void _onNext(String s) {
                ToastUtils.showToast("温馨提示","登陆成功!",Toast.LENGTH_SHORT);
                AppManager.getAppManager().finishActivity(LoginActivity.class);
                finish();
            }

            @Override
            protected void _onError(String message) {
                showMsg(message);
                AppManager.getAppManager().finishActivity(LoginActivity.class);
                finish();
            }
        });
    }

    @Override
    public void showMsg(String msg) {
        // An empty message falls back to a generic failure text; this also covers the error path
        // of saveDviceInfo.
        ToastUtils.showToast("温馨提示","".equals(msg)?"提交失败":msg,Toast.LENGTH_SHORT);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so that no tick touches views after the screen is gone.
        if (countDownTimer!=null){
            countDownTimer.cancel();
        }
    }

    /**
     * Recomputes both button states from the current field lengths after any edit to a watched
     * field, whichever field changed.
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
            // A length of 6 is only a rough gate; the real phone or email format check happens in
            // onClick.
            if (etPhone.length() >= 6 && !isStartTimer){
                tvSendcode.setEnabled(true);
            }else {
                tvSendcode.setEnabled(false);
            }
            // Register needs both passwords to be 6–12 characters and a code of exactly 6
            // characters; for example, a 5-character code keeps it disabled. Password content and
            // matching are checked later, in check.
            if (etPwd.length() >=6 &&etPwd.length() <= 12 && etPwdagain.length() >= 6 && etPwdagain.length() <= 12 && etCode.length() == 6 ){
                btn_regist.setEnabled(true);
            }else {
                btn_regist.setEnabled(false);
            }
        }
    }
}
