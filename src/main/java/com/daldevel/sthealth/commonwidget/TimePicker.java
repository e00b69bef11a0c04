/*
 * Wraps a wheel-style date picker shown as a dialog and reports the chosen date, formatted by
 * DateUtils.format, through a BaseCallback. The picker is built once in the constructor, so its
 * range ends at the moment of construction. show() only hides the keyboard and opens the picker.
 * showTime decides whether an hour column is added after year, month and day.
 */
package com.daldevel.sthealth.commonwidget;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.bigkoo.pickerview.TimePickerView;
import com.daldevel.sthealth.R;
import com.daldevel.sthealth.app.BaseCallback;
import com.daldevel.sthealth.util.DateUtils;

import java.util.Calendar;
import java.util.Date;

public class TimePicker {

    private final Boolean showTime;
    private Context context;
    private TimePickerView picker;
    private final int themeColor;
    private BaseCallback callback;

    /**
     * The context must be an Activity, because show() casts it to one to find the focused view.
     */
    public TimePicker(Context context, Boolean show,  BaseCallback callback) {
        this.context = context;
        this.callback = callback;
        this.showTime = show;
        this.themeColor = this.context.getResources().getColor(R.color.main_color);
        createPicker();
    }

    /**
     * 展示时间选择dialog
     */
    public void show() {
        //隐藏键盘
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive() && ((Activity) context).getCurrentFocus() != null) {
            if (((Activity) context).getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        picker.show();

    }

    /**
     * 构建时间选择器
     */
    private void createPicker() {
        // Captured once and used as the initial selection, the upper end of the range, and the
        // reference for the later-than-now check.
        final Calendar now = Calendar.getInstance();
        Calendar minDate = Calendar.getInstance();
        // Calendar months are zero-based, so 0 here means January.
        minDate.set(1900, 0, 1);//设置最小系统时间
        // With showTime set, the columns are year, month, day and hour; otherwise only year, month
        // and day. Minutes and seconds are never shown, and isCyclic lets each wheel wrap around.
        picker = new TimePickerView.Builder(context, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {

                // A date later than now is reported through onFail as formatted text; anything up
                // to now goes to onSuccess.
                if (date.getTime() > now.getTimeInMillis()) {
                    callback.onFail(DateUtils.format(date));
                }else {
                    callback.onSuccess(DateUtils.format(date));
                }

            }
        }).setDate(now)

                //startDate<年<endDate
                .setRangDate(minDate, now)

                //年月日时分秒 的显示与否
                .setType(showTime ? new boolean[]{true, true, true,true, false, false} : new boolean[]{true, true, true, false, false, false})

                .isCyclic(true)

                //确定和取消按钮文字
                .setSubmitText("确定")
                .setCancelText("取消")

                //主标题文字
                .setTitleText("时间选择")

                .setSubCalSize(14)
                .setTitleSize(16)
                .setTitleColor(themeColor)

                .setSubmitColor(themeColor)

                .setCancelColor(themeColor)

                .setLineSpacingMultiplier(2.0F)
                .setDividerColor(themeColor)

                .isDialog(true)
                .build();
    }
}
