/*
 * Turns two clicks close in time into one onDoubleClick call, measured on the uptime clock.
 */
package com.daldevel.sthealth.commonwidget;

import android.os.SystemClock;
import android.view.View;

/**
 * 双击监听：两次点击间隔在 DOUBLE_CLICK_MS 以内时调用 onDoubleClick
 */
public abstract class DoubleClickListener implements View.OnClickListener {
    public static final long DOUBLE_CLICK_MS = 400;
    /**
     * Starts just beyond the window so the first click never counts as a double: at uptime 0 the
     * gap is 401 ms, over 400.
     */
    private long lastClickTime = -DOUBLE_CLICK_MS - 1;

    @Override
    public void onClick(View v) {
        long now = SystemClock.uptimeMillis();
        if (now - lastClickTime <= DOUBLE_CLICK_MS) {
            // Reset after a double so a quick third click starts a new pair instead of firing
            // again.
            lastClickTime = -DOUBLE_CLICK_MS - 1;
            onDoubleClick(v);
        } else {
            lastClickTime = now;
        }
    }

    protected abstract void onDoubleClick(View v);
}
