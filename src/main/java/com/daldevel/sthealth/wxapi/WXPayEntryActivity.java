/*
 * Receives the WeChat SDK's payment response and forwards its errCode as a local broadcast with
 * action WeChatPay.ACTION_PAY_RESULT, then closes. The SDK delivers the response through
 * handleIntent, which calls onResp on this handler. onCreate covers a fresh launch, and
 * onNewIntent covers a response that arrives while the screen is still open.
 */
package com.daldevel.sthealth.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.daldevel.sthealth.pay.pay.platform.WeChatPay;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付结果回调：微信SDK启动它，它把结果码转给WeChatPay
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, WeChatPay.appId);
        // If the SDK does not recognise the intent, nothing will call onResp, so the screen closes
        // at once instead of staying open and empty.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent pointing at the latest delivery.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Intent result = new Intent(WeChatPay.ACTION_PAY_RESULT);
        result.putExtra(WeChatPay.EXTRA_PAY_RESULT, resp.errCode);
        // A local broadcast stays inside this app's process; a receiver registered for the action
        // finds the code under EXTRA_PAY_RESULT.
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(result);
        finish();
    }
}
