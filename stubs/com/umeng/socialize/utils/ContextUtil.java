// Stand-in for Umeng share's ContextUtil (not the library's code), written from the app's callers.
package com.umeng.socialize.utils;

import android.content.Context;

/** Holds the application context that UMShareAPI.get was first given. */
public class ContextUtil {

    private static Context context;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        ContextUtil.context = context;
    }
}
