/*
 * A base click listener that ignores clicks arriving within THROTTLE_INTERVAL_MS of the last
 * accepted click and passes the rest to onSafeClick. Each instance keeps its own last-click time.
 */
package com.daldevel.sthealth.commonwidget;

import android.view.View;

import java.util.Calendar;

/**
 * description：本类允许开发者对View的点击事件做一定时间(THROTTLE_INTERVAL_MS)内的节流处理，避免多次重复点击给程序带来的影响。
 * 如果开发者想使用这样的功能需要View点击事件处理时，可以通过继承该类并实现onSafeClick方法，
 */
public abstract class SafeClickListener implements View.OnClickListener{
    /**
     * 点击事件的间隔毫秒数 <br/>
     * <p>默认设置1000毫秒的间隔</p>
     */
    public static final int THROTTLE_INTERVAL_MS = 1000;
    /**
     * 上一次点击事件发生的时间的毫秒数
     */
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        // 当前时间的毫秒数
        // 点击间隔大于1000毫秒，则认为是有效点击，
        // 调用子类实现的onSafeClick方法，进行处理。
        long currentTimeMillis = Calendar.getInstance().getTimeInMillis();// 获取毫秒
        // Only accepted clicks update lastClickTime. After a click accepted at time t, a click at
        // t+600 is dropped and one at t+1100 is accepted; a click at exactly t+1000 is still
        // dropped.
        if (currentTimeMillis - lastClickTime > THROTTLE_INTERVAL_MS) {
            lastClickTime = currentTimeMillis;
            this.onSafeClick(v);
        }
    }
    /**
     * 安全的点击回调方法，如果View的创建者希望防止用户过于频繁的点击这个事件。
     * 需要自己继承SafeClickListener这个类，
     * 并在方法回调中实现对用户点击事件处理的逻辑代码。
     */
    protected abstract void onSafeClick(View v);
}
