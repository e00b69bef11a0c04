// Stand-in for the GeTui push SDK's PushManager (not the library's code), written from the app's
// callers. The push service is not rebuilt: the calls only record the state that they set.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private String alias;
    private boolean pushOn;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** Records the alias under which this device would receive pushes. */
    public void bindAlias(Context context, String alias) {
        this.alias = alias;
    }

    public void turnOnPush(Context context) {
        pushOn = true;
    }

    public void turnOffPush(Context context) {
        pushOn = false;
    }
}
