/*
 * Line chart that draws integer series over shared x slots. It measures the slot count times 60dp
 * wide and 220dp high by default. onDraw splits the width evenly among slots and scales all series
 * against one common range. It draws the baseline, the optional dashed verticals and the bottom
 * labels, then each series as a path with dots and optional value labels.
 */
package com.daldevel.sthealth.commonwidget.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.daldevel.sthealth.util.DensityUtils;

import java.util.ArrayList;

/**
 * 折线图：每条折线一组整数值，横轴下方是对应的文字（如日期）；点上可标数值，可画竖向虚线
 */
public class LineView extends View {
    /** 每个点都标数值 */
    public static final int SHOW_POPUPS_ALL = 1;
    /** 只标最大值与最小值 */
    public static final int SHOW_POPUPS_MAXMIN_ONLY = 2;
    /** 不标数值 */
    public static final int SHOW_POPUPS_NONE = 3;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ArrayList<String> bottomTextList = new ArrayList<>();
    private ArrayList<ArrayList<Integer>> dataList = new ArrayList<>();
    /**
     * Series k uses colorArray[k % length], so by default every line gets this one colour.
     */
    private int[] colorArray = {Color.parseColor("#2BB3A0")};
    private boolean drawDotLine = true;
    private int showPopup = SHOW_POPUPS_NONE;
    /**
     * Minimum slot width; onMeasure multiplies it by the slot count.
     */
    private final int step = DensityUtils.dp2px(60);
    /**
     * Gap above the plot and below the baseline; the bottom labels sit in the lower gap.
     */
    private final int margin = DensityUtils.dp2px(30);

    public LineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(DensityUtils.dp2px(2));
        textPaint.setTextSize(DensityUtils.sp2px(11));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.parseColor("#999999"));
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setColor(Color.parseColor("#DDDDDD"));
        gridPaint.setStrokeWidth(DensityUtils.dp2px(1));
    }

    public void setColorArray(int[] colorArray) {
        this.colorArray = colorArray;
        invalidate();
    }

    public void setDrawDotLine(boolean drawDotLine) {
        this.drawDotLine = drawDotLine;
        invalidate();
    }

    /**
     * SHOW_POPUPS_ALL、SHOW_POPUPS_MAXMIN_ONLY 或 SHOW_POPUPS_NONE
     */
    public void setShowPopup(int showPopup) {
        this.showPopup = showPopup;
        invalidate();
    }

    public void setBottomTextList(ArrayList<String> bottomTextList) {
        this.bottomTextList = bottomTextList;
        requestLayout();
        invalidate();
    }

    public void setDataList(ArrayList<ArrayList<Integer>> dataList) {
        this.dataList = dataList;
        requestLayout();
        invalidate();
    }

    /**
     * The slot count is the largest of the label count and every series length. For example, 5
     * labels with series of 3 and 7 values give 7 slots.
     */
    private int pointCount() {
        int count = bottomTextList.size();
        for (ArrayList<Integer> line : dataList) {
            count = Math.max(count, line.size());
        }
        return count;
    }

    /**
     * 每个点至少占 60dp 宽，点多时比父布局宽（可放进 HorizontalScrollView）
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With 7 slots the wanted width is 420dp, though an exact or at-most spec from the parent
        // can override it.
        setMeasuredDimension(resolveSize(pointCount() * step, widthMeasureSpec),
                resolveSize(DensityUtils.dp2px(220), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = pointCount();
        if (count == 0) {
            return;
        }
        // Points sit mid-slot: a width of 700 with 7 slots gives stepX 100 and x at 50, 150, …,
        // 650.
        float stepX = (float) getWidth() / count;
        float top = margin;
        float bottom = getHeight() - margin;
        int max = Integer.MIN_VALUE;
        // min starts at 0, so the scale always includes zero and positive data rises from the
        // baseline; only negative values pull min below it.
        int min = 0;
        for (ArrayList<Integer> line : dataList) {
            for (int value : line) {
                max = Math.max(max, value);
                min = Math.min(min, value);
            }
        }
        // A flat or empty range widens to one unit so the later division is never by zero. With
        // all values 0, max becomes 1 and every point lies on the baseline.
        if (max <= min) {
            max = min + 1;
        }
        canvas.drawLine(0, bottom, getWidth(), bottom, gridPaint);
        for (int i = 0; i < count; i++) {
            float x = stepX * (i + 0.5f);
            if (drawDotLine) {
                // The dash effect applies only to the verticals and is cleared at once, so the
                // baseline on the next frame stays solid.
                gridPaint.setPathEffect(new DashPathEffect(new float[]{10, 10}, 0));
                canvas.drawLine(x, top, x, bottom, gridPaint);
                gridPaint.setPathEffect(null);
            }
            if (i < bottomTextList.size()) {
                // Labels sit a third of the margin above the bottom edge; slots beyond the label
                // list stay blank.
                canvas.drawText(bottomTextList.get(i), x, getHeight() - margin / 3f, textPaint);
            }
        }
        for (int k = 0; k < dataList.size(); k++) {
            ArrayList<Integer> line = dataList.get(k);
            linePaint.setColor(colorArray[k % colorArray.length]);
            Path path = new Path();
            // Each series' own extremes choose which points get labels in MAXMIN mode, while the
            // shared min and max set the y positions.
            int lineMax = Integer.MIN_VALUE;
            int lineMin = Integer.MAX_VALUE;
            for (int value : line) {
                lineMax = Math.max(lineMax, value);
                lineMin = Math.min(lineMin, value);
            }
            for (int i = 0; i < line.size(); i++) {
                int value = line.get(i);
                float x = stepX * (i + 0.5f);
                // Linear mapping: with min 0, max 100, top 30 and bottom 190, value 50 gives y =
                // 190 - 160 * 50 / 100 = 110.
                float y = bottom - (bottom - top) * (value - min) / (max - min);
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
                // The dots use the stroke paint, so they are drawn as rings in the series colour.
                canvas.drawCircle(x, y, DensityUtils.dp2px(3), linePaint);
                // && binds tighter than ||, so MAXMIN mode labels only a series' highest and
                // lowest points, including every tie.
                if (showPopup == SHOW_POPUPS_ALL
                        || showPopup == SHOW_POPUPS_MAXMIN_ONLY && (value == lineMax || value == lineMin)) {
                    canvas.drawText(String.valueOf(value), x, y - DensityUtils.dp2px(8), textPaint);
                }
            }
            canvas.drawPath(path, linePaint);
        }
    }
}
