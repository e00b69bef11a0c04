/*
 * Implements the sign-in and state model on RetrofitManager's service. Three calls carry no body
 * and pass an empty string to getInstance. saveStateInfos sends the caller's map, and
 * getStateInfos sends a one-key map holding an empty date. Each result is mapped through
 * HttpResultFunc and composed with io_main.
 */
package com.daldevel.sthealth.ui.zone.model;

import com.google.gson.Gson;
import com.daldevel.sthealth.app.baserx.HttpResultFunc;
import com.daldevel.sthealth.app.baserx.RxSchedulers;
import com.daldevel.sthealth.model.net.bean.SignInBean;
import com.daldevel.sthealth.model.net.bean.StateTypesBean;
import com.daldevel.sthealth.model.net.bean.StatesInfoBean;
import com.daldevel.sthealth.network.RetrofitManager;
import com.daldevel.sthealth.ui.zone.contract.SignInContract;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class SignInModel implements SignInContract.Model {
    @Override
    public Observable<SignInBean> signin() {
        // A sign-in is a single call with no arguments, and the response is mapped to SignInBean.
        return RetrofitManager.getInstance("").mServices.signin().map(new HttpResultFunc<SignInBean>()).compose(RxSchedulers.<SignInBean>io_main());
    }

    @Override
    public Observable<List<String>> getSignData() {
        // The response is mapped to a plain List of String values, one for each date that has a
        // sign-in record.
        return RetrofitManager.getInstance("").mServices.getSignData().map(new HttpResultFunc<List<String>>()).compose(RxSchedulers.<List<String>>io_main());
    }

    @Override
    public Observable<List<StateTypesBean>> getStateTypes() {
        return RetrofitManager.getInstance("").mServices.getStateTypes().map(new HttpResultFunc<List<StateTypesBean>>()).compose(RxSchedulers.<List<StateTypesBean>>io_main());
    }

    @Override
    public Observable<Object> saveStateInfos(Map<String, Object> state) {
        // Key order in the JSON follows the caller's map type: a LinkedHashMap gives insertion
        // order, and a HashMap gives no fixed order.
        String jsonStr=new Gson().toJson(state);

        return RetrofitManager.getInstance(jsonStr).mServices.saveStateInfos(state).map(new HttpResultFunc<Object>()).compose(RxSchedulers.<Object>io_main());
    }

    @Override
    public Observable<StatesInfoBean> getStateInfos() {
        // getStateInfos takes no arguments, so the body is always this one-entry map.
        HashMap<String,Object> map=new LinkedHashMap<>();
        // The date value is the empty string, so the JSON is {"date":""}.
        map.put("date","");
        String jsonStr=new  Gson().toJson(map);
        return RetrofitManager.getInstance(jsonStr).mServices.getStateInfos(map).map(new HttpResultFunc<StatesInfoBean>()).compose(RxSchedulers.<StatesInfoBean>io_main());
    }
}
