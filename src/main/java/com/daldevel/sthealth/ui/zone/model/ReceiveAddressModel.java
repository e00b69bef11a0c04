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

import rx.h_2;

public class ReceiveAddressModel implements ReceiveAddressContract.Model {
    @Override
    public h_2<List<ReceiveAddress>> getReceiveAddress() {
        return  RetrofitManager.getInstance("").mServices.getReceiveAddress().n(new HttpResultFunc<List<ReceiveAddress>>()).a(RxSchedulers.<List<ReceiveAddress>>io_main());
    }

    @Override
    public h_2<String> defaultReceiveAddress(String id) {
        // id stays a String in the map, so Gson writes it as a JSON string, not a number.
        HashMap<String,Object> map=new LinkedHashMap<>();
        map.put("id",id);
        String jsonStr=new Gson().toJson(map);
        return  RetrofitManager.getInstance(jsonStr).mServices.defaultReceiveAddress(map).n(new HttpResultFunc<String>()).a(RxSchedulers.<String>io_main());

    }

    @Override
    public h_2<String> deleteReceiveAddress(String id) {
        // This is the same single-field body as in defaultReceiveAddress. Only the service call
        // differs.
        HashMap<String,Object> map=new LinkedHashMap<>();
        map.put("id",id);
        String jsonStr=new Gson().toJson(map);
        return  RetrofitManager.getInstance(jsonStr).mServices.deleteReceiveAddress(map).n(new HttpResultFunc<String>()).a(RxSchedulers.<String>io_main());

    }
}
