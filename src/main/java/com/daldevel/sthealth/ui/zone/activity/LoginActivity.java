/*
 * Runs the login screen. The user types an account name and a password, and text watchers enable
 * the login button only while the lengths fit. check validates both fields and passes them to the
 * presenter. When success receives the user, it records the sign-in with analytics, caches the
 * user, binds the user id as the push alias, turns push on and posts device info, after which the
 * screen finishes. Error text arrives through showMsg, and an arrow toggle slides the third-party
 * login panel in and out with an animation.
 */
package com.daldevel.sthealth.ui.zone.activity;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.daldevel.sthealth.R;
import com.daldevel.sthealth.app.BaseActivity;
import com.daldevel.sthealth.app.baserx.HttpResultFunc;
import com.daldevel.sthealth.app.baserx.RxSchedulers;
import com.daldevel.sthealth.app.baserx.RxSubscriber;
import com.daldevel.sthealth.cache.UserInfoCache;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;
import com.daldevel.sthealth.model.net.bean.UserInfo;
import com.daldevel.sthealth.network.RetrofitManager;
import com.daldevel.sthealth.ui.zone.contract.LoginContract;
import com.daldevel.sthealth.ui.zone.model.LoginModel;
import com.daldevel.sthealth.ui.zone.presenter.LoginPresenter;
import com.daldevel.sthealth.util.DensityUtils;
import com.daldevel.sthealth.util.ToastUtils;
import com.daldevel.sthealth.util.ValidateUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * mPresenter and mModel are inherited from BaseActivity; initPresenter links the presenter to this
 * view and that model before any login request is made.
 */
