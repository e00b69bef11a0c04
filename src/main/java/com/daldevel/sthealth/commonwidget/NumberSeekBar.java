/*
 * A seek bar that draws a text label above its thumb, moving with the progress. The label comes
 * from the data array, chosen by which equal slice of the range the progress falls in. With no
 * data, onDraw draws whatever text was last stored, which getmText sets to the progress followed
 * by 天. horizontalPadding both insets the bar and offsets the label, so the label lines up with
 * the thumb.
 */
package com.daldevel.sthealth.commonwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.util.DensityUtils;

/**
 * 说明：带文字的进度条
 *
 */

public class NumberSeekBar extends AppCompatSeekBar {
    private String text = "";
    private Paint paint;
    private int horizontalPadding = DensityUtils.dp2px(50);//左右内边距
    private int textSize = DensityUtils.sp2px(14);
    private float textWidth;

    private String[] data = new String[]{};


    public NumberSeekBar(Context context) {
        super(context);
        init();
    }

    public NumberSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NumberSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        initPaint();
        applyPadding();
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTypeface(Typeface.DEFAULT);
        paint.setTextSize(textSize);
        paint.setColor(this.getResources().getColor(R.color.main_color));
    }

    @Override
    synchronized protected void onDraw(Canvas canvas) {
        try {
            super.onDraw(canvas);
            // Thresholds are max * i / length in integer arithmetic, and the last one reached
            // wins. Example with max 100 and four labels: thresholds are 0, 25, 50 and 75, so
            // progress 60 picks data[2].
            if (data.length > 0) {
                for (int i = 0; i < data.length; i++) {
                    if (this.getProgress() >= this.getMax() * i / data.length)
                        text = data[i];
                }
            }
            // textX is the drawable width times progress / max, giving the thumb offset. Adding
            // horizontalPadding makes it absolute, and subtracting half the text width centres the
            // label on it.
            textWidth = paint.measureText(text);
            //绘制文字根据进度条的进度移动位置
            final float textX = getProgressDrawable().getBounds().width() * getProgress() / getMax() + horizontalPadding - textWidth / 2;
            final float textY = DensityUtils.dp2px(15);
            canvas.drawText(text, textX, textY, paint);
        } catch (Exception err) {
            // Any exception is printed and the label is skipped for that frame. This includes
            // integer division by a zero max.
            err.printStackTrace();
        }
    }

    /**
     * 设置内边距
     */
    private void applyPadding() {
        // The 25dp top padding leaves room above the bar for the label, whose baseline onDraw
        // places at 15dp.
        final int verticalPadding = DensityUtils.dp2px(25);
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, DensityUtils.dp2px(5));
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
        paint.setTextSize(textSize);
    }

    public void setTextColor(int color) {
        paint.setColor(color);
    }

    /**
     * 文字高度
     */
    private float getTextHei() {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (float) Math.ceil(fm.descent - fm.top) + 2;
    }

    /**
     * This also stores the result in text, so the next onDraw shows it even when data is empty.
     */
    public String getmText() {
        if (data.length > 0) {
            for (int i = 0; i < data.length; i++) {
                if (this.getProgress() >= this.getMax() * i / data.length)
                    text = data[i];
            }
        } else {
            text = this.getProgress() + " 天";
        }
        return text;
    }

    public String[] getData() {
        return data;
    }

    public void setData(String[] data) {
        this.data = data;
    }
}
