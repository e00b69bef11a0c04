/*
 * Row of equal-width segments built once in the constructor from the switchTitles attribute.
 * mPosition tracks the selected segment, and setCheckedPosition repaints every segment to match.
 * The first segment is selected at construction.
 */
package com.daldevel.sthealth.commonwidget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldevel.sthealth.R;

/**
 * 分段切换按钮：标题来自布局属性 switchTitles（字符串数组），选中段主色底白字，
 * 点击另一段时切换并通知 ChangeListener
 */
public class SwitchButton extends LinearLayout {
    private ChangeListener mListener;
    private int mPosition = -1;

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwitchButton);
        CharSequence[] titles = a.getTextArray(R.styleable.SwitchButton_switchTitles);
        a.recycle();
        // Without the titles attribute, the view stays empty and mPosition stays -1.
        if (titles == null) {
            return;
        }
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(context);
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            final int index = i;
            tab.setOnClickListener(v -> {
                // Tapping the selected segment does nothing; a tap elsewhere repaints first, then
                // notifies.
                if (index != mPosition) {
                    setCheckedPosition(index);
                    if (mListener != null) {
                        mListener.onChange(index);
                    }
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        setCheckedPosition(0);
    }

    /**
     * 只改变选中段，不通知监听者
     */
    public void setCheckedPosition(int position) {
        // Any index is accepted; one outside the segment range leaves every segment coloured as
        // unselected.
        mPosition = position;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setBackgroundColor(ContextCompat.getColor(getContext(), i == position ? R.color.main_color : R.color.white));
            tab.setTextColor(ContextCompat.getColor(getContext(), i == position ? R.color.white : R.color.main_color));
        }
    }

    public void setOnChangeListener(ChangeListener listener) {
        mListener = listener;
    }

    public interface ChangeListener {
        void onChange(int position);
    }
}
