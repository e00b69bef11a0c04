/*
 * Passes its context, show flag and callback unchanged to TimePicker and adds no behaviour of its
 * own.
 */
package com.daldevel.sthealth.commonwidget;

import android.content.Context;

import com.daldevel.sthealth.app.BaseCallback;

/**
 * 日期时间选择器，即 TimePicker：结果为 "yyyy-MM-dd HH:mm:ss"，晚于当前的时间走 onFail
 */
public class DateTimePicker extends TimePicker {

    public DateTimePicker(Context context, Boolean show, BaseCallback callback) {
        super(context, show, callback);
    }
}
