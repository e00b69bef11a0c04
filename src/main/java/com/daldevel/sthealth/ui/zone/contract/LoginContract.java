/*
 * Declares the login contract: the presenter's loginRequest takes the same phone and password as
 * the model's login, and the view's success receives the UserInfo that login emits.
 */
package com.daldevel.sthealth.ui.zone.contract;

import com.daldevel.sthealth.app.BaseModel;
import com.daldevel.sthealth.app.BasePresenter;
import com.daldevel.sthealth.app.BaseView;
import com.daldevel.sthealth.model.net.bean.UserInfo;

import rx.Observable;

public interface LoginContract {
    interface View extends BaseView {

        void success(UserInfo userInfo);
    }

    interface Model extends BaseModel {
        Observable<UserInfo> login(String phone, String password);
    }


    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void loginRequest(String phone, String password);
    }

}
