/*
 * Loads medical dictionary lists from the server as ThreeLevelBean lists. loadThreeLevelData first
 * asks DictRepository for the current version of a dictionary type. When that matches the stored
 * version it serves the list kept in preferences, and otherwise it downloads and stores the list.
 * loadIllnessParts and loadFourDiagnostic fetch their lists directly on each call with no caching,
 * and all results and error messages reach the caller through BaseCallback.
 */
package com.daldevel.sthealth.cache;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.daldevel.sthealth.app.BaseCallback;
import com.daldevel.sthealth.app.baserx.HttpResultFunc;
import com.daldevel.sthealth.app.baserx.RxSchedulers;
import com.daldevel.sthealth.app.baserx.RxSubscriber;
import com.daldevel.sthealth.model.net.bean.ThreeLevelBean;
import com.daldevel.sthealth.network.RetrofitManager;
import com.daldevel.sthealth.util.PreferenceUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class MedicalDataRepository {
    /**
     * Holds the version the latest loadThreeLevelData call worked with: the server's value, or the
     * stored one when the version request failed.
     */
    private static String cachedVersion;

    /**
     * Returns the three-level list for a dictionary type. It uses the copy in preferences when one
     * exists and its stored version equals the version reported for this type. Otherwise it
     * downloads the list, stores it under dictType + "version" and dictType + "data", and returns
     * it.
     */
    public static void loadThreeLevelData(final Context context, final String dictType, final BaseCallback callback) {
        final HashMap<String, String> map = new LinkedHashMap<>();
        map.put("dictTypeid", dictType);

        Gson g = new Gson();
        final String s = g.toJson(map);

        // Read once, before the version request, so load compares the server's answer against the
        // value stored before this call.
        final String version = (String) PreferenceUtil.getPreference(context, dictType + "version", "");

        DictRepository.fetchDictVersion(context, dictType,
                new BaseCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        cachedVersion = o.toString();
                        load(o.toString());
                    }

                    @Override
                    public void onFail(Object o) {
                        // When the version request fails, the stored version is passed as the
                        // latest one, so load's comparison matches and any stored list is served;
                        // with no stored list the download still runs.
                        cachedVersion = version;
                        load(version);
                    }

                    private void load(final String latestVersion) {
                        // Worked case: with "4" stored and the server reporting "4", a non-empty
                        // stored list is parsed and returned; if the server reports "5", the list
                        // is downloaded and "5" is stored with it.
                        String data = (String) PreferenceUtil.getPreference(context, dictType + "data", "");
                        // Reloads when nothing is cached or the stored version differs from the
                        // version reported for this type.
                        if (data.isEmpty() || !version.equals(latestVersion)) {
                            RetrofitManager.getInstance(s).mServices.getThreeLevelData(map)
                                    .map(new HttpResultFunc<List<ThreeLevelBean>>())
                                    .compose(RxSchedulers.<List<ThreeLevelBean>>io_main())
                                    .subscribe(new RxSubscriber<List<ThreeLevelBean>>(context, false) {
                                @Override
                                protected void _onNext(List<ThreeLevelBean> l) {
                                    handleData(l);
                                }

                                protected void handleData(List<ThreeLevelBean> l) {
                                    // Records the version reported for this type, so the next
                                    // call compares against that value.
                                    PreferenceUtil.putPreference(context, dictType + "version", latestVersion);
                                    // The list is stored as Gson JSON, the same form the cached
                                    // branch parses back with a TypeToken for
                                    // List<ThreeLevelBean>.
                                    PreferenceUtil.putPreference(context, dictType + "data", new Gson()
                                            .toJson(l));
                                    callback.onSuccess(l);
                                }

                                @Override
                                protected void _onError(String message) {
                                    // A download failure leaves the stored version and data
                                    // untouched.
                                    callback.onFail(message);
                                }
                            });
                        } else {
                            List<ThreeLevelBean> l = new Gson()
                                    .fromJson(data, new TypeToken<List<ThreeLevelBean>>() {}.getType());
                            callback.onSuccess(l);
                        }
                    }
                });
    }
    public static void loadIllnessParts(Context context, final BaseCallback callback) {
        // Passes an empty string to RetrofitManager.getInstance and uses the one-argument
        // RxSubscriber constructor, unlike the dictionary calls above.
        RetrofitManager.getInstance("").mServices.illnessParts()
                .map(new HttpResultFunc<List<ThreeLevelBean>>())
                .compose(RxSchedulers.<List<ThreeLevelBean>>io_main())
                .subscribe(new RxSubscriber<List<ThreeLevelBean>>(context) {
            @Override
            protected void _onNext(List<ThreeLevelBean> l) {
                handleData(l);
            }

            protected void handleData(List<ThreeLevelBean> l) {
                callback.onSuccess(l);
            }

            @Override
            protected void _onError(String message) {
                callback.onFail(message);
            }
        });
    }

    public static void loadFourDiagnostic(Context context, final BaseCallback callback) {
        // Same request pattern as loadIllnessParts, against the fourDiagnostic service call.
        RetrofitManager.getInstance("").mServices.fourDiagnostic()
                .map(new HttpResultFunc<List<ThreeLevelBean>>())
                .compose(RxSchedulers.<List<ThreeLevelBean>>io_main())
                .subscribe(new RxSubscriber<List<ThreeLevelBean>>(context) {
            @Override
            protected void _onNext(List<ThreeLevelBean> l) {
                handleData(l);
            }

            protected void handleData(List<ThreeLevelBean> l) {
                callback.onSuccess(l);
            }

            @Override
            protected void _onError(String message) {
                callback.onFail(message);
            }
        });
    }
}
