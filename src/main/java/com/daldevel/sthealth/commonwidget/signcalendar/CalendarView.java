/*
 * Draws a month grid with a weekday header row, fills the signed days, rings the tapped day and
 * reports taps through OnDateClickListener. Days are compared as integer keys built by key(), so
 * signed dates, today and the tapped day match only within their own year and month. month is
 * pinned to day 1, which lets firstColumn read the weekday of the first. showLastMonth and
 * showNextMonth request layout because the row count, and so the height, can change.
 */
package com.daldevel.sthealth.commonwidget.signcalendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.daldevel.sthealth.util.DensityUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * 签到日历：一个月的日期格（周日起），已签到的日期涂色，点中的日期画圈并回调；可翻到上月、下月
 */
public class CalendarView extends View {
    private static final String[] WEEKS = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int MAIN_COLOR = Color.parseColor("#2BB3A0");

    private final Calendar month = Calendar.getInstance();
    /**
     * Captured once when the view is created. It is used only to color today's number.
     */
    private final Calendar today = Calendar.getInstance();
    /** 已签到的日期，存为 年*10000+月*100+日 */
    private final Set<Integer> signedDates = new HashSet<>();
    /**
     * The key of the tapped day. It is 0 until the first tap, which matches no date, and it stays
     * set when the month changes.
     */
    private int clickedDate;
    private OnDateClickListener onDateClickListener;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int rowHeight = DensityUtils.dp2px(40);

    public interface OnDateClickListener {
        /**
         * month 为 1～12
         */
        void onClickDateListener(int year, int month, int day);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Pinning day 1 keeps firstColumn valid, and adding months to day 1 never rolls over into
        // a later month.
        month.set(Calendar.DAY_OF_MONTH, 1);
        textPaint.setTextSize(DensityUtils.sp2px(14));
        textPaint.setTextAlign(Paint.Align.CENTER);
        circlePaint.setStrokeWidth(DensityUtils.dp2px(1));
    }

    /**
     * 当前显示的月份，如 "2018年02月"
     */
    public String getDate() {
        return String.format(Locale.CHINA, "%d年%02d月", month.get(Calendar.YEAR), month.get(Calendar.MONTH) + 1);
    }

    /**
     * dates 为 "yyyy-MM-dd" 开头的日期文字，无法解析的略过
     */
    public void setSelectedDates(List<String> dates) {
        signedDates.clear();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar calendar = Calendar.getInstance();
        for (String date : dates) {
            try {
                // parse reads only the leading date, so any text after it is ignored. A string
                // that cannot be parsed throws, is logged and is skipped.
                calendar.setTime(format.parse(date));
                signedDates.add(key(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        invalidate();
    }

    public void setOnClickDate(OnDateClickListener listener) {
        onDateClickListener = listener;
    }

    public void showLastMonth() {
        month.add(Calendar.MONTH, -1);
        requestLayout();
        invalidate();
    }

    public void showNextMonth() {
        month.add(Calendar.MONTH, 1);
        requestLayout();
        invalidate();
    }

    private static int key(int year, int month0, int day) {
        // Example: month0 4 and day 9 add 509 to year*10000.
        return year * 10000 + (month0 + 1) * 100 + day;
    }

    /** 本月 1 日前空出的格数 */
    private int firstColumn() {
        // DAY_OF_WEEK counts Sunday as 1, so a month that starts on Sunday gets 0 blanks and one
        // that starts on Saturday gets 6.
        return month.get(Calendar.DAY_OF_WEEK) - 1;
    }

    private int rows() {
        // Rounds blanks plus days up to whole weeks. Example: 6 blanks and 31 days give (6 + 31 +
        // 6) / 7 = 6 rows, and 0 blanks and 28 days give 4 rows.
        return (firstColumn() + month.getActualMaximum(Calendar.DAY_OF_MONTH) + 6) / 7;
    }

    /**
     * 高度为星期一行加本月的周数行
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((rows() + 1) * rowHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / 7f;
        // A baseline offset that centers the text vertically within a row. It works because ascent
        // is negative.
        float baseline = rowHeight / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
        // The circle fits the smaller side of the cell, minus a 3dp gap.
        float radius = Math.min(cellWidth, rowHeight) / 2 - DensityUtils.dp2px(3);
        textPaint.setColor(Color.parseColor("#999999"));
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEKS[i], cellWidth * (i + 0.5f), baseline, textPaint);
        }
        int year = month.get(Calendar.YEAR);
        int month0 = month.get(Calendar.MONTH);
        int todayKey = key(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        for (int day = 1; day <= month.getActualMaximum(Calendar.DAY_OF_MONTH); day++) {
            // Row 0 is the header. Example: with 3 blanks, day 10 falls in cell 12, which is
            // column 5 and grid row 2.
            int cell = firstColumn() + day - 1;
            float cx = cellWidth * (cell % 7 + 0.5f);
            float top = rowHeight * (cell / 7 + 1);
            int key = key(year, month0, day);
            textPaint.setColor(key == todayKey ? MAIN_COLOR : Color.parseColor("#333333"));
            if (signedDates.contains(key)) {
                circlePaint.setStyle(Paint.Style.FILL);
                circlePaint.setColor(MAIN_COLOR);
                canvas.drawCircle(cx, top + rowHeight / 2f, radius, circlePaint);
                // The text is white on the filled circle. The next day resets the color above.
                textPaint.setColor(Color.WHITE);
            }
            if (key == clickedDate) {
                // The ring is drawn after the fill, so it stays visible on a signed day.
                circlePaint.setStyle(Paint.Style.STROKE);
                circlePaint.setColor(Color.parseColor("#F5A623"));
                canvas.drawCircle(cx, top + rowHeight / 2f, radius, circlePaint);
            }
            canvas.drawText(String.valueOf(day), cx, top + baseline, textPaint);
        }
    }

    /**
     * 点到日期格时记下该日并回调
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Subtracts the header row. Example: with 3 blanks, a touch at y = 2.5 rows in column
            // 4 gives row 1 and day 7 + 4 - 3 + 1 = 9.
            int row = (int) (event.getY() / rowHeight) - 1;
            int column = (int) (event.getX() / (getWidth() / 7f));
            int day = row * 7 + column - firstColumn() + 1;
            // column < 7 rejects a touch on the right edge itself. Blank cells before the first
            // and cells after the last day fall outside the range 1 to the month length.
            if (row >= 0 && column < 7 && day >= 1 && day <= month.getActualMaximum(Calendar.DAY_OF_MONTH)) {
                clickedDate = key(month.get(Calendar.YEAR), month.get(Calendar.MONTH), day);
                invalidate();
                performClick();
                if (onDateClickListener != null) {
                    onDateClickListener.onClickDateListener(month.get(Calendar.YEAR), month.get(Calendar.MONTH) + 1, day);
                }
            }
        }
        // Consumes every event, ACTION_DOWN included, so the later ACTION_UP is delivered here.
        return true;
    }
}
