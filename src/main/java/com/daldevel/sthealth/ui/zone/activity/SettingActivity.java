/*
 * Settings screen for clearing the cache, account management, feedback, about, help and privacy
 * pages, and logout. The cache size label is computed in initView and computed again after
 * clearing. Logout calls the server, and on success or failure it turns off push, clears
 * AppConfig.userInfo and the stored UserInfo preference, then finishes; only success sets
 * RESULT_OK. A RESULT_OK from account management (request code 2) clears the same login state and
 * finishes with result code 3.
 */
package com.daldevel.sthealth.ui.zone.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.igexin.sdk.PushManager;
import com.daldevel.sthealth.R;
import com.daldevel.sthealth.app.BaseActivity;
import com.daldevel.sthealth.app.baseapp.AppConfig;
import com.daldevel.sthealth.app.baserx.HttpResultFunc;
import com.daldevel.sthealth.app.baserx.RxSchedulers;
import com.daldevel.sthealth.app.baserx.RxSubscriber;
import com.daldevel.sthealth.commonwidget.ConfirmDialog;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;
import com.daldevel.sthealth.network.RetrofitManager;
import com.daldevel.sthealth.ui.main.activity.WebViewActivity;
import com.daldevel.sthealth.util.CacheUtils;
import com.daldevel.sthealth.util.PreferenceUtil;

import rx.Subscription;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.ll_clearcache)
    LinearLayout llClearcache;
    @BindView(R.id.ll_accountmanager)
    LinearLayout llAccountmanager;
    @BindView(R.id.ll_suggestion)
    LinearLayout llSuggestion;
    @BindView(R.id.ll_aboutus)
    LinearLayout llAboutus;
    @BindView(R.id.ll_helper)
    LinearLayout llHelper;
    @BindView(R.id.loginout)
    TextView loginout;
    @BindView(R.id.tv_cachesize)
    TextView cachesize;
    @BindView(R.id.ll_private)
    LinearLayout llPrivate;

    /**
     * Last computed cache size text, overwritten by each getCacheSize call; it is "0k" when the
     * computation threw.
     */
    private String totalCacheSize;

    @Override
    public int getLayoutId() {
        return R.layout.act_setting;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        ntb.setTitleText(getString(R.string.setting));
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        cachesize.setText(getCacheSize());
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.ll_clearcache, R.id.ll_accountmanager, R.id.ll_suggestion, R.id.ll_aboutus, R.id.ll_helper, R.id.loginout,R.id.ll_private})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_clearcache:
                // Clearing runs only after confirmation. The label is refreshed inside the same
                // try block, so if clearAllCache throws, the old size stays on screen.
                ConfirmDialog dialog = new ConfirmDialog(mContext, "确定要清除所有缓存吗?", "确定");
                dialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onConfirm() {
                        try {
                            CacheUtils.clearAllCache(mContext);
                            cachesize.setText(getCacheSize());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                dialog.show();
                break;
            case R.id.ll_accountmanager:
                // Request code 2 matches the only case onActivityResult handles.
                startActivityForResult(AccountManagerActivity.class, 2);
                break;
            case R.id.ll_suggestion:
                startActivity(AddSuggestionActivity.class);
                break;
            case R.id.ll_aboutus:
                startActivity(AboutUsActivity.class);
                break;
            case R.id.ll_private:
                Intent intent1=new Intent(mContext,WebViewActivity.class);
                intent1.putExtra("url","http://www.company.example/agreement/html/privacy-statement.html");
                startActivity(intent1);
                break;
            case R.id.ll_helper:
                Intent intent=new Intent(mContext,WebViewActivity.class);
                intent.putExtra("url","http://www.company.example/agreement/html/use-help.html");
                startActivity(intent);
                break;
            case R.id.loginout:
                // Logout also needs confirmation; cancelling leaves the session untouched.
                ConfirmDialog dialog2 = new ConfirmDialog(mContext, "确定退出当前账号?", "确定");
                dialog2.setListener(new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onConfirm() {
                        loginout();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                dialog2.show();
                break;
        }
    }

    /**
     * Sends the logout request, maps the response through HttpResultFunc to a String, and
     * registers the subscription with mRxManager. Both callbacks clear local login state.
     */
    private void loginout() {
        Subscription userSubscription = RetrofitManager.getInstance("").mServices.loginout()
                .map(new HttpResultFunc<String>())
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<String>(mContext) {
                    @Override
                    protected void _onNext(String s) {
                        // The local sign-out here repeats in _onError, so a failed server call
                        // still clears the user on this device; only this success path sets
                        // RESULT_OK before finishing.
                        PushManager.getInstance().turnOffPush(mContext);
                        AppConfig.userInfo = null;
                        PreferenceUtil.removePreference(mContext, "UserInfo");
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    protected void _onError(String message) {
                        PushManager.getInstance().turnOffPush(mContext);
                        AppConfig.userInfo = null;
                        PreferenceUtil.removePreference(mContext, "UserInfo");
                        finish();
                    }
                });
        mRxManager.add(userSubscription);
    }

    /**
     * Returns the size text from CacheUtils, or "0k" if reading it throws, and stores it in
     * totalCacheSize.
     */
    public String getCacheSize() {
        try {
            totalCacheSize = CacheUtils.getTotalCacheSize(mContext);
        } catch (Exception e) {
            e.printStackTrace();
            totalCacheSize = "0k";
        }
        return totalCacheSize;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2 is acted on. Its login state is cleared as in logout, and result
        // code 3 is returned to the screen that started this one.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2:
                    AppConfig.userInfo = null;
                    PreferenceUtil.removePreference(mContext, "UserInfo");
                    setResult(3);
                    finish();
                    break;
            }
        }
    }
}
