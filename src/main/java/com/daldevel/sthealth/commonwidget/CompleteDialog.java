/*
 * Shows a dialog that cannot be cancelled, as soon as it is constructed; a single back image is
 * its only way out. Tapping that image calls the CompleteListener, if one is set, and then
 * dismisses the dialog.
 */
package com.daldevel.sthealth.commonwidget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.daldevel.sthealth.R;

public class CompleteDialog extends Dialog implements View.OnClickListener {
    private CompleteListener listener;

    public CompleteDialog(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        View baseView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_complete, null);
        setContentView(baseView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        ImageView back = (ImageView) findViewById(R.id.iv_back);
        back.setOnClickListener(this);
        // The dialog is shown from the constructor, so callers set the listener after it is
        // already visible.
        show();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back && listener != null) {
            listener.onConfirm();
        }
        // The dialog is dismissed after the click whether or not a listener was set.
        dismiss();
    }

    public interface CompleteListener {
        void onConfirm();
    }

    public void setOnCompleteListener(CompleteListener listener) {
        this.listener = listener;
    }
}
