// Stand-in for Android-PickerView's WheelView (not the library's code), written from the app's
// callers. It is a NumberPicker that reports the item on which it comes to rest.
package com.bigkoo.pickerview.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnItemSelectedListener;

import java.util.List;

public class WheelView extends NumberPicker {

    private OnItemSelectedListener onItemSelectedListener;
    private int scrollState = OnScrollListener.SCROLL_STATE_IDLE;
    private boolean pending;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setWrapSelectorWheel(false);
        // A change made while the wheel scrolls is reported once it stops; a change made with no
        // scroll (a tap on the next row) is reported at once.
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
                    notifySelected();
                } else {
                    pending = true;
                }
            }
        });
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChange(NumberPicker view, int state) {
                scrollState = state;
                if (state == SCROLL_STATE_IDLE && pending) {
                    notifySelected();
                }
            }
        });
    }

    private void notifySelected() {
        pending = false;
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(getValue());
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    /** Shows the given texts, one row each, at the first row. An empty list shows one blank row. */
    public void setItems(List<String> items) {
        String[] values = items.isEmpty() ? new String[]{""} : items.toArray(new String[0]);
        setDisplayedValues(null);
        setMinValue(0);
        setValue(0);
        setMaxValue(values.length - 1);
        setDisplayedValues(values);
        setWrapSelectorWheel(false);
    }
}
