/*
 * Shows a two-button prompt that cannot be cancelled, with a fixed title and an HTML-formatted
 * message. Both constructors go through initView, and the three-argument one supplies a default
 * cancel label. A tap on either button reports to the optional ConfirmDialogListener and then
 * closes the dialog. Neither a back press nor an outside touch can dismiss it without a choice.
 */
package com.daldevel.sthealth.commonwidget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldevel.sthealth.R;

public class ConfirmDialog extends Dialog implements View.OnClickListener {
    private ConfirmDialogListener listener;

    public ConfirmDialog(Context context, String msg, String confirm) {
        super(context);
        initView("温馨提示", msg, "取消", confirm);
    }

    public ConfirmDialog(Context context, String msg, String cancel, String confirm) {
        super(context);
        initView("温馨提示", msg, cancel, confirm);
    }

    private void initView(String title, String msg, String cancel, String confirm) {
        View baseView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_confirm, null);
        setContentView(baseView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        TextView confirmTxt = (TextView) findViewById(R.id.confirm_btn);
        TextView cancelTxt = (TextView) findViewById(R.id.cancel_btn);
        TextView titleTxt = (TextView) findViewById(R.id.tv_title);
        TextView msgTxt = (TextView) findViewById(R.id.tv_msg);
        confirmTxt.setText(confirm);
        cancelTxt.setText(cancel);
        titleTxt.setText(title);
        // The message is parsed as HTML, so callers can add font tags or line breaks to it.
        msgTxt.setText(Html.fromHtml(msg));
        confirmTxt.setOnClickListener(this);
        cancelTxt.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        // The clicked view id decides which listener method runs. The default branch covers any
        // other view and only dismisses.
        switch (v.getId()) {
            case R.id.confirm_btn:
                if (listener != null)
                    listener.onConfirm();
                break;
            case R.id.cancel_btn:
                if (listener != null)
                    listener.onCancel();
                break;
            default:
                break;
        }
        // Dismissal comes after the listener call, so onConfirm or onCancel runs while the dialog
        // is still showing.
        dismiss();
    }

    public interface ConfirmDialogListener {
        void onConfirm();
        void onCancel();
    }

    public void setListener(ConfirmDialogListener listener) {
        this.listener = listener;
    }
}
