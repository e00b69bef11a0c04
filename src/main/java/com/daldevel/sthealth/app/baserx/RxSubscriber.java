/*
 * Base subscriber for network calls. When showDialog is true, onStart shows a loading dialog, and
 * onCompleted and onError close it. onError maps the failure to a message and then calls the
 * subclass hooks _onError and, optionally, _onErrorCode. Subclasses receive each item through
 * _onNext.
 */
package com.daldevel.sthealth.app.baserx;

import android.content.Context;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.app.AppApplication;
import com.daldevel.sthealth.commonwidget.LoadingDialog;
import com.daldevel.sthealth.util.NetworkUtil;

import java.net.SocketTimeoutException;

import rx.Subscriber;

/**
 * <p/>
 * 描述：封装统一的Subscriber做统一处理
 */

public abstract class RxSubscriber<T> extends Subscriber<T> {
    private Context mContext;
    private String msg;
    private boolean showDialog = true;


    public RxSubscriber(Context context) {
        mContext = context;
        this.msg = AppApplication.getAppContext().getString(R.string.loading);
        this.showDialog = true;
    }

    public RxSubscriber(Context context, String msg, boolean showDialog) {
        mContext = context;
        this.msg = msg;
        this.showDialog = showDialog;
    }

    public RxSubscriber(Context context, boolean showDialog) {
        mContext = context;
        this.msg = AppApplication.getAppContext().getString(R.string.loading);
        this.showDialog = showDialog;
    }

    @Override
    public void onCompleted() {
        if (showDialog) {
            LoadingDialog.dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // 显示进度条
        if (showDialog) {
            try {
                // Failures while showing the dialog are printed and swallowed, so the request
                // still starts.
                LoadingDialog.showDefault(mContext);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onNext(T t) {
        // The dialog stays open after an item; only onCompleted or onError closes it.
        _onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        // 关闭对话框
        if (showDialog) {
            LoadingDialog.dismiss();
        }
        // 显示错误信息
        //网络
        if (!NetworkUtil.isNetworkConnected(AppApplication.getAppContext())) {
            _onError(AppApplication.getAppContext().getString(R.string.no_net));
            _onErrorCode(0, AppApplication.getAppContext().getString(R.string.no_net));
        }
        //服务器返回的错误
        else if (e instanceof ServerException) {
            _onError(e.getMessage());
            // Only server errors pass their real code; the other branches pass 0.
            _onErrorCode(((ServerException) e).errorCode, e.getMessage());
        }
        //连接超时
        else if (e instanceof SocketTimeoutException) {
            _onError(AppApplication.getAppContext().getString(R.string.time_out));
            _onErrorCode(0, AppApplication.getAppContext().getString(R.string.time_out));
        }
        //其它
        else {
            _onError(AppApplication.getAppContext().getString(R.string.net_error));
            _onErrorCode(0, AppApplication.getAppContext().getString(R.string.net_error));
        }
    }

    protected abstract void _onNext(T t);

    protected abstract void _onError(String message);

    /**
     * Optional hook with an empty default, for subclasses that need the numeric code. It is called
     * right after _onError.
     */
    protected void _onErrorCode(int errorCode, String message) {
    }

}
