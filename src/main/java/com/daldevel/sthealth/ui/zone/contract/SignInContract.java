/*
 * Declares the contract for daily sign-in and state records. The model signs in, lists dates that
 * have sign-in records, lists state types, saves a map of state values and reads stored state
 * info. Each presenter method wraps one model call, and the view has a success callback for every
 * call except saving.
 */
package com.daldevel.sthealth.ui.zone.contract;

import com.daldevel.sthealth.app.BaseModel;
import com.daldevel.sthealth.app.BasePresenter;
import com.daldevel.sthealth.app.BaseView;
import com.daldevel.sthealth.model.net.bean.SignInBean;
import com.daldevel.sthealth.model.net.bean.StateTypesBean;
import com.daldevel.sthealth.model.net.bean.StatesInfoBean;

import java.util.List;
import java.util.Map;

import rx.Observable;

public interface SignInContract {
    interface View extends BaseView {

        void success(SignInBean signInBean);

        void getSignDataSuccess(List<String> dates);

        void getStateTypesSuccess(List<StateTypesBean> stateTypes);

        void getStateInfoSuccess(StatesInfoBean statesInfoBean);
    }

    interface Model extends BaseModel {
        //签到
        Observable<SignInBean> signin();

        //查询签到日期；有签到记录的日期
        Observable<List<String>> getSignData();

        Observable<List<StateTypesBean>> getStateTypes();

        /**
         * The caller's map is the whole request body, so its keys and value types decide what is
         * sent.
         */
        Observable<Object> saveStateInfos(Map<String, Object> state);

        Observable<StatesInfoBean> getStateInfos();
    }


    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void signinRequest();

        public abstract void getSignDataRequest();

        public abstract void getStateTypesRequest();

        /**
         * No view callback corresponds to saving, unlike the four other requests.
         */
        public abstract void saveStateInfosRequest(Map<String, Object> state);

        public abstract void getStateInfosRequest();
    }

}
