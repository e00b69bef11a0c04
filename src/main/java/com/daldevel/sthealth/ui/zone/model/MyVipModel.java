/*
 * Implements the membership model: four read calls with no body and one purchase call with a JSON
 * body, all on RetrofitManager's service. Each call maps its response through HttpResultFunc typed
 * to the bean the contract declares, then composes io_main.
 */
package com.daldevel.sthealth.ui.zone.model;

import com.google.gson.Gson;
import com.daldevel.sthealth.app.baserx.HttpResultFunc;
import com.daldevel.sthealth.app.baserx.RxSchedulers;
import com.daldevel.sthealth.model.dao.bean.CombosBean;
import com.daldevel.sthealth.model.net.bean.ComboVisitTimesBeans;
import com.daldevel.sthealth.model.net.bean.ExtraVisitTimesBeans;
import com.daldevel.sthealth.model.net.bean.MyCombos;
import com.daldevel.sthealth.model.net.bean.OrderBean;
import com.daldevel.sthealth.network.RetrofitManager;
import com.daldevel.sthealth.ui.zone.contract.MyVipContract;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class MyVipModel implements MyVipContract.Model {

    @Override
    public Observable<CombosBean> getCombos() {
        // Calls without a body pass an empty string to getInstance.
        return RetrofitManager.getInstance("").mServices.getcombos().map(new HttpResultFunc<CombosBean>()).compose(RxSchedulers.<CombosBean>io_main());
    }

    @Override
    public Observable<MyCombos> getMyCombos() {
        return RetrofitManager.getInstance("").mServices.getmycombos().map(new HttpResultFunc<MyCombos>()).compose(RxSchedulers.<MyCombos>io_main());
    }

    @Override
    public Observable<ComboVisitTimesBeans> getVisitTimes() {
        return RetrofitManager.getInstance("").mServices.getVisitTimes().map(new HttpResultFunc<ComboVisitTimesBeans>()).compose(RxSchedulers.<ComboVisitTimesBeans>io_main());
    }

    @Override
    public Observable<List<ExtraVisitTimesBeans>> queryTimesList() {
        // The type argument to HttpResultFunc is the full List of ExtraVisitTimesBeans, matching
        // the contract's Observable element type.
        return RetrofitManager.getInstance("").mServices.queryTimesList().map(new HttpResultFunc<List<ExtraVisitTimesBeans>>()).compose(RxSchedulers.<List<ExtraVisitTimesBeans>>io_main());
    }

    @Override
    public Observable<OrderBean> buyVisitTimes(int extraVisitTimeId) {
        // A plain HashMap is enough here because it holds a single key, so its order does not
        // matter.
        Map<String, Object> map = new HashMap<>();
        // The int is boxed to Integer, so Gson writes a JSON number, for example
        // {"extraVisitTimeId":5}, not a quoted string.
        map.put("extraVisitTimeId", extraVisitTimeId);
        String jsonStr=new Gson().toJson(map);
        return RetrofitManager.getInstance(jsonStr).mServices.buyVisitTimes(map).map(new HttpResultFunc<OrderBean>()).compose(RxSchedulers.<OrderBean>io_main());
    }
}
