/*
 * Title-less dialog whose window sits at the bottom of the screen, spans the full width and has a
 * transparent decor background.
 */
package com.daldevel.sthealth.commonwidget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

/**
 * description：贴在屏幕底部、铺满宽度的dialog
 */
public class BottomDialog extends Dialog {

    public BottomDialog(Context context) {
        super(context);
        // requestWindowFeature must run before any content is set, which is why it is done in the
        // constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
