/*
 * A dialog with an intensity seek bar, a duration seek bar, and confirm and cancel buttons, which
 * forwards every change to an IntensityDurationListener. The dialog itself listens to all four
 * controls, so onClick and onProgressChanged dispatch on the view id. As intensity moves, one of
 * three labels is highlighted according to its range, and the duration value is written into its
 * label. Neither the labels nor the listener change until setListener has been called.
 */
package com.daldevel.sthealth.commonwidget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.SeekBar;
import android.widget.TextView;

import com.daldevel.sthealth.R;

/**
 * description：强度和时长设置dialog
 */
public class IntensityDurationDialog extends Dialog implements
        View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    private TextView lowLabel;
    private TextView middleLabel;
    private TextView highLabel;
    private TextView durationLabel;
    /**
     * Color for labels outside the current intensity range; activeColor marks the label whose
     * range contains the progress.
     */
    private final int inactiveColor;
    private final int activeColor;
    private IntensityDurationListener listener;

    public interface IntensityDurationListener {
        void onCancel();

        void onIntensityChanged(int progress);

        void onDurationChanged(int progress);

        void onConfirm();
    }

    public IntensityDurationDialog(Context context) {
        super(context);
        activeColor = context.getResources().getColor(R.color.main_color);
        inactiveColor = context.getResources().getColor(R.color.maintext_color);
        initViews();
    }

    private void initViews() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_intensityandduration, null);
        // Both dimensions wrap content, so the dialog takes the size of the inflated layout.
        setContentView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams
                .WRAP_CONTENT));

        // Touches outside the dialog do not close it.
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        // The decor view is made transparent so that only the inflated layout's own background
        // shows.
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        TextView confirmTV = (TextView) findViewById(R.id.confirm_btn);
        TextView cancelTV = (TextView) findViewById(R.id.cancel_btn);
        SeekBar intensitySB = (SeekBar) findViewById(R.id.seekbar_intensity);
        SeekBar durationSB = (SeekBar) findViewById(R.id.seekbar_duration);
        lowLabel = (TextView) findViewById(R.id.tv_low);
        middleLabel = (TextView) findViewById(R.id.tv_middle);
        highLabel = (TextView) findViewById(R.id.tv_high);
        durationLabel = (TextView) findViewById(R.id.tv_duration);

        confirmTV.setOnClickListener(this);
        cancelTV.setOnClickListener(this);
        intensitySB.setOnSeekBarChangeListener(this);
        durationSB.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.confirm_btn:
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
            case R.id.cancel_btn:
                if (listener != null) {
                    listener.onCancel();
                }
                break;
            default:
                break;
        }
        dismiss();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        // Progress is split into three ranges. For example, 50 is above 34 but not above 67, so
        // only the middle label gets activeColor.
        switch (seekBar.getId()) {
            case R.id.seekbar_intensity:
                // Labels are recolored only when a listener is set; without one, the seek bar
                // moves but the labels keep their layout colors.
                if (listener != null) {
                    if (progress > 67) {  //[68,100] Strong
                        lowLabel.setTextColor(inactiveColor);
                        middleLabel.setTextColor(inactiveColor);
                        highLabel.setTextColor(activeColor);
                    } else if (progress > 34) { //[35,67] Middle
                        lowLabel.setTextColor(inactiveColor);
                        middleLabel.setTextColor(activeColor);
                        highLabel.setTextColor(inactiveColor);
                    } else { //[0,34] Weak
                        lowLabel.setTextColor(activeColor);
                        middleLabel.setTextColor(inactiveColor);
                        highLabel.setTextColor(inactiveColor);
                    }
                    // Called on every progress change, whether or not the user made it, because
                    // fromUser is not checked.
                    listener.onIntensityChanged(progress);
                }
                break;
            case R.id.seekbar_duration:
                if (listener != null) {
                    // Concatenating with an empty string turns the int into its decimal text; for
                    // example, 30 becomes "30".
                    durationLabel.setText("" + progress);
                    listener.onDurationChanged(progress);
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Can be set after construction; until it is, the dialog opens but reports nothing.
     */
    public void setListener(IntensityDurationListener listener) {
        this.listener = listener;
    }
}
