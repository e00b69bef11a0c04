/*
 * Bundles one screen's bus listeners and Rx subscriptions so they can be released together. The on
 * method registers a subject per event name, observes it on the main thread and keeps the
 * subscription in a composite. The add method stores other subscriptions. The clear method
 * unsubscribes all of them and removes the recorded subjects from the shared bus.
 */
package com.daldevel.sthealth.app.baserx;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

/**
 * 管理rxbus的注册
 * 管理rxjava的注册
 */
public class RxManager {
    public RxBus mRxBus = RxBus.getInstance();
    //管理观察者及其观察对象
    private Map<String, Observable<?>> mObservables = new HashMap<>();
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    public <T> void on(final String eventName, Action1<T> action1) {
        Observable<T> mObservable = mRxBus.register(eventName);
        // Registering the same name twice replaces the stored subject. The older subject is
        // unregistered only when the composite is unsubscribed, through the action added below.
        final Observable<?> previous = mObservables.put(eventName, mObservable);
        if (previous != null) {
            mCompositeSubscription.add(Subscriptions.create(new Action0() {
                @Override
                public void call() {
                    mRxBus.unregister(eventName, previous);
                }
            }));
        }
        mCompositeSubscription.add(mObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(action1, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        }));
    }

    public void add(Subscription m) {
        mCompositeSubscription.add(m);
    }

    /**
     * 单纯的Observables 和 Subscribers管理
     */
    public void clear() {
        mCompositeSubscription.unsubscribe();
        // Observables 和 Subscribers取消监听
        for (Map.Entry<String, Observable<?>> entry : mObservables.entrySet()) {
            mRxBus.unregister(entry.getKey(), entry.getValue());
        }
    }

    /**
     * 发送rxbus
     *
     * @param tag
     * @param content
     */
    public void post(Object tag, Object content) {
        mRxBus.post(tag, content);
    }

}
