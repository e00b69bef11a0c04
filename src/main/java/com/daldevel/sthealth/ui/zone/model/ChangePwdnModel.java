/*
 * Sends a password change: the old and new passwords go into an ordered map, whose Gson JSON is
 * passed to getInstance and which is itself passed to changepwd. The response is mapped through
 * HttpResultFunc and composed with io_main.
 */
package com.daldevel.sthealth.ui.zone.model;

import com.google.gson.Gson;
import com.daldevel.sthealth.app.baserx.HttpResultFunc;
import com.daldevel.sthealth.app.baserx.RxSchedulers;
import com.daldevel.sthealth.network.RetrofitManager;
import com.daldevel.sthealth.ui.zone.contract.ChangePwdContract;

import java.util.HashMap;
import java.util.LinkedHashMap;

import rx.Observable;

public class ChangePwdnModel  implements ChangePwdContract.Model{
    @Override
    public Observable<String> changepwd(String oldPwd,String password) {
        // Serializes as {"oldPassword":"a","newPassword":"b"}, with keys in insertion order.
        HashMap<String,String> map=new LinkedHashMap<>();
        map.put("oldPassword",oldPwd);
        map.put("newPassword",password);
        String jsonStr=new Gson().toJson(map);

        return RetrofitManager.getInstance(jsonStr).mServices.changepwd(map).map(new HttpResultFunc<String>()).compose(RxSchedulers.<String>io_main());
    }
}
