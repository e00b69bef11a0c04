/*
 * Custom-drawn round checkbox whose state lives in mChecked. setChecked changes it, redraws and
 * notifies the listener only on a real change. onDraw paints a filled circle with a tick path when
 * checked, or an outlined ring otherwise.
 */
package com.daldevel.sthealth.commonwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.util.DensityUtils;

/**
 * 圆形勾选框：选中时主色实心圆加白色对勾，未选中时灰色圆环。点击切换（调用者设置自己的点击监听时除外），
 * 状态改变时通知监听者
 */
public class SmoothCheckBox extends View {
    private boolean mChecked;
    private OnCheckedChangeListener mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mTick = new Path();

    public SmoothCheckBox(Context context) {
        this(context, null);
    }

    public SmoothCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The toggle is the view's only click listener, so a caller's own setOnClickListener
        // replaces it.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setChecked(!mChecked);
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for a 22dp square, resolved against the parent's size constraints.
        int size = DensityUtils.dp2px(22);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius uses the shorter side, so the circle fits a view that is not square.
        float r = Math.min(getWidth(), getHeight()) / 2f;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        if (mChecked) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(ContextCompat.getColor(getContext(), R.color.main_color));
            canvas.drawCircle(cx, cy, r, mPaint);
            mPaint.setStyle(Paint.Style.STROKE);
            // The tick stroke is a fifth of the radius. With r = 30 px it is 6 px, and the tick
            // runs from (cx-15, cy) to (cx-3.75, cy+10) and up to (cx+15, cy-10).
            mPaint.setStrokeWidth(r / 5);
            mPaint.setColor(ContextCompat.getColor(getContext(), R.color.white));
            mTick.reset();
            mTick.moveTo(cx - r / 2, cy);
            mTick.lineTo(cx - r / 8, cy + r / 3);
            mTick.lineTo(cx + r / 2, cy - r / 3);
            canvas.drawPath(mTick, mPaint);
        } else {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(r / 8);
            mPaint.setColor(ContextCompat.getColor(getContext(), R.color.secondarytext_color));
            // The ring radius shrinks by r/16, half the r/8 stroke, so the centred stroke ends
            // exactly at the view's edge.
            canvas.drawCircle(cx, cy, r - r / 16, mPaint);
        }
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        setChecked(checked, false);
    }

    /**
     * animate 只影响绘制方式，这里直接重绘
     */
    public void setChecked(boolean checked, boolean animate) {
        // Setting the same state does nothing: no redraw and no callback.
        if (mChecked == checked) {
            return;
        }
        mChecked = checked;
        invalidate();
        if (mListener != null) {
            mListener.onCheckedChanged(this, checked);
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mListener = listener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked);
    }
}
