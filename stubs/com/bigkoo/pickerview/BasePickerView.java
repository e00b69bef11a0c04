// Stand-in for Android-PickerView's BasePickerView (not the library's code), written from the
// app's callers. The picker is shown in a Dialog.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.lib.WheelView;

import java.util.List;

/** A picker in a dialog: at the bottom of the screen, or centred when built with isDialog(true). */
public abstract class BasePickerView {

    private final Dialog dialog;

    BasePickerView(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    void setContent(View content, boolean isDialog) {
        dialog.setContentView(content);
        if (!isDialog) {
            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(-1, -2);
        }
    }

    /** The built-in layout: cancel, title and submit in a bar above the wheels, side by side. */
    View defaultLayout(BaseBuilder<?> b, List<WheelView> wheels) {
        Context context = b.context;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = barText(context, b.cancelText, b.cancelColor, b.subCalSize);
        TextView title = barText(context, b.titleText, b.titleColor, b.titleSize);
        title.setGravity(Gravity.CENTER);
        TextView submit = barText(context, b.submitText, b.submitColor, b.subCalSize);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, -2, 1));
        bar.addView(submit);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnData();
                dismiss();
            }
        });
        root.addView(bar);
        LinearLayout row = new LinearLayout(context);
        for (WheelView wheel : wheels) {
            row.addView(wheel, new LinearLayout.LayoutParams(0, -2, 1));
        }
        root.addView(row);
        return root;
    }

    private static TextView barText(Context context, String text, int color, int sizeSp) {
        TextView view = new TextView(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(sizeSp);
        return view;
    }

    /** Hands the current selection to the picker's listener. */
    public abstract void returnData();

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /** The settings that both pickers' builders share. */
    public abstract static class BaseBuilder<B extends BaseBuilder<B>> {

        final Context context;
        String submitText;
        String cancelText;
        String titleText;
        int submitColor = Color.BLACK;
        int cancelColor = Color.BLACK;
        int titleColor = Color.BLACK;
        int subCalSize = 17;
        int titleSize = 18;
        boolean isDialog;

        BaseBuilder(Context context) {
            this.context = context;
            submitText = context.getString(android.R.string.ok);
            cancelText = context.getString(android.R.string.cancel);
        }

        @SuppressWarnings("unchecked")
        private B self() {
            return (B) this;
        }

        public B setSubmitText(String text) {
            submitText = text;
            return self();
        }

        public B setCancelText(String text) {
            cancelText = text;
            return self();
        }

        public B setTitleText(String text) {
            titleText = text;
            return self();
        }

        public B setSubmitColor(int color) {
            submitColor = color;
            return self();
        }

        public B setCancelColor(int color) {
            cancelColor = color;
            return self();
        }

        public B setTitleColor(int color) {
            titleColor = color;
            return self();
        }

        /** Text size of the submit and cancel buttons, in sp. */
        public B setSubCalSize(int size) {
            subCalSize = size;
            return self();
        }

        public B setTitleSize(int size) {
            titleSize = size;
            return self();
        }

        /** Accepted and not applied: the NumberPicker wheels space their own rows. */
        public B setLineSpacingMultiplier(float multiplier) {
            return self();
        }

        /** Accepted and not applied: the NumberPicker wheels draw their own dividers. */
        public B setDividerColor(int color) {
            return self();
        }

        /** true: centred in the screen; false: along the bottom edge. */
        public B isDialog(boolean isDialog) {
            this.isDialog = isDialog;
            return self();
        }
    }
}
