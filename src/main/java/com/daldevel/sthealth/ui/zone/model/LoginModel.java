/*
 * Logs in by putting phone and password into an ordered map, turning it into JSON for getInstance
 * and passing the map to the login service. The response is mapped to UserInfo through
 * HttpResultFunc.
 */
package com.daldevel.sthealth.ui.zone.model;

import com.google.gson.GsonBuilder;
import com.daldevel.sthealth.app.baserx.HttpResultFunc;
import com.daldevel.sthealth.app.baserx.RxSchedulers;
import com.daldevel.sthealth.model.net.bean.UserInfo;
import com.daldevel.sthealth.network.RetrofitManager;
import com.daldevel.sthealth.ui.zone.contract.LoginContract;

import java.util.HashMap;
import java.util.LinkedHashMap;

import rx.Observable;

public class LoginModel implements LoginContract.Model {
    @Override
    public Observable<UserInfo> login(String phone, String password) {
        HashMap<String,String> map=new LinkedHashMap<>();
        map.put("phone",phone);
        map.put("password",password);
        String jsonStr=new GsonBuilder().disableHtmlEscaping().create().toJson(map);
        return RetrofitManager.getInstance(jsonStr).mServices.login(map).map(new HttpResultFunc<UserInfo>()).compose(RxSchedulers.<UserInfo>io_main());
    }
}
