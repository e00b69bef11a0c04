/*
 * Row of star characters built in the constructor from the totalTicks attribute. setRating
 * recolours them so every star before the rating uses the main colour. mRating starts at 0 and
 * changes on taps or setRating calls.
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
 * 评分条：totalTicks 个星（布局属性，默认5），前 rating 个为主色。可用时点击第 i 个星评为 i+1 分并通知监听者
 */
public class ProperRatingBar extends LinearLayout {
    private int mRating;
    private OnRatePickedListener mListener;

    public ProperRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ProperRatingBar);
        int ticks = a.getInt(R.styleable.ProperRatingBar_totalTicks, 5);
        a.recycle();
        // A totalTicks of 0 or less adds no stars, leaving only ratings set from code.
        for (int i = 0; i < ticks; i++) {
            TextView tick = new TextView(context);
            tick.setText("★");
            tick.setTextSize(24);
            tick.setGravity(Gravity.CENTER);
            // rate is captured for each star; tapping the third star (i = 2) sets rating 3.
            final int rate = i + 1;
            tick.setOnClickListener(v -> {
                // Disabled bars ignore taps, but setRating from code still works.
                if (isEnabled()) {
                    setRating(rate);
                    if (mListener != null) {
                        mListener.onRatePicked(this);
                    }
                }
            });
            addView(tick);
        }
        setRating(0);
    }

    public int getRating() {
        return mRating;
    }

    /**
     * No range check: the value is stored as given. A rating above the star count colours all
     * stars, and 0 or less colours none.
     */
    public void setRating(int rating) {
        mRating = rating;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(ContextCompat.getColor(getContext(),
                    i < rating ? R.color.main_color : R.color.secondarytext_color));
        }
    }

    public void setListener(OnRatePickedListener listener) {
        mListener = listener;
    }

    public interface OnRatePickedListener {
        void onRatePicked(ProperRatingBar bar);
    }
}
