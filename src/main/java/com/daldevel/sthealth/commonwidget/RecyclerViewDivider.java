/*
 * A RecyclerView item decoration that draws a line next to each visible child: below it for a
 * vertical list, or to its right for a horizontal one. The line comes from a Drawable, which is
 * the theme's listDivider by default or a given resource. When a color is passed, a filled Paint
 * rectangle is also drawn over the same area. getItemOffsets reserves dividerSize pixels below
 * every item. onDraw chooses the drawing routine from the orientation fixed in the constructor.
 */
package com.daldevel.sthealth.commonwidget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * description：RecyclerView分割线
 */
public class RecyclerViewDivider extends RecyclerView.ItemDecoration {
    /**
     * A one-attribute array for obtainStyledAttributes, read at index 0 in the constructor.
     */
    private static final int[] LIST_DIVIDER_ATTRS = new int[]{
            android.R.attr.listDivider};// 系统自带的分割线
    private Drawable divider;
    private int orientation;// 列表的方向：LinearLayoutManager.VERTICAL或LinearLayoutManager.HORIZONTAL
    private Paint dividerPaint;
    /**
     * Thickness in pixels, used both for the item offset and for the drawn line; the default is 2.
     */
    private int dividerSize = 2;// 分割线的高度

    public RecyclerViewDivider(Context context, int orientation) {

        // Only LinearLayoutManager.VERTICAL and HORIZONTAL are accepted; any other value throws
        // IllegalArgumentException.
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL)
            throw new IllegalArgumentException("请输入正确的参数！");
        this.orientation = orientation;

        // The TypedArray must be recycled after reading. The drawable it returns is null if the
        // theme defines no listDivider, which the draw methods check for.
        final TypedArray a = context.obtainStyledAttributes(LIST_DIVIDER_ATTRS);
        divider = a.getDrawable(0);
        a.recycle();
    }

    public RecyclerViewDivider(Context context, int orientation, int drawableId) {
        this(context, orientation);
        // Replaces the theme drawable loaded by the chained constructor.
        divider = android.support.v4.content.ContextCompat.getDrawable(context, drawableId);
        // getIntrinsicHeight() is -1 for drawables without an intrinsic size, in which case the
        // default is kept. This single value is also used as the width of side lines.
        if (divider.getIntrinsicHeight() >= 0) {
            dividerSize = divider.getIntrinsicHeight();
        }
    }

    /**
     * 自定义分割线
     *
     * @param context     上下文
     * @param orientation 列表方向
     * @param dividerSize 分割线尺寸
     * @param dividerColor 分割线颜色
     */
    public RecyclerViewDivider(Context context, int orientation, int dividerSize, int dividerColor) {
        // The chained constructor still loads the theme drawable, so this form can draw both that
        // drawable and the colored rectangle. dividerSize is used in pixels exactly as given.
        this(context, orientation);
        this.dividerSize = dividerSize;

        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(dividerColor);
        dividerPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // super's offsets are overwritten, so every item gets 0 on the left, top and right and
        // dividerSize below.
        outRect.set(0, 0, 0, dividerSize);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

        if (orientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    // 在每个子项的底部绘制分割线
    private void drawVertical(Canvas c, RecyclerView parent) {
        // The line spans the parent's width inside its left and right padding.
        final int left = parent.getPaddingLeft();
        final int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            // The line starts just past the child's bottom margin. For example, a child ending at
            // y=200 with bottomMargin 8 and dividerSize 2 gets a line from 208 to 210.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + dividerSize;
            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            // When both a drawable and a paint exist, the paint rectangle is drawn on top of the
            // drawable.
            if (dividerPaint != null) {
                c.drawRect(left, top, right, bottom, dividerPaint);
            }

        }
    }

    // 在每个子项的右侧绘制分割线
    private void drawHorizontal(Canvas c, RecyclerView parent) {
        // The line spans the parent's height inside its top and bottom padding.
        final int top = parent.getPaddingTop();
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            // The line starts past the child's right margin. For example, a right edge at 300 with
            // rightMargin 0 and dividerSize 2 gives a line from x=300 to 302.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + dividerSize;
            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            if (dividerPaint != null) {
                c.drawRect(left, top, right, bottom, dividerPaint);
            }
        }
    }
}
