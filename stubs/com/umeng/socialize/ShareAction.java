// Stand-in for Umeng share's ShareAction (not the library's code), written from the app's callers.
// The sharing service is not rebuilt: a share to any platform starts and then fails.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private final Activity activity;
    private UMWeb web;
    private SHARE_MEDIA[] platforms = new SHARE_MEDIA[0];
    private UMShareListener listener;
    /** The share board opened last, with what it was given. */
    private static ShareAction opened;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    /** The platforms offered on the share board. */
    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        this.platforms = platforms;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public static ShareAction lastOpened() {
        return opened;
    }

    public UMWeb getMedia() {
        return web;
    }

    /** Opens the share board; the platform picked there gets the share. */
    public void open() {
        opened = this;
        String[] names = new String[platforms.length];
        for (int i = 0; i < platforms.length; i++) {
            names[i] = platforms[i].name();
        }
        new AlertDialog.Builder(activity)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        share(platforms[which]);
                    }
                })
                .show();
    }

    private void share(SHARE_MEDIA platform) {
        if (listener == null) {
            return;
        }
        listener.onStart(platform);
        listener.onError(platform, new UnsupportedOperationException(
                "sharing to " + platform + " is not available in this build"));
    }
}
