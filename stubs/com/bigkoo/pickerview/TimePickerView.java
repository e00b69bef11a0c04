// Stand-in for Android-PickerView's TimePickerView (not the library's code), written from the
// app's callers.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Picks a date and time on wheels for year, month, day, hour, minute and second, kept inside the
 * range set with setRangDate. A wheel turned off with setType is hidden and keeps its value.
 */
public class TimePickerView extends BasePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final OnTimeSelectListener listener;
    private final List<WheelView> wheels = new ArrayList<>();
    private final Calendar startDate;
    private final Calendar endDate;
    private final boolean cyclic;

    private TimePickerView(Builder b) {
        super(b.context);
        listener = b.listener;
        startDate = b.startDate;
        endDate = b.endDate;
        cyclic = b.cyclic;
        for (int k = 0; k < FIELDS.length; k++) {
            final int next = k + 1;
            WheelView wheel = new WheelView(b.context);
            wheel.setVisibility(b.type[k] ? View.VISIBLE : View.GONE);
            wheel.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    refresh(next, null);
                }
            });
            wheels.add(wheel);
        }
        // Months are held 0-11 and shown 1-12.
        wheels.get(1).setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return String.valueOf(value + 1);
            }
        });
        refresh(0, b.date);
        setContent(defaultLayout(b, wheels), b.isDialog);
    }

    /**
     * Sets the range of each wheel from the given one down, under the values of the wheels above:
     * a wheel whose upper wheels all stand at the start (or end) date cannot go below (or above)
     * that date's value. Each wheel is then set to the date's value, or keeps its own, inside its
     * range.
     */
    private void refresh(int from, Calendar date) {
        Calendar c = Calendar.getInstance();
        c.clear();
        boolean atStart = true;
        boolean atEnd = true;
        for (int k = 0; k < FIELDS.length; k++) {
            int field = FIELDS[k];
            WheelView wheel = wheels.get(k);
            if (k >= from) {
                int min = c.getActualMinimum(field);
                int max = c.getActualMaximum(field);
                if (atStart) {
                    min = Math.max(min, startDate.get(field));
                }
                if (atEnd) {
                    max = Math.min(max, endDate.get(field));
                }
                int value = date != null ? date.get(field) : wheel.getValue();
                wheel.setMinValue(0);
                wheel.setMaxValue(max);
                wheel.setMinValue(min);
                wheel.setValue(Math.max(min, Math.min(max, value)));
                wheel.setWrapSelectorWheel(cyclic);
            }
            c.set(field, wheel.getValue());
            atStart &= wheel.getValue() == startDate.get(field);
            atEnd &= wheel.getValue() == endDate.get(field);
        }
    }

    @Override
    public void returnData() {
        if (listener != null) {
            Calendar c = Calendar.getInstance();
            c.clear();
            for (int k = 0; k < FIELDS.length; k++) {
                c.set(FIELDS[k], wheels.get(k).getValue());
            }
            listener.onTimeSelect(c.getTime(), null);
        }
    }

    public static class Builder extends BaseBuilder<Builder> {

        private final OnTimeSelectListener listener;
        private Calendar date = Calendar.getInstance();
        private Calendar startDate;
        private Calendar endDate;
        private boolean[] type = {true, true, true, true, true, true};
        private boolean cyclic;

        public Builder(Context context, OnTimeSelectListener listener) {
            super(context);
            this.listener = listener;
            startDate = Calendar.getInstance();
            startDate.set(1900, Calendar.JANUARY, 1, 0, 0, 0);
            endDate = Calendar.getInstance();
            endDate.set(2100, Calendar.DECEMBER, 31, 23, 59, 59);
        }

        /** The date shown first. */
        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        /** Which of year, month, day, hour, minute and second are shown, in that order. */
        public Builder setType(boolean[] type) {
            this.type = Arrays.copyOf(type, FIELDS.length);
            return this;
        }

        /** Whether the wheels run round from their last value to their first. */
        public Builder isCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
