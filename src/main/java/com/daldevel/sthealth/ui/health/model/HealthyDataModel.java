/*
 * Implements the health-record model by sending the two requests through RetrofitManager,
 * unwrapping each response with HttpResultFunc and switching threads with RxSchedulers.io_main,
 * leaving the subscription to the caller.
 */
package com.daldevel.sthealth.ui.health.model;

import com.google.gson.Gson;
import com.daldevel.sthealth.app.baserx.HttpResultFunc;
import com.daldevel.sthealth.app.baserx.RxSchedulers;
import com.daldevel.sthealth.model.net.bean.HealthyDataBean;
import com.daldevel.sthealth.network.RetrofitManager;
import com.daldevel.sthealth.ui.health.contract.HealthyDataContract;

import java.util.Map;

import retrofit2.http.Body;

import rx.Observable;

public class HealthyDataModel implements HealthyDataContract.Model{

    @Override
    public Observable<String> modifyFamilyMember(@Body Map<String, Object> body){
        // The body is serialized to JSON and given to getInstance, and is also passed to the
        // service call itself.
        return RetrofitManager.getInstance(new Gson().toJson(body))
                .mServices.modifyFamilyMember(body)
                .map(new HttpResultFunc<String>())
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<HealthyDataBean> getIllnessInfoDetail(){
        // This request has no body, so getInstance gets an empty string.
        return RetrofitManager.getInstance("")
                .mServices.getIllnessInfoDetail()
                .map(new HttpResultFunc<HealthyDataBean>())
                .compose(RxSchedulers.io_main());
    }
}
