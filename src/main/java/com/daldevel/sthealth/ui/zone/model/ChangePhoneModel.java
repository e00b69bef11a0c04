/*
 * Implements the phone change model with three requests, each built on RetrofitManager's service,
 * mapped through HttpResultFunc and composed with io_main. checkpwd and changephone put their
 * fields into an ordered map and pass both its Gson JSON and the map itself, while sendsmsCode
 * passes the phone directly along with an empty string.
 */
package com.daldevel.sthealth.ui.zone.model;

import com.google.gson.Gson;
import com.daldevel.sthealth.app.baserx.HttpResultFunc;
import com.daldevel.sthealth.app.baserx.RxSchedulers;
import com.daldevel.sthealth.network.RetrofitManager;
import com.daldevel.sthealth.ui.zone.contract.ChangePhoneContract;

import java.util.HashMap;
import java.util.LinkedHashMap;

import rx.Observable;

public class ChangePhoneModel implements ChangePhoneContract.Model {
    @Override
    public Observable<Object> checkpwd(String oldPwd, String password) {
        // LinkedHashMap keeps insertion order, so the JSON is serialized with the keys in put
        // order.
        HashMap<String, String> map = new LinkedHashMap<>();
        map.put("oldPhone", oldPwd);
        map.put("password", password);
        String jsonStr = new Gson().toJson(map);

        return RetrofitManager.getInstance(jsonStr).mServices.checkpwd(map).map(new HttpResultFunc<Object>()).compose(RxSchedulers.<Object>io_main());

    }

    @Override
    public Observable<String> sendsmsCode(String phone) {
        // The phone goes straight into the service call with no map, and getInstance gets an empty
        // string instead of JSON.
        return RetrofitManager.getInstance("").mServices.sendChangephonesmsCode(phone).map(new HttpResultFunc<String>()).compose(RxSchedulers.<String>io_main());
    }

    @Override
    public Observable<String> changephone(String phone, String smsCode, String randomStr) {
        // The body keys are phone, smsCode and randomStr, in that order, for example
        // {"phone":"p","smsCode":"c","randomStr":"r"}.
        HashMap<String, String> map = new LinkedHashMap<>();
        map.put("phone", phone);
        map.put("smsCode", smsCode);
        map.put("randomStr", randomStr);
        String jsonStr = new Gson().toJson(map);
        return RetrofitManager.getInstance(jsonStr).mServices.changephone(map).map(new HttpResultFunc<String>()).compose(RxSchedulers.<String>io_main());
    }
}
