/*
 * Declares the contract for resetting a forgotten password. The model sends an SMS code and
 * submits phone, new password, code and member; the presenter has a matching method for each, and
 * the view declares success() and isvip(boolean).
 */
package com.daldevel.sthealth.ui.zone.contract;

import com.daldevel.sthealth.app.BaseModel;
import com.daldevel.sthealth.app.BasePresenter;
import com.daldevel.sthealth.app.BaseView;

import rx.Observable;

public interface ForgetPwdContract {
    interface View extends BaseView {

         void success();

         void isvip(boolean is);
    }

    interface Model extends BaseModel {
        Observable<Object> sendsmsCode(String phone);

        Observable<String> findpwd(String phone, String password, String code, String member);
    }


    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void sendsmsCode(String phone);

        public abstract void findpwdRequest(String phone, String password, String code, String member);
    }

}
