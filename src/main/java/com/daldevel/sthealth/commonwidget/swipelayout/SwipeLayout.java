/*
 * A list row that reveals a right-hand menu when dragged sideways. The first child is laid out to
 * fill the row and the second sits just past its right edge, and dragging moves scrollX between 0
 * (closed) and the menu's measured width (open). onInterceptTouchEvent takes over the gesture once
 * a horizontal drag starts, or at once when an open row is touched on its content. onTouchEvent
 * then follows the finger and snaps the row open or closed on release. Every open and close is
 * reported to SwipeLayoutHelper, which keeps at most one row open.
 */
package com.daldevel.sthealth.commonwidget.swipelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 左滑显示菜单的条目：第一个子View是内容（占满宽度），第二个是右侧菜单。
 * 左滑超过菜单一半宽度时打开，否则关闭；打开时点内容区域关闭
 */
public class SwipeLayout extends ViewGroup {
    /**
     * Scaled touch slop in pixels: the horizontal distance a finger must move before a drag can
     * start.
     */
    private final int mTouchSlop;
    private float mDownX, mDownY;
    /**
     * scrollX at ACTION_DOWN, so a drag that starts on an open row continues from the open offset.
     */
    private int mStartScroll;
    private boolean mDragging;

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View content = getChildAt(0);
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        int height = content.getMeasuredHeight();
        // The menu takes its own natural width and exactly the content's height. Two children are
        // required, because getChildAt(1) is used without a check.
        measureChild(getChildAt(1), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(resolveSize(content.getMeasuredWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        getChildAt(0).layout(0, 0, width, b - t);
        // Because the menu sits past the right edge, it stays off-screen until scrollX grows. At
        // scrollX equal to the menu width it fills the last menu-width pixels of the row.
        getChildAt(1).layout(width, 0, width + getMenuWidth(), b - t);
    }

    private int getMenuWidth() {
        return getChildAt(1).getMeasuredWidth();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mStartScroll = getScrollX();
                // Event x is measured from the row's left edge and ignores the row's own scroll.
                // With width 1000 and scrollX 300, x below 700 lands on visible content, so the
                // row intercepts and the release closes it. x of 700 or more reaches the menu's
                // children.
                mDragging = false;
                // 打开状态下点在内容上：拦截，抬起时关闭
                return getScrollX() > 0 && ev.getX() < getWidth() - getScrollX();
            case MotionEvent.ACTION_MOVE:
                return startDrag(ev);
            default:
                return false;
        }
    }

    /**
     * 横向移动超过 touchSlop 且大于纵向移动时开始拖动
     */
    private boolean startDrag(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - mDownX);
        if (!mDragging && SwipeLayoutHelper.getInstance().isSwipeEnabled() && dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY)) {
            mDragging = true;
            // Once dragging starts, the parent, for example a scrolling list, stops intercepting
            // for the rest of this gesture.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (startDrag(ev)) {
                    // Moving the finger left makes x grow. Example: menu 300, start 0, down at
                    // 800; at 600 x is 200, and at 400 x is 400, which clamps to 300.
                    int x = mStartScroll + (int) (mDownX - ev.getX());
                    scrollTo(Math.max(0, Math.min(getMenuWidth(), x)), 0);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A release without a drag also lands in the close branch. That is how the
                // intercepted tap on an open row's content closes it.
                if (mDragging && getScrollX() > getMenuWidth() / 2) {
                    open();
                } else {
                    close();
                }
                mDragging = false;
                return true;
            default:
                // Consuming every action keeps the rest of the gesture coming to this view.
                return true;
        }
    }

    public void open() {
        scrollTo(getMenuWidth(), 0);
        SwipeLayoutHelper.getInstance().onOpened(this);
    }

    public void close() {
        scrollTo(0, 0);
        SwipeLayoutHelper.getInstance().onClosed(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Closing on detach clears the helper's reference to this view, and a row attached again
        // starts closed.
        close();
        super.onDetachedFromWindow();
    }
}
