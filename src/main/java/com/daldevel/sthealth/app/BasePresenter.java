/*
 * Holds a presenter's context, view and model plus its own RxManager, which onDestroy clears.
 * BaseActivity sets mContext and calls onDestroy; setVM attaches view and model.
 */
package com.daldevel.sthealth.app;

import android.content.Context;

import com.daldevel.sthealth.app.baserx.RxManager;

/**
 * MVP 主持者基类：持有视图、模型和订阅管理
 */
public abstract class BasePresenter<V, M> {
    public Context mContext;
    public V mView;
    public M mModel;
    public RxManager mRxManage = new RxManager();

    public void setVM(V view, M model) {
        this.mView = view;
        this.mModel = model;
    }

    public void onDestroy() {
        mRxManage.clear();
    }
}
