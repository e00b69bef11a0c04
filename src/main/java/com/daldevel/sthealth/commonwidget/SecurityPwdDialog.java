/*
 * A full-width keypad dialog docked to the bottom for a six-digit pay password, shown as dots that
 * fill in as digits are pressed. onClick routes every key: digits append the button's text to
 * password and raise inputLength, delete drops the last digit, back dismisses, and the forgot link
 * opens ForgetPayPwdActivity. After the sixth digit the whole string goes to
 * OnInputCompleteListener. The caller can then use showWarning to show an error, clear the entry
 * and, if asked, lock digit keys.
 */
package com.daldevel.sthealth.commonwidget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.ui.zone.activity.ForgetPayPwdActivity;

import java.util.ArrayList;

public class SecurityPwdDialog extends Dialog implements View.OnClickListener {
    /**
     * The six dot views in input order. updateDots shows the first inputLength of them.
     */
    private ArrayList<ImageView> dots = new ArrayList<ImageView>();
    private ImageView dot1;
    private ImageView dot2;
    private ImageView dot3;
    private ImageView dot4;
    private ImageView dot5;
    private ImageView dot6;
    private TextView warnText;
    private OnInputCompleteListener listener;
    /**
     * Number of digits entered. It stays equal to password.length() and within 0 to 6.
     */
    private int inputLength;
    private String password = "";
    /**
     * While true, digit keys are ignored, but delete, back and the forgot link still work.
     */
    private boolean inputLocked;

    public interface OnInputCompleteListener {

        void inputComplete(String pwd);
    }

    public SecurityPwdDialog(Context context) {
        super(context, R.style.SercurityDialogTheme);
    }

    /**
     * 显示警告文字
     *
     * @param warning     警告文字
     * @param isInputLock 是否锁定数字输入
     */
    public void showWarning(String warning, boolean isInputLock) {
        // Call this only after onCreate, because warnText is looked up there. The lock flag is set
        // even for an empty warning, which just hides the text and keeps the entered digits.
        inputLocked = isInputLock;
        if (!warning.isEmpty()) {
            warnText.setVisibility(View.VISIBLE);
            warnText.setText(warning);
            // A non-empty warning also clears the entry, so the user starts the six digits over.
            inputLength = 0;
            updateDots(inputLength);
            password = "";
        } else {
            warnText.setVisibility(View.GONE);
        }
    }

    public void setOnInputCompleteListener(OnInputCompleteListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_security_dialog);

        Window window = getWindow();
        // The back key and outside touches cannot close it, so ll_back or the forgot link are the
        // ways out.
        setCancelable(false);
        // 设置窗口宽度铺满屏幕并贴底显示
        WindowManager.LayoutParams lp = window.getAttributes();
        WindowManager wm = (WindowManager) getContext().getSystemService(
                Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // Width comes from display metrics so the window spans the full screen width, and the
        // gravity docks it to the bottom.
        lp.width = dm.widthPixels;
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        window.setAttributes(lp);

        // Views exist only after setContentView, so lookups and listeners are set up here rather
        // than in the constructor.
        initViews();
        bindKeyClicks();
    }

    private void bindKeyClicks() {
        findViewById(R.id.button0).setOnClickListener(this);
        findViewById(R.id.button1).setOnClickListener(this);
        findViewById(R.id.button2).setOnClickListener(this);
        findViewById(R.id.button3).setOnClickListener(this);
        findViewById(R.id.button4).setOnClickListener(this);
        findViewById(R.id.button5).setOnClickListener(this);
        findViewById(R.id.button6).setOnClickListener(this);
        findViewById(R.id.button7).setOnClickListener(this);
        findViewById(R.id.button8).setOnClickListener(this);
        findViewById(R.id.button9).setOnClickListener(this);
        findViewById(R.id.button_del).setOnClickListener(this);
        findViewById(R.id.tv_forgetpwd).setOnClickListener(this);
        findViewById(R.id.ll_back).setOnClickListener(this);
    }

    private void initViews() {
        warnText = (TextView) findViewById(R.id.tv_warn);
        dot1 = (ImageView) findViewById(R.id.pwd_1);
        dot2 = (ImageView) findViewById(R.id.pwd_2);
        dot3 = (ImageView) findViewById(R.id.pwd_3);
        dot4 = (ImageView) findViewById(R.id.pwd_4);
        dot5 = (ImageView) findViewById(R.id.pwd_5);
        dot6 = (ImageView) findViewById(R.id.pwd_6);

        dots.add(dot1);
        dots.add(dot2);
        dots.add(dot3);
        dots.add(dot4);
        dots.add(dot5);
        dots.add(dot6);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.button_del) {
            // Delete on empty input is ignored, which keeps inputLength from going negative.
            if (inputLength == 0) {
                return;
            }
            inputLength--;
            if (inputLength == 0) {
                // substring(0, 0) gives the empty string, so both branches drop exactly one
                // character.
                password = password.substring(0, 0);
            } else {
                password = password.substring(0, password.length() - 1);
            }
            updateDots(inputLength);
        } else if (v.getId() == R.id.ll_back) {
            this.dismiss();
        } else if (v.getId() == R.id.tv_forgetpwd) {
            Intent intent = new Intent(getContext(), ForgetPayPwdActivity.class);
            getContext().startActivity(intent);
            this.dismiss();
        } else {
            if (inputLocked) {
                return;
            }
            // Caps entry at six digits. A seventh press is ignored until a delete or a showWarning
            // reset.
            if (inputLength + 1 > 6) {
                return;
            }

            inputLength++;
            // Every other view with a click listener here is a digit Button, so its label is
            // appended. For example, pressing 3 then 7 gives "37".
            appendDigit(v);
            updateDots(inputLength);

            if (inputLength == 6) {
                // Fires once on reaching the sixth digit, so a listener must be set by then.
                listener.inputComplete(password);
            }
        }
    }

    private void appendDigit(View v) {
        password = password + ((Button) v).getText();
    }

    /**
     * Shows dots with index below i and hides the rest. For example, i = 2 shows dot1 and dot2.
     */
    private void updateDots(int i) {
        for (int k = 0; k < dots.size(); k++) {
            if (k < i) {
                dots.get(k).setVisibility(View.VISIBLE);
            } else {
                dots.get(k).setVisibility(View.GONE);
            }
        }
    }

}
