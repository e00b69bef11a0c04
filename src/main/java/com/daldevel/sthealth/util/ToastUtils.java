/*
 * Shows msg as a toast on the application context for the given duration. The other three methods
 * pass their arguments straight to show.
 */
package com.daldevel.sthealth.util;

import android.widget.Toast;

import com.daldevel.sthealth.app.AppApplication;

/**
 * 提示：标题只作说明，显示的是消息
 */
public class ToastUtils {
    public static void show(String title, String msg, int duration) {
        // duration goes to Toast unchanged, so callers pass Toast.LENGTH_SHORT or
        // Toast.LENGTH_LONG.
        Toast.makeText(AppApplication.getAppContext(), msg, duration).show();
    }

    public static void showToast(String title, String msg, int duration) {
        show(title, msg, duration);
    }

    public static void showTip(String title, String msg, int duration) {
        show(title, msg, duration);
    }

    public static void showMessage(String title, String msg, int duration) {
        show(title, msg, duration);
    }
}
