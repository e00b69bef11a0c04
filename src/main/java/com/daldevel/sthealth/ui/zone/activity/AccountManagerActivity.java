/*
 * Shows the signed-in user's phone and email and sends a tap on either row to the screen that
 * binds, changes or unbinds it, or to a password screen. Each onResume first draws the cached
 * values from AppConfig.userInfo, then fetches the user info, copies userId and token onto the
 * answer, saves it through UserInfoCache and draws again. The change-phone and change-password
 * screens are started for result under RELOGIN. A RESULT_OK from either is passed on and this
 * screen finishes; the email, unbind and pay-password screens are started without a result.
 */
package com.daldevel.sthealth.ui.zone.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.app.BaseActivity;
import com.daldevel.sthealth.app.baseapp.AppConfig;
import com.daldevel.sthealth.app.baserx.HttpResultFunc;
import com.daldevel.sthealth.app.baserx.RxSchedulers;
import com.daldevel.sthealth.app.baserx.RxSubscriber;
import com.daldevel.sthealth.cache.UserInfoCache;
import com.daldevel.sthealth.commonwidget.BottomSheetDialog;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;
import com.daldevel.sthealth.model.net.bean.UserInfo;
import com.daldevel.sthealth.network.RetrofitManager;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 账号与安全：显示绑定的手机号和邮箱，进入绑定/解绑、修改密码和修改支付密码。
 * A changed login password or phone ends the session: RESULT_OK goes back to SettingActivity.
 */
public class AccountManagerActivity extends BaseActivity {
    /**
     * Request code shared by ChangePhoneActivity and ChangePwdActivity, so that onActivityResult
     * can tell their answers apart from any other request.
     */
    private static final int RELOGIN = 1;
    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.ll_phone)
    LinearLayout llPhone;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.ll_email)
    LinearLayout llEmail;
    @BindView(R.id.ll_changepwd)
    LinearLayout llChangepwd;
    @BindView(R.id.ll_changepaypwd)
    LinearLayout llChangepaypwd;

    @Override
    public int getLayoutId() {
        return R.layout.act_accountmanager;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        ntb.setTitleText("账号与安全");
        ntb.setOnBackListener(v -> onBackPressed());
    }

    @Override
    public void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The cached values go on screen at once, so the rows are never blank while the request
        // below is still running.
        showAccount();
        // The bind screens change the account on the server only, so it is read again here.
        mRxManager.add(RetrofitManager.getInstance("").mServices.getuserinfo()
                .map(new HttpResultFunc<UserInfo>())
                .compose(RxSchedulers.<UserInfo>io_main())
                .subscribe(new RxSubscriber<UserInfo>(mContext, false) {
                    @Override
                    protected void _onNext(UserInfo userInfo) {
                        // The fresh record replaces the saved one, so userId and token are taken
                        // from the cached user first; the saved record then keeps this session's
                        // values whatever the response carries for them.
                        userInfo.userId = AppConfig.userInfo.userId;
                        userInfo.token = AppConfig.userInfo.token;
                        UserInfoCache.getInstance().saveUserInfo(mContext, userInfo);
                        showAccount();
                    }

                    // A failed request changes nothing; the cached values drawn at the start of
                    // onResume stay on screen.
                    @Override
                    protected void _onError(String message) {
                    }
                }));
    }

    private void showAccount() {
        // A null or empty value both read as unbound (see isEmpty), and the same test in onClick
        // picks the bind path.
        tvPhone.setText(isEmpty(AppConfig.userInfo.phone) ? "未绑定" : AppConfig.userInfo.phone);
        tvEmail.setText(isEmpty(AppConfig.userInfo.email) ? "未绑定" : AppConfig.userInfo.email);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_phone:
                // With no phone the row goes straight to binding; otherwise a sheet offers change
                // at position 0 and unbind at any other position.
                if (isEmpty(AppConfig.userInfo.phone)) {
                    startActivity(new Intent(mContext, BindOrUnbindPhone.class).putExtra("type", "bind"));
                } else {
                    choose(new String[]{"更换手机号", "解绑手机号"}, position -> {
                        if (position == 0) {
                            startActivityForResult(ChangePhoneActivity.class, RELOGIN);
                        } else {
                            startActivity(new Intent(mContext, BindOrUnbindPhone.class).putExtra("type", "unbind"));
                        }
                    });
                }
                break;
            case R.id.ll_email:
                if (isEmpty(AppConfig.userInfo.email)) {
                    startActivity(new Intent(mContext, BindOrUnbindEmail.class).putExtra("type", "bind"));
                } else {
                    // Both choices open the same email screen: position 0 sends type "change", any
                    // other position sends "unbind".
                    choose(new String[]{"更换邮箱", "解绑邮箱"}, position -> startActivity(
                            new Intent(mContext, BindOrUnbindEmail.class).putExtra("type", position == 0 ? "change" : "unbind")));
                }
                break;
            case R.id.ll_changepwd:
                startActivityForResult(ChangePwdActivity.class, RELOGIN);
                break;
            case R.id.ll_changepaypwd:
                // Started without a result, so finishing the pay-password screen never closes this
                // one.
                startActivity(ChangePayPwdActivity.class);
                break;
        }
    }

    private void choose(String[] items, BottomSheetDialog.OnItemSelectListener listener) {
        // The items are copied into a new ArrayList, a growable list, rather than handing over the
        // fixed-size view that Arrays.asList returns.
        BottomSheetDialog dialog = new BottomSheetDialog(mContext, new ArrayList<>(Arrays.asList(items)));
        dialog.setListener(listener);
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK under RELOGIN closes this screen; a back press comes in as
        // RESULT_CANCELED and leaves it open.
        if (requestCode == RELOGIN && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
