/*
 * Runs one Alipay payment and reduces the SDK's result status to a PayManager code. pay hands the
 * blocking PayTask.payV2 call to PayExecutor's worker thread, which posts the result map to a
 * Handler. That Handler runs on the looper of the thread that built this object. There it shuts
 * the executor down, maps the status and calls the callback once.
 */
package com.daldevel.sthealth.pay.pay.platform;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.daldevel.sthealth.pay.PayManager;
import com.daldevel.sthealth.pay.pay.PayResult;
import com.daldevel.sthealth.pay.util.PayExecutor;

import java.util.Map;

public class AliPay {

    private String orderInfo;

    private static final int MSG_PAY = 0;

    private PayManager.PayCallback callback;

    private Activity activity;

    public AliPay(Activity activity, String orderInfo, PayManager.PayCallback callback) {
        this.activity = activity;
        this.orderInfo = orderInfo;
        this.callback = callback;
    }

    public void pay(){
        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                Map<String, String> result = alipay.payV2(orderInfo, true);

                Message msg = handler.obtainMessage();
                msg.what = MSG_PAY;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };

        //异步处理
        PayExecutor.execute(payRunnable);
    }

    // 处理返回码
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // By now the worker's task is finishing; because shutdown nulls the executor, the
                // next pay call gets a new one from PayExecutor.execute.
                case MSG_PAY:
                    //shutdown run in current thread
                    PayExecutor.shutdown();

                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);

                    String resultStatus = payResult.getResultStatus();

                    // Status strings map as follows: "9000" is success, "6001" is cancel and
                    // "4000" is failure. "8000", "6002" and "6004" pass through as the same
                    // number, and anything else becomes CODE_ERROR_PARAM; e.g. "5000" yields 6005.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        //支付成功
                        callback.onResult(PayManager.CODE_SUCCESS);
                    } else {
                        // Switching on a null String throws NullPointerException, so a missing
                        // status becomes "" and lands in default.
                        switch (resultStatus == null ? "" : resultStatus){
                            case "6001"://"用户中途取消"
                                callback.onResult(PayManager.CODE_CANCEL);
                                break;
                            case "4000"://"订单支付失败"
                                callback.onResult(PayManager.CODE_FAILURE);
                                break;
                            // int + "" on a static final constant is itself a compile-time
                            // constant, as a switch case label must be; this one is "8000".
                            case PayManager.CODE_ALIPAY_PROCESSING+"":
                                callback.onResult(PayManager.CODE_ALIPAY_PROCESSING);
                                break;
                            case PayManager.CODE_ALIPAY_NETWORK_ERROR+"":
                                callback.onResult(PayManager.CODE_ALIPAY_NETWORK_ERROR);
                                break;
                            case PayManager.CODE_ALIPAY_NETWORK_TIMEOUT+"":
                                callback.onResult(PayManager.CODE_ALIPAY_NETWORK_TIMEOUT);
                                break;
                            default:
                                callback.onResult(PayManager.CODE_ERROR_PARAM);
                        }
                    }
                    //remove callbacks and messages
                    handler.removeCallbacksAndMessages(null);
                    break;
                default:
                    break;
            }
        }
    };

}
