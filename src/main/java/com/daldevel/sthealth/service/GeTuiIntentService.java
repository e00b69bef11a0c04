/*
 * Receives push callbacks from the Getui SDK and forwards each pass-through message to the app as
 * a Message with what 0. The message's obj holds the payload parsed as an int. The other callbacks
 * either do nothing or only log.
 */
package com.daldevel.sthealth.service;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.daldevel.sthealth.app.AppApplication;

/**
 * 继承 GTIntentService 接收来自个推的消息
 */
public class GeTuiIntentService extends GTIntentService {

    @Override
    public void onReceiveServicePid(Context context, int pid) {
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        byte[] payload = msg.getPayload();
        // The bytes are decoded with the platform's default charset.
        String data = new String(payload);

        // The payload must be the decimal text of an int, for example "3"; any other text makes
        // parseInt throw NumberFormatException.
        int type = Integer.parseInt(data);
        Message msg1 = Message.obtain();
        msg1.what = 0;
        // The int is autoboxed, so the receiver of the Message gets an Integer in obj.
        msg1.obj = type;

        AppApplication.sendMessage(msg1);
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        // Logged at error level, so the client id shows up even under strict log filters.
        Log.e("GTIntentService", "onReceiveClientId -> clientid = " + clientid);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
    }
}
