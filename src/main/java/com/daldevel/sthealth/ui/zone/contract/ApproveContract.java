/*
 * Declares the view, model and presenter types for an identity check. The presenter's
 * approveRequest takes the same four arguments as the model's approve, which returns an Observable
 * of String, and the view declares one callback, success().
 */
package com.daldevel.sthealth.ui.zone.contract;

import com.daldevel.sthealth.app.BaseModel;
import com.daldevel.sthealth.app.BasePresenter;
import com.daldevel.sthealth.app.BaseView;

import java.util.List;

import rx.Observable;

public interface ApproveContract {
    interface View extends BaseView {
        void success();

    }

    interface Model extends BaseModel {
        Observable<String> approve(String realName,String certificateNum,String checkType,List<String> http);
    }


    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void approveRequest(String realName,String certificateNum,String checkType,List<String> http);
    }

}
