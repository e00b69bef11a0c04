/*
 * Serves the sign-in screen: a daily sign-in, the list of signed dates, the available state types,
 * and saving and loading the user's state entries. Saving is the only call that chains another:
 * after a successful save it reloads the state info and then reports success. Other calls forward
 * one result to a matching view callback, and errors go to showMsg.
 */
package com.daldevel.sthealth.ui.zone.presenter;

import com.daldevel.sthealth.app.baserx.RxSubscriber;
import com.daldevel.sthealth.model.net.bean.SignInBean;
import com.daldevel.sthealth.model.net.bean.StateTypesBean;
import com.daldevel.sthealth.model.net.bean.StatesInfoBean;
import com.daldevel.sthealth.ui.zone.contract.SignInContract;

import java.util.List;
import java.util.Map;

public class SignInPresenter extends SignInContract.Presenter {
    @Override
    public void signinRequest() {
        mRxManage.add(mModel.signin().subscribe(new RxSubscriber<SignInBean>(mContext) {
            @Override
            protected void _onNext(SignInBean user) {
                mView.success(user);
            }

            @Override
            protected void _onError(String message) {
                // Only sign-in substitutes a fixed fallback text for an empty error message; the
                // other calls pass it as is.
                String ms = "".equals(message) ? "签到失败" : message;
                mView.showMsg(ms);
            }
        }));
    }

    @Override
    public void getSignDataRequest() {
        mRxManage.add(mModel.getSignData().subscribe(new RxSubscriber<List<String>>(mContext, false) {
            @Override
            protected void _onNext(List<String> signBeen) {
                mView.getSignDataSuccess(signBeen);
            }

            @Override
            protected void _onError(String message) {
                mView.showMsg(message);
            }
        }));
    }

    @Override
    public void getStateTypesRequest() {
        mRxManage.add(mModel.getStateTypes().subscribe(new RxSubscriber<List<StateTypesBean>>(mContext, false) {
            @Override
            protected void _onNext(List<StateTypesBean> list) {
                mView.getStateTypesSuccess(list);
            }

            @Override
            protected void _onError(String message) {
                mView.showMsg(message);
            }
        }));
    }

    @Override
    public void saveStateInfosRequest(Map<String, Object> params) {
        mRxManage.add(mModel.saveStateInfos(params).subscribe(new RxSubscriber<Object>(mContext) {
            @Override
            protected void _onNext(Object list) {
                // The reload is only started here; its result arrives later through
                // getStateInfoSuccess, after success(null) has already run.
                getStateInfosRequest();
                // The view's success callback is shared with sign-in, and null here marks a save
                // rather than a sign-in result.
                mView.success(null);
            }

            @Override
            protected void _onError(String message) {
                mView.showMsg(message);
            }
        }));
    }

    @Override
    public void getStateInfosRequest() {
        mRxManage.add(mModel.getStateInfos().subscribe(new RxSubscriber<StatesInfoBean>(mContext, false) {
            @Override
            protected void _onNext(StatesInfoBean list) {
                mView.getStateInfoSuccess(list);
            }

            @Override
            protected void _onError(String message) {
                mView.showMsg(message);
            }
        }));
    }
}
