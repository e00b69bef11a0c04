/*
 * Declares the registration contract for both phone and email sign-up. The model sends SMS or
 * email codes, checks a phone number, registers with either identifier plus password, code and
 * invitedNum, and can log in. The presenter exposes the code, check and registration requests, and
 * the view declares getsmsCodesuccess(boolean) and success(UserInfo).
 */
package com.daldevel.sthealth.ui.zone.contract;

import com.daldevel.sthealth.app.BaseModel;
import com.daldevel.sthealth.app.BasePresenter;
import com.daldevel.sthealth.app.BaseView;
import com.daldevel.sthealth.model.net.bean.UserInfo;

import rx.Observable;

public interface RegistContract {
    interface View extends BaseView {
        void getsmsCodesuccess(boolean b);

        void success(UserInfo userInfo);
    }

    interface Model extends BaseModel {
        Observable<String> sendsmsCode(String phone);

        Observable<String> sendemailCode(String email);

        Observable<String> regist(String phone, String password, String smsCode, String invitedNum);

        Observable<String> emailRegist(String email, String password, String code, String invitedNum);

        Observable<UserInfo> login(String phone, String password);

        /**
         * Returns an Observable of String for the given phone number.
         */
        Observable<String> checkphone(String phone);
    }


    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void sendsmsCode(String phone);

        public abstract void sendemailCode(String email);


        public abstract void registRequest(String phone, String password, String smsCode, String invitedNum);

        public abstract void emailRegistRequest(String email, String password, String code, String invitedNum);

        public abstract void checkphone(String phone);
    }

}
