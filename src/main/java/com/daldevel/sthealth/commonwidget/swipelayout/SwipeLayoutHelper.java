/*
 * Process-wide state for swipe rows: whether a drag may start, and which single row is open.
 * SwipeLayout reports each open and close here, and opening a row closes the one recorded before
 * it.
 */
package com.daldevel.sthealth.commonwidget.swipelayout;

/**
 * 侧滑条目的全局管理：同一时间只打开一个条目，可整体禁止侧滑
 */
public class SwipeLayoutHelper {
    private static final SwipeLayoutHelper INSTANCE = new SwipeLayoutHelper();
    private boolean mSwipeEnabled = true;
    private SwipeLayout mOpenLayout;

    public static SwipeLayoutHelper getInstance() {
        return INSTANCE;
    }

    /**
     * 禁止时同时关闭已打开的条目
     */
    public void setSwipeEnabled(boolean enabled) {
        mSwipeEnabled = enabled;
        if (!enabled) {
            closeAll();
        }
    }

    public boolean isSwipeEnabled() {
        return mSwipeEnabled;
    }

    public void closeAll() {
        if (mOpenLayout != null) {
            mOpenLayout.close();
        }
    }

    void onOpened(SwipeLayout layout) {
        // The other row's close() calls onClosed, which clears the field before it is set to the
        // new row.
        if (mOpenLayout != null && mOpenLayout != layout) {
            mOpenLayout.close();
        }
        mOpenLayout = layout;
    }

    void onClosed(SwipeLayout layout) {
        if (mOpenLayout == layout) {
            mOpenLayout = null;
        }
    }
}
