/*
 * Shows a full-size loading dialog with a text message and keeps the latest one in a static field,
 * so dismiss() can close it from any caller. Each show call builds a new dialog and replaces that
 * reference. As a result, dismiss() only closes the most recent dialog; earlier ones stay open
 * unless their returned Dialog is closed.
 */
package com.daldevel.sthealth.commonwidget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldevel.sthealth.R;

/**
 * description：加载等待的dialog
 */
public class LoadingDialog {
    /**
     * The last dialog created by show or showDefault; it is set back to null by dismiss().
     */
    private static Dialog dialog;

    public static Dialog show(Context context, String tip, boolean cancelable) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);

        TextView textView = (TextView) view.findViewById(R.id.id_tv_loading_dialog_text);
        textView.setText(tip);

        dialog = new Dialog(context, R.style.CustomProgressDialog);

        // cancelable controls whether the back key closes the dialog; touches outside it never do.
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

        dialog.show();

        return dialog;
    }

    /**
     * Behaves like show with the text "加载中..." and cancelable set to true.
     */
    public static Dialog showDefault(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);

        TextView textView = (TextView) view.findViewById(R.id.id_tv_loading_dialog_text);
        textView.setText("加载中...");
        dialog = new Dialog(context, R.style.CustomProgressDialog);

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

        dialog.show();

        return dialog;
    }

    public static void dismiss() {
        if (dialog != null) {
            // cancel() also fires any cancel listener before dismissing. The reference is
            // cleared afterwards.
            dialog.cancel();
            dialog = null;
        }
    }


}
