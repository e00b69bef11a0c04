/*
 * Unwraps a server envelope inside an Rx map step. A code of 0 yields the payload, and any other
 * code becomes a ServerException, which RxSubscriber.onError later turns into a user-facing
 * message.
 */
package com.daldevel.sthealth.app.baserx;

import android.content.Context;
import android.content.Intent;

import com.daldevel.sthealth.app.AppApplication;
import com.daldevel.sthealth.app.baseapp.AppConfig;
import com.daldevel.sthealth.model.net.HttpsResult;
import com.daldevel.sthealth.ui.zone.activity.LoginActivity;
import com.daldevel.sthealth.util.PreferenceUtil;

import rx.functions.Func1;

/**
 * <p/>
 * 描述：服务器返回数据的response封装
 */

public class HttpResultFunc<T> implements Func1<HttpsResult<T>, T> {

    @Override
    public T call(HttpsResult<T> httpResponse) {
        // Zero is the only success code; the payload is returned as is, even when it is null.
        if (httpResponse.code == 0) {
            return httpResponse.object;
        } else {
            //未登录
            if (httpResponse.code == ServerException.ERROR.USER_LOSTCONNECTION_CODE || httpResponse.code == ServerException.ERROR.USER_NOT_LOGIN) {
                Context context = AppApplication.getAppContext();
                // The session is cleared both in memory and in preferences, so the two stay in
                // step.
                AppConfig.userInfo = null;
                PreferenceUtil.removePreference(context, "UserInfo");
                // The application context is not an Activity, so FLAG_ACTIVITY_NEW_TASK is
                // required to start the login screen from it.
                context.startActivity(new android.content.Intent(context, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            // The server's own message is used here, not getExceptionMessage, and a null message
            // becomes an empty string.
            throw new ServerException(httpResponse.code, httpResponse.message == null ? "" : httpResponse.message);
        }
    }
}
