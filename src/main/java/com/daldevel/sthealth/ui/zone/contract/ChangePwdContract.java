/*
 * Declares the contract for changing the password: the presenter's changepwdRequest mirrors the
 * model's changepwd, and the view has one success() callback.
 */
package com.daldevel.sthealth.ui.zone.contract;

import com.daldevel.sthealth.app.BaseModel;
import com.daldevel.sthealth.app.BasePresenter;
import com.daldevel.sthealth.app.BaseView;

import rx.Observable;

public interface ChangePwdContract {
    interface View extends BaseView {
        void success();

    }

    interface Model extends BaseModel {
        Observable<String> changepwd(String oldPwd,String password);
    }


    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void changepwdRequest(String oldPwd, String password);
    }

}
