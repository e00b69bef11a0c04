/*
 * Builds a cache-first request. A cached object stored under cacheKey is emitted without running
 * the source. Otherwise the source runs, and its result is written to the cache with expireTime
 * before it is passed on. Setting isforceRefresh skips the read but still writes.
 */
package com.daldevel.sthealth.app.baserx;

import android.content.Context;

import com.daldevel.sthealth.util.ACache;

import java.io.Serializable;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * <p/>
 * 描述：带缓存的rxjava request,可以设置保存一个缓存的时间
 */
public class RxCache {
    public static <T> Observable<T> load(final Context context, final String cacheKey, final int expireTime,
                                        Observable<T> source,boolean isforceRefresh) {
        //获得缓存的Observable
        Observable<T> cache = Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                T value = (T) ACache.get(context).getAsObject(cacheKey);
                if (value != null) {
                    subscriber.onNext(value);
                } else {
                    // Completing empty lets concat move on to the source.
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

        //保存到缓存的Observable
        source = source.map(new Func1<T, T>() {
            @Override
            public T call(T t) {
                // T must implement Serializable, or this cast throws ClassCastException.
                ACache.get(context).put(cacheKey, (Serializable) t, expireTime);
                return t;
            }
        });

        if (isforceRefresh)
            return source;
        else
            return Observable.concat(cache, source).first();
    }

}
