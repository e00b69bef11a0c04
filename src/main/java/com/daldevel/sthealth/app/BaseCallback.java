/*
 * Result callback: onSuccess carries the value, onFail an error of any type.
 */
package com.daldevel.sthealth.app;

/**
 * 异步结果回调
 */
public interface BaseCallback<T> {
    void onSuccess(T data);

    void onFail(Object error);
}
