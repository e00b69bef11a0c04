/*
 * Implements the saved address model: fetching the list with no body, and setting or deleting an
 * address by id. The last two each send a one-key map, as Gson JSON to getInstance and as the map
 * itself to the service, then map the response through HttpResultFunc and compose io_main.
 */
package com.daldevel.sthealth.ui.zone.model;

import com.google.gson.Gson;
import com.daldevel.sthealth.app.baserx.HttpResultFunc;
import com.daldevel.sthealth.app.baserx.RxSchedulers;
import com.daldevel.sthealth.model.net.bean.ReceiveAddress;
import com.daldevel.sthealth.network.RetrofitManager;
import com.daldevel.sthealth.ui.zone.contract.ReceiveAddressContract;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import rx.Observable;

public class ReceiveAddressModel implements ReceiveAddressContract.Model {
    @Override
    public Observable<List<ReceiveAddress>> getReceiveAddress() {
        // getInstance gets an empty string because this call carries no body, and the response is
        // mapped to a List of ReceiveAddress.
        return  RetrofitManager.getInstance("").mServices.getReceiveAddress().map(new HttpResultFunc<List<ReceiveAddress>>()).compose(RxSchedulers.<List<ReceiveAddress>>io_main());
    }

    @Override
    public Observable<String> defaultReceiveAddress(String id) {
        // The id stays a String, so it serializes quoted, for example {"id":"12"}.
        HashMap<String,Object> map=new LinkedHashMap<>();
        map.put("id",id);
        String jsonStr=new Gson().toJson(map);
        return  RetrofitManager.getInstance(jsonStr).mServices.defaultReceiveAddress(map).map(new HttpResultFunc<String>()).compose(RxSchedulers.<String>io_main());

    }

    @Override
    public Observable<String> deleteReceiveAddress(String id) {
        // This builds the same body shape as defaultReceiveAddress; only the service method
        // differs.
        HashMap<String,Object> map=new LinkedHashMap<>();
        map.put("id",id);
        String jsonStr=new Gson().toJson(map);
        return  RetrofitManager.getInstance(jsonStr).mServices.deleteReceiveAddress(map).map(new HttpResultFunc<String>()).compose(RxSchedulers.<String>io_main());

    }
}
