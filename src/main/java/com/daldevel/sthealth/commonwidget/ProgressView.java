/*
 * A horizontal step indicator: a grey rounded track across the content width, split into equal
 * slots, one per ProgressItem. Each slot gets a dot with its label drawn in white. Items with
 * STATUS_DONE or STATUS_ACTIVE use the main colour and others are grey. Only STATUS_ACTIVE items
 * also get a coloured track segment and a white ring. setData and onSizeChanged both recompute the
 * slot width through measureContent, and onDraw relies on that width.
 */
package com.daldevel.sthealth.commonwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class ProgressView extends View {

    /**
     * Statuses are only compared for equality against ProgressItem.status, and any other value
     * draws as pending.
     */
    public static final int STATUS_DONE = 142;
    public static final int STATUS_ACTIVE = 143;
    public static final int STATUS_PENDING = 144;

    //点的尺寸
    public static final int DOT_SIZE_DP = 10;
    //文字的尺寸
    public static final int TEXT_SIZE_DP = 14;

    /**
     * getResources works in a field initializer because the View constructor has already run by
     * then.
     */
    private int activeColor = getResources().getColor(R.color.main_color);
    private int inactiveColor = Color.parseColor("#AAAAAA");

    //绘制的画板
    private Paint paint;

    //点的高度的一半
    private int barHeight;
    //绘制的文字的大小
    private int textSize;
    //字体的宽高信息
    private Paint.FontMetricsInt fontMetrics;
    //竖直方向的中心
    private int centerY;

    //绘图区域大小
    private int contentWidth;
    //绘图区域大小
    private int contentHeight;

    /**
     * Each ProgressView draws its own list. Each instance keeps its own count, which
     * changes only through its own setData.
     */
    private List<ProgressItem> items = new ArrayList<>();

    //每一个item的宽度
    private int itemWidth;
    private int count = 0;


    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSizes();
        initPaint();
    }


    private void initSizes() {
        barHeight = DensityUtils.dp2px(DOT_SIZE_DP);
        textSize = DensityUtils.sp2px(TEXT_SIZE_DP);
    }

    /**
     * 初始化画板
     */
    private void initPaint() {

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(textSize);
        paint.setStyle(Paint.Style.FILL);
        // Font metrics are captured once for the fixed text size and reused to centre every label
        // vertically.
        fontMetrics = paint.getFontMetricsInt();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        measureContent();
    }

    //计算面板大小
    private void measureContent() {
        contentWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        contentHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        // centerY is counted from 0 rather than from the top padding, and onDraw draws from x = 0,
        // so padding shrinks the drawn area without shifting it.
        centerY = contentHeight / 2;
        if (count > 0) {
            // This uses integer division. Example: a width of 301 px with 4 items gives 75 px
            // slots, so dot i sits at 75i + 37 and 1 px of track is left past the last slot. With
            // no items the old width is kept, which onDraw never uses.
            itemWidth = contentWidth / count;
        }
    }

    //设置数据, 刷新视图
    public void setData(List<ProgressItem> items) {
        this.items = items;
        updateCount();
        // Measuring here covers data set after layout. Before layout the measured size is 0, and
        // onSizeChanged recomputes once the real size is known.
        measureContent();
        invalidate();
    }

    //计算本次共几个数据
    private void updateCount() {
        this.count = items.size();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (count == 0)
            return;

        //绘制低层的灰色横线
        {
            int backColor = Color.parseColor("#C6C6C6");
            paint.setColor(backColor);
            // The track is barHeight tall and centred on centerY, with corner radius barHeight / 2
            // so its ends are round.
            canvas.drawRoundRect(new RectF(0, centerY - barHeight / 2, contentWidth, centerY + barHeight / 2), barHeight / 2, barHeight / 2, paint);
        }


        //逐个绘制item
        for (int i = 0; i < count; i++) {
            //当前item的颜色
            int color = getItemColor(i);
            //当前的位置是否激活状态
            boolean activeItem = isActive(i);

            //填充彩色的区域
            drawBar(canvas, itemWidth * i, itemWidth * (i + 1), activeItem, color);

            //画一个item
            drawItem(canvas, itemWidth * i + (itemWidth / 2), centerY, activeItem, color, items.get(i).label);
        }
    }

    private int getItemColor(int position) {

        ProgressItem item = items.get(position);

        if (item.status == STATUS_DONE) {

            return activeColor;
        }

        if (item.status == STATUS_ACTIVE) {

            return activeColor;
        }

        return inactiveColor;
    }

    private boolean isActive(int position) {

        return items.get(position).status == STATUS_ACTIVE;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void drawBar(Canvas canvas, int left, int right, boolean active, int color) {
        // Only active items get a coloured segment; done items show only as coloured dots on the
        // grey track.
        if (!active) return;

        paint.setColor(color);
        canvas.drawRoundRect(new RectF(left, centerY - barHeight / 2, right, centerY + barHeight / 2), barHeight / 2, barHeight / 2, paint);
    }


    //画一个点和文字
    private void drawItem(Canvas canvas, int centerX, int centerY, boolean active, int color, String text) {


        //绘制一个点
        if (active) {
            // A white circle one pixel larger than the dot is drawn first and shows as a thin
            // ring. The dot itself has radius barHeight, twice the track's height.
            paint.setColor(getResources().getColor(R.color.white));
            //先画背景圆圈
            canvas.drawCircle(centerX, centerY, barHeight + 1, paint);//圈
            paint.setColor(activeColor);
        } else {
            paint.setColor(inactiveColor);
        }

        //主要的点
        canvas.drawCircle(centerX, centerY, barHeight, paint);


        //绘制Item的文字
        paint.setColor(getResources().getColor(R.color.white));
        int textX = centerX - (int) paint.measureText(text, 0, text.length()) / 2;
        // Puts the baseline so the glyph box from top to bottom is centred on centerY. Example
        // with top -20 and bottom 5: 12.5 - 5 = 7.5, truncated to centerY + 7.
        int textY = (int) ((fontMetrics.bottom - fontMetrics.top) / 2.0F - fontMetrics.bottom + centerY);
        canvas.drawText(text, textX, textY, paint);
    }


    //数据项
    public static class ProgressItem {

        //状态
        public int status;
        //文字展示信息
        String label;

        public ProgressItem(String label, int status) {

            this.label = label;
            this.status = status;
        }
    }
}
