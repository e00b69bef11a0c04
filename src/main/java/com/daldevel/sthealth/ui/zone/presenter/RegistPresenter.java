/*
 * Runs registration by phone or email and then logs the new account in. Phone flow: checkphone,
 * and on success sendsmsCode; then registRequest registers and calls loginRequest with the same
 * phone and password. Email flow: sendemailCode, then emailRegistRequest, which logs in with the
 * email-or-phone value. Login caches the result, fetches the profile, copies userId and token onto
 * it, and passes it to view.success. Each step starts only when the previous one succeeds, and any
 * failure ends the chain with showMsg or a toast.
 */
package com.daldevel.sthealth.ui.zone.presenter;

import com.daldevel.sthealth.app.baserx.HttpResultFunc;
import com.daldevel.sthealth.app.baserx.RxSchedulers;
import com.daldevel.sthealth.app.baserx.RxSubscriber;
import com.daldevel.sthealth.cache.UserInfoCache;
import com.daldevel.sthealth.model.net.bean.UserInfo;
import com.daldevel.sthealth.network.RetrofitManager;
import com.daldevel.sthealth.ui.zone.contract.RegistContract;
import com.daldevel.sthealth.util.ToastUtils;

public class RegistPresenter extends RegistContract.Presenter {
    @Override
    public void checkphone(final String phone) {
        //检测账号
        mRxManage.add(mModel.checkphone(phone).subscribe(new RxSubscriber<String>(mContext, false) {
            @Override
            protected void _onNext(String o) {
                // The SMS code is requested only after the account check succeeds; a failed check
                // shows its message and sends no code.
                sendsmsCode(phone);
            }

            @Override
            protected void _onError(String message) {
                mView.showMsg(message);
            }
        }));
    }

    @Override
    public void sendsmsCode(String phone) {
        mRxManage.add(mModel.sendsmsCode(phone).subscribe(new RxSubscriber<String>(mContext, false) {
            @Override
            protected void _onNext(String userInfo1) {

                mView.getsmsCodesuccess(true);
            }

            @Override
            protected void _onError(String message) {
                mView.getsmsCodesuccess(false);
                ToastUtils.show("温馨提示", "".equals(message) ? "获取验证码失败" : message, 0);
            }
        }));
    }

    @Override
    public void sendemailCode(String emil) {
        // Email codes report through the same getsmsCodesuccess callback as SMS codes, so the view
        // cannot tell them apart from the callback alone.
        mRxManage.add(mModel.sendemailCode(emil).subscribe(new RxSubscriber<String>(mContext, false) {
            @Override
            protected void _onNext(String userInfo1) {

                mView.getsmsCodesuccess(true);
            }

            @Override
            protected void _onError(String message) {
                mView.getsmsCodesuccess(false);
                ToastUtils.show("温馨提示", "".equals(message) ? "获取验证码失败" : message, 0);
            }
        }));
    }

    @Override
    public void registRequest(final String phone, final String pwd, String smsCode, String invcode) {
        mRxManage.add(mModel.regist(phone, pwd, smsCode, invcode).subscribe(new RxSubscriber<String>(mContext) {
            @Override
            protected void _onNext(String status) {
                // Login reuses the phone and password just registered, so the view only sees
                // success after register, login and profile fetch all pass.
                loginRequest(phone, pwd);
            }

            @Override
            protected void _onError(String message) {
                mView.showMsg(message);
            }
        }));
    }

    @Override
    public void emailRegistRequest(final String emailorphone, final String pwd, final String code, final String userinvcode) {

        mRxManage.add(mModel.emailRegist(emailorphone, pwd, code, userinvcode).subscribe(new RxSubscriber<String>(mContext) {
            @Override
            protected void _onNext(String status) {
                // The email-or-phone value is used as the login account, unchanged.
                loginRequest(emailorphone, pwd);
            }

            @Override
            protected void _onError(String message) {
                mView.showMsg(message);
            }
        }));
    }

    public void loginRequest(String phoneNum, String pwd) {

        mRxManage.add(mModel.login(phoneNum, pwd).subscribe(new RxSubscriber<UserInfo>(mContext) {
            @Override
            protected void _onNext(UserInfo userInfo) {

                // The login result is cached before the profile request, so a profile failure
                // still leaves it stored.
                UserInfoCache.getInstance().saveUserInfo(mContext, userInfo);
                //缓存
                getUserInfo(userInfo);

            }

            @Override
            protected void _onError(String message) {
                mView.showMsg(message);
            }
        }));
    }

    private void getUserInfo(UserInfo userInfo) {
        mRxManage.add(RetrofitManager.getInstance("").
                mServices.getuserinfo().
                map(new HttpResultFunc<UserInfo>())
                .compose(RxSchedulers.<UserInfo>io_main())
                .subscribe(new RxSubscriber<UserInfo>(mContext, false) {
                    @Override
                    protected void _onNext(final UserInfo userInfo1) {

                        // The profile response supplies every field except userId and token, which
                        // come from the login result.
                        userInfo1.userId = userInfo.userId;
                        userInfo1.token = userInfo.token;
                        mView.success(userInfo1);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showMsg(message);
                    }
                }));
    }
}
