/*
 * Horizontal strip of equal-width text tabs built by setTitles. A tap, or a call to setTabIndex,
 * restyles every tab and reports the title and index to the listener. tabIndex holds the current
 * selection and is -1 from setTitles until a tab is chosen.
 */
package com.daldevel.sthealth.commonwidget;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldevel.sthealth.R;

/**
 * 横向标签栏：选中的标签用主色加粗，点击切换并通知监听者
 */
public class NavigationTabStrip extends LinearLayout {
    private OnTabStripSelectedIndexListener listener;
    private int tabIndex = -1;

    public NavigationTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTitles(String... titles) {
        removeAllViews();
        // Each tab gets width 0 and weight 1, so all tabs share the strip width equally.
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            final int index = i;
            tab.setOnClickListener(v -> setTabIndex(index, false));
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Reset so the next setTabIndex, even for index 0, is not skipped as a repeat.
        tabIndex = -1;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    /**
     * 选中第 index 个标签；force 为 true 时即使已选中也重新通知
     */
    public void setTabIndex(int index, boolean force) {
        // Taps pass force false, so tapping the selected tab stops here without notifying.
        if (index == tabIndex && !force) {
            return;
        }
        tabIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setTextColor(ContextCompat.getColor(getContext(), i == index ? R.color.main_color : R.color.secondarytext_color));
            tab.setTypeface(null, i == index ? Typeface.BOLD : Typeface.NORMAL);
        }
        if (listener != null) {
            // Both listener methods are called back to back with the same title and index, start
            // before end.
            String title = ((TextView) getChildAt(index)).getText().toString();
            listener.onStartTabSelected(title, index);
            listener.onEndTabSelected(title, index);
        }
    }

    public void setOnTabStripSelectedIndexListener(OnTabStripSelectedIndexListener listener) {
        this.listener = listener;
    }

    public interface OnTabStripSelectedIndexListener {
        void onStartTabSelected(String title, int index);

        void onEndTabSelected(String title, int index);
    }
}
