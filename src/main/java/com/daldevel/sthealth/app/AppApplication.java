/*
 * Sets up process-wide state at startup. It stores the application as a static context and builds
 * a main-looper handler that posts each message's obj to the RxBus under PUSH. It also initialises
 * the share library and loads the cached user into AppConfig.userInfo. sendMessage lets any thread
 * hand a Message to that handler, so RxBus receives it on the main thread.
 */
package com.daldevel.sthealth.app;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.daldevel.sthealth.app.baseapp.AppConfig;
import com.daldevel.sthealth.app.baserx.RxBus;
import com.daldevel.sthealth.cache.UserInfoCache;
import com.umeng.socialize.UMShareAPI;

/**
 * 应用入口：保存全局 Context，启动时载入已缓存的用户
 */
public class AppApplication extends Application {
    /** RxBus tag of the push messages; MainActivity reads them. */
    public static final String PUSH = "push";
    private static Context appContext;
    private static Handler handler;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        handler = new Handler(Looper.getMainLooper(), msg -> {
            RxBus.getInstance().post(PUSH, msg.obj);
            return true;
        });
        UMShareAPI.get(this);
        AppConfig.userInfo = UserInfoCache.getInstance().loadUserInfo(this);
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * 推送消息转到主线程
     */
    public static void sendMessage(Message msg) {
        // handler is only set in onCreate, so calling this earlier throws NullPointerException.
        handler.sendMessage(msg);
    }
}
