/*
 * Declares the profile update contract: updateuserinfo on the presenter takes the same nickname,
 * grderId, sex and birthday strings as the model's updateinfo, and the view has one success()
 * callback.
 */
package com.daldevel.sthealth.ui.zone.contract;

import com.daldevel.sthealth.app.BaseModel;
import com.daldevel.sthealth.app.BasePresenter;
import com.daldevel.sthealth.app.BaseView;

import rx.Observable;

public interface UPdateUserInfoContract {
    interface View extends BaseView {

        void success();
    }

    interface Model extends BaseModel {
        Observable<String> updateinfo(String nickname, String grderId, String sex, String birthday);
    }


    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void updateuserinfo(String nickname, String grderId, String sex, String birthday);
    }

}
