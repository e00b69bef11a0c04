/*
 * Shows a yes/no choice that, on yes, reveals intensity and duration sliders, and reports each
 * slider move, confirm and cancel to one OnSettingListener. initViews makes the dialog the
 * listener of both check boxes, both buttons and both sliders, so all input arrives in its three
 * callbacks. Choosing no hides the options, calls onCancel and dismisses, and either button also
 * dismisses. Slider feedback, meaning the low/middle/high label highlight and the duration text,
 * is drawn only while a listener is set.
 */
package com.daldevel.sthealth.commonwidget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.daldevel.sthealth.R;

/**
 * 设定运动强度和时长的弹窗
 */
public class IntensityDurationDialog2 extends Dialog implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, SmoothCheckBox.OnCheckedChangeListener {
    private TextView lowText, middleText, highText, durationText;
    private SmoothCheckBox noBox, yesBox;
    private LinearLayout optionLayout;

    private final int mainColor;
    private final int textColor;

    public IntensityDurationDialog2(Context context) {
        super(context);

        // Both colours are read once here. mainColor marks the selected intensity label and
        // textColor the other two.
        mainColor = context.getResources().getColor(R.color.main_color);
        textColor = context.getResources().getColor(R.color.maintext_color);

        initViews();
    }

    private void initViews() {
        // Inflated without a parent, so the wrap-content params passed to setContentView decide
        // the size.
        View mainView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_worklife, null);
        setContentView(mainView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Touching outside does not close it, so the user must use the yes/no boxes or the
        // buttons.
        setCanceledOnTouchOutside(false);
        // A transparent decor view means only the inflated layout's own background is seen.
        getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);

        yesBox = (SmoothCheckBox) findViewById(R.id.yes);
        noBox = (SmoothCheckBox) findViewById(R.id.no);
        optionLayout = (LinearLayout) findViewById(R.id.linearLayout);
        TextView confirmBtn = (TextView) findViewById(R.id.confirm_btn);
        TextView cancelBtn = (TextView) findViewById(R.id.cancel_btn);

        SeekBar intensitySlider = (SeekBar) findViewById(R.id.seekbar_intensity);
        SeekBar durationSlider = (SeekBar) findViewById(R.id.seekbar_duration);

        lowText = (TextView) findViewById(R.id.tv_low);
        middleText = (TextView) findViewById(R.id.tv_middle);
        highText = (TextView) findViewById(R.id.tv_high);
        durationText = (TextView) findViewById(R.id.tv_duration);

        yesBox.setOnCheckedChangeListener(this);
        noBox.setOnCheckedChangeListener(this);

        confirmBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        intensitySlider.setOnSeekBarChangeListener(this);
        durationSlider.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {
        switch (checkBox.getId()) {
            case R.id.yes:
                // Once yes is checked it becomes unclickable, so the options stay open. A later
                // unchecked callback for yes changes nothing.
                if (isChecked) {
                    optionLayout.setVisibility(View.VISIBLE);
                    yesBox.setClickable(false);
                }
                break;
            case R.id.no:
                // This runs for no whether the box becomes checked or unchecked.
                optionLayout.setVisibility(View.GONE);
                if (listener != null) {
                    listener.onCancel();
                }
                dismiss();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_btn:
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
            case R.id.cancel_btn:
                if (listener != null) {
                    listener.onCancel();
                }
        }
        // This sits outside the switch, so every click handled here closes the dialog after the
        // listener call, confirm included.
        dismiss();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()) {
            case R.id.seekbar_intensity:
                if (listener != null) {
                    // Three bands of progress: above 67 highlights high, 35 to 67 middle, and 34
                    // or less low. For example, 68 lights high, 67 middle and 34 low.
                    if (progress > 67) {
                        lowText.setTextColor(textColor);
                        middleText.setTextColor(textColor);
                        highText.setTextColor(mainColor);
                    } else if (progress > 34) {
                        lowText.setTextColor(textColor);
                        middleText.setTextColor(mainColor);
                        highText.setTextColor(textColor);
                    } else {
                        lowText.setTextColor(mainColor);
                        middleText.setTextColor(textColor);
                        highText.setTextColor(textColor);
                    }

                    listener.onIntensityChanged(progress);
                }
                break;
            case R.id.seekbar_duration:
                if (listener != null) {
                    // Shows the raw progress as the duration number, then passes the same value
                    // on.
                    durationText.setText(progress + "");
                    listener.onDurationChanged(progress);
                }
                break;
        }
    }

    /**
     * Required by the slider listener interface. Values are handled on each change in
     * onProgressChanged, so nothing happens at touch start or stop.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Set this before the user moves a slider. Until then, slider moves update neither the labels
     * nor any callback.
     */
    public void setListener(OnSettingListener listener) {
        this.listener = listener;
    }

    private OnSettingListener listener;

    /**
     * onIntensityChanged and onDurationChanged receive the raw slider progress on every change.
     * onConfirm is tied to the confirm button, and onCancel to both the cancel button and the no
     * box.
     */
    public interface OnSettingListener {
        void onConfirm();
        void onIntensityChanged(int intensity);
        void onDurationChanged(int duration);
        void onCancel();
    }
}
