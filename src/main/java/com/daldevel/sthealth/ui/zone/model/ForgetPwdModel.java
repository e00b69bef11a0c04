/*
 * Implements the forgotten-password model with two requests on RetrofitManager's service: one
 * sends an SMS code for a phone number, and one submits the reset with phone, new password and SMS
 * code. Both map the response through HttpResultFunc and compose io_main.
 */
package com.daldevel.sthealth.ui.zone.model;

import com.google.gson.Gson;
import com.daldevel.sthealth.app.baserx.HttpResultFunc;
import com.daldevel.sthealth.app.baserx.RxSchedulers;
import com.daldevel.sthealth.network.RetrofitManager;
import com.daldevel.sthealth.ui.zone.contract.ForgetPwdContract;

import java.util.HashMap;
import java.util.LinkedHashMap;

import rx.Observable;

public class ForgetPwdModel implements ForgetPwdContract.Model {
    @Override
    public Observable sendsmsCode(String phone) {
       // The phone is passed directly to the service, and getInstance receives an empty string
       // rather than a JSON body.
       return RetrofitManager.getInstance("").mServices.sendForgetpwdsmsCode(phone).map(new HttpResultFunc<Object>()).compose(RxSchedulers.<Object>io_main());

    }

    @Override
    public Observable findpwd(String phone, String password, String code,  String member) {
        // The body holds three keys in order, phone, newPassword and smsCode, with the code
        // argument stored under smsCode.
        HashMap<String,String> map=new LinkedHashMap<>();
        map.put("phone",phone);
        map.put("newPassword",password);
        map.put("smsCode",code);

        String jsonStr=new Gson().toJson(map);
        return RetrofitManager.getInstance(jsonStr).mServices.forgetpwd(map).map(new HttpResultFunc<String>()).compose(RxSchedulers.<String>io_main());

    }
}
