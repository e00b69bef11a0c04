/*
 * Asks the server for the current version of one dictionary type and passes it to the callback as
 * a string. The request map carries the type under "dictTypeid", and its JSON form goes to
 * RetrofitManager.getInstance. The response then passes through HttpResultFunc and io_main before
 * reaching the subscriber.
 */
package com.daldevel.sthealth.cache;

import android.content.Context;

import com.google.gson.Gson;
import com.daldevel.sthealth.app.BaseCallback;
import com.daldevel.sthealth.app.baserx.HttpResultFunc;
import com.daldevel.sthealth.app.baserx.RxSchedulers;
import com.daldevel.sthealth.app.baserx.RxSubscriber;
import com.daldevel.sthealth.network.RetrofitManager;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class DictRepository {
    public static void fetchDictVersion(final Context context, String dictId, final BaseCallback callback) {
        HashMap<String, String> map = new LinkedHashMap<>();
        map.put("dictTypeid", dictId);

        Gson g = new Gson();
        String s = g.toJson(map);

        RetrofitManager.getInstance(s).mServices.getDictVersion(map)
                .map(new HttpResultFunc<String>())
                .compose(RxSchedulers.<String>io_main())
                .subscribe(new RxSubscriber<String>(context, false) {
            @Override
            protected void _onNext(String s) {
                handleVersion(s);
            }

            protected void handleVersion(String l) {
                callback.onSuccess(l);
            }

            @Override
            protected void _onError(String message) {
                // Failures reach the caller only as the message string; MedicalDataRepository
                // answers any failure by falling back on its stored version.
                callback.onFail(message);
            }
        });
    }
}
