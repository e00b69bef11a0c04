/*
 * Title bar that inflates bar_normal into itself and offers setters for the back, title and right
 * texts. It also lets callers set click listeners on the back and right views.
 */
package com.daldevel.sthealth.commonwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldevel.sthealth.R;

/**
 * 标题栏：左侧返回、居中标题、右侧文字按钮
 */
public class NormalTitleBar extends RelativeLayout {
    private final TextView tvBack;
    private final TextView tvTitle;
    private final TextView tvRight;

    public NormalTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot is true, so the layout's views become children of this RelativeLayout and
        // the lookups below find them.
        LayoutInflater.from(context).inflate(R.layout.bar_normal, this, true);
        tvBack = (TextView) findViewById(R.id.tv_back);
        tvTitle = (TextView) findViewById(R.id.tv_bar_title);
        tvRight = (TextView) findViewById(R.id.tv_right);
    }

    public void setTitleText(String text) {
        tvTitle.setText(text);
    }

    public void setLeftTitle(String text) {
        tvBack.setText(text);
    }

    public void setRightTitle(String text) {
        tvRight.setText(text);
    }

    /**
     * Passes straight through to setBackgroundColor.
     */
    public void setBackGroundColor(int color) {
        setBackgroundColor(color);
    }

    public void setOnBackListener(View.OnClickListener listener) {
        tvBack.setOnClickListener(listener);
    }

    public void setOnRightTextListener(View.OnClickListener listener) {
        tvRight.setOnClickListener(listener);
    }
}
