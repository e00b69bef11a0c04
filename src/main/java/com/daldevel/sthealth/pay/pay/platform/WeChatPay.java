/*
 * Starts a WeChat payment and reports its result to a PayCallback. pay checks that WeChat is
 * installed and new enough, registers the static appId and registers a local broadcast receiver.
 * It then parses the order JSON into PrePayInfo and sends a PayReq. The result comes back
 * asynchronously, and only as a local broadcast with ACTION_PAY_RESULT carrying an int under
 * EXTRA_PAY_RESULT; the receiver forwards it once and unregisters itself.
 */
package com.daldevel.sthealth.pay.pay.platform;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.google.gson.Gson;
import com.daldevel.sthealth.pay.PayManager;
import com.daldevel.sthealth.pay.pay.PrePayInfo;
import com.daldevel.sthealth.util.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 使用方法
 * new WeChatPay(activity, orderInfo, new PayManager.PayCallback() {
 * @Override public void onResult(int resultCode) {
 * callback.onResult(resultCode);
 * }
 * }).pay();
 */
public class WeChatPay{

    public static final String ACTION_PAY_RESULT = "com.tencent.mm.opensdk.WECHAT_PAY_RESULT_ACTION";
    public static final String EXTRA_PAY_RESULT = "com.tencent.mm.opensdk.WECHAT_PAY_RESULT_EXTRA";

    protected PayManager.PayCallback callback;

    protected String orderJson;
    private Context context;

    /**
     * Shared by all instances and passed to both createWXAPI and registerApp, so it must be
     * assigned before pay is called.
     */
    public static String appId = "";

    private LocalBroadcastManager broadcastManager;
    private BroadcastReceiver resultReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // -100 is used when the broadcast lacks the extra; PayManager treats it like any code
            // other than 0 and -2 and reports a failure.
            int result = intent.getIntExtra(EXTRA_PAY_RESULT, -100);
            callback.onResult(result);
            unregisterReceiver();
        }

    };

    public WeChatPay(Activity context, String orderInfo, PayManager.PayCallback callback) {
        this.context = context;
        this.orderJson = orderInfo;
        this.callback = callback;
    }

    public void pay() {
        IWXAPI wxapi = WXAPIFactory.createWXAPI(context, appId, true);
        boolean isWXAppInstalled = wxapi.isWXAppInstalled();
        // On both early returns an error code is delivered, which PayManager reports as a failure.
        if (!isWXAppInstalled) {
            ToastUtils.show("温馨提示","未安装微信", Toast.LENGTH_SHORT);
            callback.onResult(PayManager.CODE_ERROR_NOT_INSTALLED);
            return;
        }
        if (wxapi.getWXAppSupportAPI() < com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT) {
            ToastUtils.show("温馨提示","微信版本太低", Toast.LENGTH_SHORT);
            callback.onResult(PayManager.CODE_ERROR_VERSION);
            return;
        }

        wxapi.registerApp(appId);
        // Registered before sendReq so that a result broadcast cannot arrive before anything
        // listens for it.
        registerReceiver();

        Gson gson = new Gson();
        PrePayInfo payInfo = gson.fromJson(orderJson, PrePayInfo.class);
        PayReq request = new PayReq();
        // Each field is copied as is from the JSON; a missing key leaves the matching PayReq field
        // null.
        request.appId = payInfo.appid;
        request.partnerId = payInfo.partnerid;
        request.prepayId = payInfo.prepayid;
        request.packageValue = payInfo.packageValue;
        request.nonceStr = payInfo.noncestr;
        request.timeStamp = payInfo.timestamp;
        request.sign = payInfo.sign;
        wxapi.sendReq(request);
    }

    private void registerReceiver(){
        // The application context keeps the registration independent of the activity passed in.
        broadcastManager = LocalBroadcastManager.getInstance(context.getApplicationContext());
        IntentFilter filter = new IntentFilter(ACTION_PAY_RESULT);
        broadcastManager.registerReceiver(resultReceiver, filter);
    }

    private void unregisterReceiver(){
        // Nulling both fields makes a second call a no-op.
        if((null != broadcastManager)&&(null != resultReceiver)){
            broadcastManager.unregisterReceiver(resultReceiver);
            broadcastManager = null;
            resultReceiver = null;
        }
    }

}
