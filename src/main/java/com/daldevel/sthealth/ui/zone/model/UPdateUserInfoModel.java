/*
 * Builds the request that updates a user's profile (head image, nickname, gender, birth date) and
 * returns it as an Observable of the server's string result, for the update-info presenter to
 * subscribe to.
 */
package com.daldevel.sthealth.ui.zone.model;

import com.google.gson.GsonBuilder;
import com.daldevel.sthealth.app.baserx.HttpResultFunc;
import com.daldevel.sthealth.app.baserx.RxSchedulers;
import com.daldevel.sthealth.network.RetrofitManager;
import com.daldevel.sthealth.ui.zone.contract.UPdateUserInfoContract;

import java.util.HashMap;
import java.util.LinkedHashMap;

import rx.Observable;

public class UPdateUserInfoModel implements UPdateUserInfoContract.Model {

    @Override
    public Observable<String> updateinfo(String headhot, String nick, String gender, String birth) {
        // A LinkedHashMap keeps insertion order, so the JSON string built below always lists the
        // keys as headhot, nick, gender, birth.
        HashMap<String, String> params = new LinkedHashMap<>();
        params.put("headhot", headhot);
        params.put("nick", nick);
        params.put("gender", gender);
        params.put("birth", birth);

        // The map is sent twice: once serialized by Gson with HTML escaping disabled, so
        // characters such as < or & stay literal, and passed to getInstance, and once as the
        // updateuserinfo argument.
        return RetrofitManager.getInstance(new GsonBuilder().disableHtmlEscaping().create().toJson
                (params)).mServices.updateuserinfo(params).map(new HttpResultFunc<String>()).compose(RxSchedulers.<String>io_main());
    }
}
