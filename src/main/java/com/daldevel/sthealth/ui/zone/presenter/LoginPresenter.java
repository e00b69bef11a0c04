/*
 * Logs a user in with two chained requests. The login result is cached through UserInfoCache, then
 * the full profile is fetched. The userId and token from the login are copied onto that profile
 * before it goes to the view, so the view gets both in one object. A failure at either step
 * reaches the view as showMsg.
 */
package com.daldevel.sthealth.ui.zone.presenter;

import com.daldevel.sthealth.app.baserx.HttpResultFunc;
import com.daldevel.sthealth.app.baserx.RxSchedulers;
import com.daldevel.sthealth.app.baserx.RxSubscriber;
import com.daldevel.sthealth.cache.UserInfoCache;
import com.daldevel.sthealth.model.net.bean.UserInfo;
import com.daldevel.sthealth.network.RetrofitManager;
import com.daldevel.sthealth.ui.zone.contract.LoginContract;

public class LoginPresenter extends LoginContract.Presenter {
    @Override
    public void loginRequest(String phoneNum, String pwd) {

        mRxManage.add(mModel.login(phoneNum, pwd).subscribe(new RxSubscriber<UserInfo>(mContext) {
            @Override
            protected void _onNext(UserInfo userInfo) {

                // The cache is written before the profile request starts, so a later profile
                // failure still leaves the login result cached.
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

                        // Only userId and token are taken from the login result; every other field
                        // comes from the profile response.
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
