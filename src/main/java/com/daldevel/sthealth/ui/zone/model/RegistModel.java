/*
 * Implements the registration model: phone checks, SMS and email code requests, phone and email
 * sign-up, and login. Calls that take a single value pass it directly with an empty string to
 * getInstance. Sign-up and login build an ordered map, pass its JSON to getInstance and hand the
 * map to the service. Each response is mapped through HttpResultFunc and composed with io_main.
 */
package com.daldevel.sthealth.ui.zone.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.daldevel.sthealth.app.baserx.HttpResultFunc;
import com.daldevel.sthealth.app.baserx.RxSchedulers;
import com.daldevel.sthealth.model.net.bean.UserInfo;
import com.daldevel.sthealth.network.RetrofitManager;
import com.daldevel.sthealth.ui.zone.contract.RegistContract;

import java.util.HashMap;
import java.util.LinkedHashMap;

import rx.Observable;

public class RegistModel implements RegistContract.Model {
    @Override
    public Observable checkphone(String phone) {
        // The method returns a raw Observable, although the chain is typed for String, which
        // matches the contract's Observable of String.
        return RetrofitManager.getInstance("").mServices.checkphone(phone).map(new HttpResultFunc<String>()).compose(RxSchedulers.<String>io_main());
    }

    @Override
    public Observable sendsmsCode(String phone) {
        return RetrofitManager.getInstance("").mServices.sendsmsCode(phone).map(new HttpResultFunc<String>()).compose(RxSchedulers.<String>io_main());
    }

    @Override
    public Observable<String> sendemailCode(String email) {
        return RetrofitManager.getInstance("").mServices.sendemailCode(email).map(new HttpResultFunc<String>()).compose(RxSchedulers.<String>io_main());
    }

    @Override
    public Observable regist(String phone, String password, String code, String tuijian) {
        HashMap<String, String> map = new LinkedHashMap<>();
        map.put("phone", phone);
        map.put("password", password);
        map.put("smsCode", code);
        map.put("invitedNum", tuijian);
        String jsonStr=new Gson().toJson(map);
        // Phone sign-up goes through executePost with the path "signup" rather than a dedicated
        // service method, and the body keys are phone, password, smsCode and invitedNum, in that
        // order.
        return RetrofitManager.getInstance(jsonStr).mServices.executePost("signup",map).map(new HttpResultFunc<String>()).compose(RxSchedulers.<String>io_main());
    }

    @Override
    public Observable<String> emailRegist(String email, String password, String code, String recommendCode) {
        // Email sign-up sends the code under the key "code", while phone sign-up sends it as
        // "smsCode".
        HashMap<String, String> map = new LinkedHashMap<>();
        map.put("email", email);
        map.put("password", password);
        map.put("code", code);
        map.put("invitedNum",recommendCode);
        // disableHtmlEscaping keeps characters such as @ neighbours <, > and = literal in email or
        // password, whereas the phone path uses plain Gson.
        String jsonStr = new GsonBuilder().disableHtmlEscaping().create().toJson(map);
        return RetrofitManager.getInstance(jsonStr).mServices.emailRegist(map).map(new HttpResultFunc<String>()).compose(RxSchedulers.<String>io_main());

    }

    @Override
    public Observable<UserInfo> login(String phone, String password) {
        HashMap<String,String> map=new LinkedHashMap<>();
        map.put("phone",phone);
        map.put("password",password);
        String jsonStr = new Gson().toJson(map);
        return RetrofitManager.getInstance(jsonStr).mServices.login(map).map(new HttpResultFunc<UserInfo>()).compose(RxSchedulers.<UserInfo>io_main());

    }
}
