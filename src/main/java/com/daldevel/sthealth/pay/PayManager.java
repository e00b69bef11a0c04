/*
 * Routes a payment to the WeChat or Alipay handler and turns the platform's result code into one
 * listener callback. Callers get the singleton, call setListener, then call pay. The platform
 * object reports through a PayCallback into notifyResult, which picks success, cancel or failure.
 * It then drops both the listener and the singleton, so each listener hears at most once and the
 * next getInstance builds a fresh manager.
 */
package com.daldevel.sthealth.pay;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import com.daldevel.sthealth.app.AppApplication;
import com.daldevel.sthealth.pay.channel.PayChannel;
import com.daldevel.sthealth.pay.listener.PayResultListener;
import com.daldevel.sthealth.pay.pay.platform.AliPay;
import com.daldevel.sthealth.pay.pay.platform.WeChatPay;
import com.daldevel.sthealth.util.NetworkUtil;

/**
 * Pay Manager
 */
public final class PayManager {

	public final static int CODE_SUCCESS = 0;
	public final static int CODE_FAILURE = -1;
	public final static int CODE_CANCEL = -2;
	public final static int CODE_PENDING = 1;
	public final static int CODE_UNKNOWN = 2;

	public final static int CODE_ERROR_CONFIG = -3;
	public final static int CODE_ERROR_SIGN = -4;
	public final static int CODE_ERROR_NOT_INSTALLED = -5;
	public final static int CODE_ERROR_VERSION = -6;
	public final static int CODE_ERROR_UNSUPPORTED = -7;

	public final static int CODE_ALIPAY_PROCESSING = 8000;//正在处理中
	public final static int CODE_ALIPAY_NETWORK_ERROR= 6002;//网络连接出错
	public final static int CODE_ALIPAY_NETWORK_TIMEOUT = 6004;//支付结果未知（有可能已经支付成功），请查询商户订单列表中订单的支付状态
	public final static int CODE_ERROR_PARAM = 6005;

	private static PayManager instance;
	private PayResultListener listener;

	private PayChannel channel;

	public interface PayCallback {
		void onResult(int resultCode);
	}

	public static PayManager getInstance() {
		if(null == instance) {
			instance = new PayManager();
			return instance;
		}
		return instance;
	}

	public PayManager() {
	}

	public void init(Context context, String appId, String appSecret) {
	}

	public void setListener(@NonNull PayResultListener listener) {
		this.listener = listener;
		// report a failure right away when network is not connected
		if(!NetworkUtil.isNetworkConnected(AppApplication.getAppContext())) {
			// CODE_PENDING falls to the default branch of notifyResult, so the listener gets
			// onPayFailure with code 1 and is then cleared; channel may still be null here if pay
			// has not run yet.
			notifyResult(CODE_PENDING);
		}
	}

	public PayManager pay(Activity activity, String orderid, PayChannel channel) {
		this.channel = channel;
		PayCallback callback = new PayCallback(){
			@Override
			public void onResult(int resultCode) {
				PayManager.this.notifyResult(resultCode);
			}
		};
		switch (this.channel) {
			case WechatPay:
				new WeChatPay(activity, orderid, callback).pay();
				break;
			case ALiPay:
				new AliPay(activity, orderid, callback).pay();
				break;
		}
		return this;
	}

	/**
	 * Any code other than CODE_CANCEL and CODE_SUCCESS, including CODE_PENDING and Alipay codes
	 * such as 8000, is passed through onPayFailure unchanged. A null listener throws inside the
	 * try, and that exception is only printed.
	 */
	private void notifyResult(final int resultCode){
		try {
			switch (resultCode) {
				case CODE_CANCEL:
					listener.onPayCancel(channel);
					break;
				case CODE_SUCCESS:
					listener.onPaySuccess(channel);
					break;
				default:
					listener.onPayFailure(channel, resultCode);
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		reset();
	}

	private void reset() {
		listener = null;
		instance = null;
	}

}
