/*
 * Builds the identity-check request body and sends it through the service held by RetrofitManager.
 * An insertion-ordered map collects name, certificate number, two image paths and a nested
 * checkType object. Gson turns that map into JSON text for getInstance, and the same map is passed
 * to the approve call, so a key added here appears in both.
 */
package com.daldevel.sthealth.ui.zone.model;

import com.google.gson.GsonBuilder;
import com.daldevel.sthealth.app.baserx.HttpResultFunc;
import com.daldevel.sthealth.app.baserx.RxSchedulers;
import com.daldevel.sthealth.network.RetrofitManager;
import com.daldevel.sthealth.ui.zone.contract.ApproveContract;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import rx.Observable;

public class ApproveModel implements ApproveContract.Model {
    @Override
    public Observable<String> approve(String realName,String certificateNum,String dictId, List<String> imagePaths) {
        // LinkedHashMap keeps insertion order, so the JSON keys come out as realName,
        // certificateNum, facePath, backPath, checkType.
        HashMap<String, Object> params = new LinkedHashMap<>();
        params.put("realName",realName);
        params.put("certificateNum",certificateNum);
        // imagePaths needs at least two entries: index 0 becomes facePath and index 1 becomes
        // backPath, and a shorter list throws IndexOutOfBoundsException before any request starts.
        params.put("facePath",imagePaths.get(0));
        params.put("backPath",imagePaths.get(1));
        HashMap<String,String> check=new HashMap<>();
        check.put("dictId",dictId);
        // checkType is sent as an object, for example {"dictId":"x"}, rather than as a bare
        // string.
        params.put("checkType",check);
      String jsonStr=new GsonBuilder().disableHtmlEscaping().create().toJson(params);
        return RetrofitManager.getInstance(jsonStr).mServices.approve(params).map(new HttpResultFunc<String>()).compose(RxSchedulers.<String>io_main());
    }
}
