/*
 * Defines the health-record contract that ties a view, a model and a presenter together: the model
 * returns Observables for updating a family member and for loading illness details, and the
 * presenter, bound to both through BasePresenter, exposes the same two actions and reports back
 * through the view's callbacks.
 */
package com.daldevel.sthealth.ui.health.contract;

import com.daldevel.sthealth.app.BaseModel;
import com.daldevel.sthealth.app.BasePresenter;
import com.daldevel.sthealth.app.BaseView;
import com.daldevel.sthealth.model.net.bean.HealthyDataBean;

import java.util.Map;

import retrofit2.http.Body;

import rx.Observable;

/**
 * 健康档案
 */
public interface HealthyDataContract {
    /**
     * model接口
     * baseModel基类
     */
    interface Model extends BaseModel{
        Observable<String> modifyFamilyMember(@Body Map<String,Object> body);//修改家庭成员
        Observable<HealthyDataBean> getIllnessInfoDetail();//查看资料
    }

    /**
     * view接口
     * baseview基类
     */
    interface View extends BaseView{
        void success();//成功

        void getInfoSuccess(HealthyDataBean bean);
    }

    abstract class Presenter extends BasePresenter<View,Model>{
        public abstract void modifyFamilyMember(@Body Map<String,Object>body);//修改家庭成员

        public abstract void getIllnessInfoDetail();//查看资料
    }
}
