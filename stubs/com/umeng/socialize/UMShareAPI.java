// Stand-in for Umeng share's UMShareAPI (not the library's code), written from the app's callers.
// The sharing service is not rebuilt: no share is ever waiting for an activity result here.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.utils.ContextUtil;

public class UMShareAPI {

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    private UMShareAPI() {
    }

    /** The one instance; each call also gives ContextUtil the application context. */
    public static UMShareAPI get(Context context) {
        Context app = context.getApplicationContext();
        ContextUtil.setContext(app == null ? context : app);
        return INSTANCE;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}
