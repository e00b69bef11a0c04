/*
 * Declares the contract for changing the account phone number. The model exposes a password check,
 * an SMS code request and the number change as Observables, and the presenter has one request
 * method for each. The view receives the SMS result as a boolean, the password check as a pass
 * flag with a message, and completion through success().
 */
package com.daldevel.sthealth.ui.zone.contract;

import com.daldevel.sthealth.app.BaseModel;
import com.daldevel.sthealth.app.BasePresenter;
import com.daldevel.sthealth.app.BaseView;

import rx.Observable;

public interface ChangePhoneContract {
    interface View extends BaseView {
        void getsmsCodesuccess(boolean b);

        void checkpwd(boolean isPass, String msg);

        void success();
    }

    interface Model extends BaseModel {
        Observable<Object> checkpwd(String oldPwd,String password);
        Observable<String> sendsmsCode(String phone);

        Observable<String> changephone(String phone, String smsCode, String randomStr);
    }


    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void changephoneRequest(String phone, String smsCode, String randomStr);

        public abstract void sendsmsCode(String phone);

        public abstract void checkpwdRequest(String oldPwd, String password);
    }

}