public class LoginActivity extends BaseActivity<LoginPresenter, LoginModel> implements LoginContract.View {

    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.reset_pwd)
    TextView reset_pwd;
    @BindView(R.id.btn_login)
    Button btn_login;
    @BindView(R.id.switchs)
    ImageView switchs;
    @BindView(R.id.ll_thirdlogin)
    LinearLayout ll_thirdlogin;
    @BindView(R.id.login_qq)
    TextView login_qq;
    @BindView(R.id.login_wechat)
    TextView login_wechat;
    @BindView(R.id.login_sina)
    TextView login_sina;
    @BindView(R.id.login_phone)
    EditText loginPhone;
    @BindView(R.id.login_pwd)
    EditText loginPwd;
    /**
     * True while the third-party panel sits at its laid-out position, so the next toggle moves it
     * 80dp down; the field flips after every toggle.
     */
    private boolean isshow = true;

    @Override
    public int getLayoutId() {
        return R.layout.act_login;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        ntb.setRightTitle(getString(R.string.regist));
        ntb.setBackGroundColor(Color.WHITE);
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ntb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(RegistActivity.class);
            }
        });
        // Each field gets its own watcher, but every watcher reads both fields, so the button
        // state is right whichever field changed last.
        loginPhone.addTextChangedListener(new TextChange());
        loginPwd.addTextChangedListener(new TextChange());
        // The keyboard's editor action submits the form. A password outside 6 to 12 characters is
        // stopped here with a toast, and returning true consumes the event in both branches.
        loginPwd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (loginPwd.length() < 6 || loginPwd.length() > 12) {
                    ToastUtils.showToast("温馨提示", "密码长度为6-12位!", 0);
                } else {
                    check();
                }
                return true;
            }
        });
    }

    @Override
    public void initData() {

    }

    /**
     * The activity closes when this request completes. On error the message is shown and the
     * screen still closes, since the user is already cached and bound for push.
     */
    private void saveDviceInfo() {
        Map<String, String> postmap = new HashMap<>();
        postmap.put("platform", "0");
        // The only field posted is platform "0"; the same map, serialized to JSON, is also handed
        // to getInstance.
        RetrofitManager.getInstance(new Gson().toJson(postmap)).mServices.savePushInfo(postmap)
                .map(new HttpResultFunc())
                .compose(RxSchedulers.<String>io_main())
                .subscribe(new RxSubscriber<String>(mContext, false) {
                    @Override
                    protected void _onNext(String code) {
                        ToastUtils.showToast("温馨提示", "登陆成功!", 0);
                        finish();
                    }

                    @Override
                    protected void _onError(String message) {
                        ToastUtils.showToast("温馨提示", message, 0);
                        finish();
                    }
                });
    }

    /**
     * Steps run in order: the user id serves as both the analytics profile id and the push alias,
     * and the device-info post comes last because its callbacks close the screen.
     */
    @Override
    public void success(UserInfo userInfo) {
        MobclickAgent.onProfileSignIn(userInfo.userId);
        UserInfoCache.getInstance().saveUserInfo(this, userInfo);
        PushManager.getInstance().bindAlias(mContext, userInfo.userId);
        PushManager.getInstance().turnOnPush(mContext);
        saveDviceInfo();
    }

    @Override
    public void showMsg(String msg) {
        // An empty message or the generic "login failed" text is replaced with an
        // account-and-password mismatch message; any other message is shown unchanged.
        if ("".equals(msg) || "登录失败".equals(msg)) {
            msg = "账户名和密码不匹配";
        }
        ToastUtils.showToast("温馨提示", msg, 0);
    }

    /**
     * One handler serves the six click-bound views, and the binding class wraps each listener in a
     * debouncing listener.
     */
    @OnClick({R.id.reset_pwd, R.id.btn_login, R.id.login_qq, R.id.login_wechat, R.id.login_sina, R.id.switchs})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.reset_pwd:
                startActivity(ForgetPwdActivity.class);
                break;
            case R.id.btn_login:
                check();
                break;
            case R.id.login_qq:
                break;
            case R.id.login_wechat:
                break;
            case R.id.login_sina:
                break;
            case R.id.switchs:
                // Passes the current panel state; siwtch flips the field once the animations
                // start.
                siwtch(isshow);
                break;
        }
    }

    private void check() {
        String phone = loginPhone.getText().toString();
        String pwd = loginPwd.getText().toString();
        // The account passes if any one of the four validators accepts it, and is rejected only
        // when all four fail.
        if (!ValidateUtils.isPhone(phone) &&
                !ValidateUtils.isEmail(phone) &&
                !ValidateUtils.isInviteCode(phone) &&
                !ValidateUtils.isUsername(phone)) {
            showShortToast("用户名为手机号、邮箱或邀请码");
            return;
        }
        // 6-12 characters, letters and digits only, not all digits and not all letters
        if (!pwd.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,12}$")) {
            showShortToast("密码由字母和数字组成");
            return;
        }
        mPresenter.loginRequest(phone, pwd);
    }

    // Slides the third-party login panel and rotates the toggle arrow
    private void siwtch(boolean isshow) {
        // The 80dp offset is converted to pixels. The panel and the arrow animate together over
        // 400 ms.
        int i = DensityUtils.dp2px(80.0F);
        if (isshow) {
            ObjectAnimator.ofFloat(ll_thirdlogin, "translationY", 0, i).setDuration(400).start();
            ObjectAnimator.ofFloat(switchs, "rotation", 0, 180).setDuration(400).start();
        } else {
            // The panel returns from 80dp to 0. The arrow turns 180 to 360 so it keeps spinning
            // the same way, and 360 looks the same as the starting 0.
            ObjectAnimator.ofFloat(ll_thirdlogin, "translationY", i, 0).setDuration(400).start();
            ObjectAnimator.ofFloat(switchs, "rotation", 180, 360).setDuration(400).start();
        }
        // Flips the field rather than the parameter of the same name, which shadows it.
        this.isshow = !this.isshow;
    }

    /**
     * Shared watcher that enables or disables the login button after each edit in either field.
     */
    class TextChange implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // A coarse gate: account length at least 6 and password length 6 to 12. For example, a
            // 13-character password disables the button, while check still applies the stricter
            // format rules on submit.
            if (loginPhone.length() < 6 || loginPwd.length() < 6 || loginPwd.length() > 12) {
                btn_login.setEnabled(false);
            } else {
                btn_login.setEnabled(true);
            }
        }
    }
}
