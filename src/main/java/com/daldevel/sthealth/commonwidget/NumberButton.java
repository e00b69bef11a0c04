/*
 * A count picker made of a minus button, an editable number field and a plus button, keeping the
 * number between minValue and maxValue (1 and 4 unless changed). Button clicks step the number by
 * one, and typed text is clamped on each change through onTextChanged and checkRange. Both paths
 * read the field through getNumber, which resets unparsable text to minValue. The optional
 * BuyListener hears onBuyChange only for button steps, and onBuyMin or onBuyMax when a button
 * meets a bound or typed text is clamped.
 */
package com.daldevel.sthealth.commonwidget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldevel.sthealth.R;

/**
 * 说明：输入数量
 */

public class NumberButton extends LinearLayout implements TextWatcher, View.OnClickListener {

    private EditText countEdit;

    private int maxValue = 4;
    private int minValue = 1;
    private BuyListener buyListener;

    public NumberButton(Context context) {
        this(context, null);
    }


    public NumberButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public NumberButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Inflation must come first, because every findViewById below searches the views it
        // attaches to this layout.
        LayoutInflater.from(context).inflate(R.layout.layout_numberbotton, this);
        TextView addButton = (TextView) findViewById(R.id.button_add);
        addButton.setOnClickListener(this);

        TextView subButton = (TextView) findViewById(R.id.button_sub);
        subButton.setOnClickListener(this);

        countEdit = (EditText) findViewById(R.id.text_count);
        countEdit.addTextChangedListener(this);
        // Clicking the field also reaches onClick, where it matches neither button id. The only
        // effect is getNumber resetting empty or unparsable text to minValue.
        countEdit.setOnClickListener(this);

        // Attributes are read by raw index. A missing dimension yields -1, which the checks below
        // treat as keeping the layout's own size.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NumberButton);
        boolean editable = a.getBoolean(1, true);

        int buttonWidth = a.getDimensionPixelSize(0, -1);
        int textWidth = a.getDimensionPixelSize(4, -1);
        // getDimensionPixelSize already returns pixels, so the size is applied below with
        // COMPLEX_UNIT_PX.
        int textSize = a.getDimensionPixelSize(3, -1);
        int textColor = a.getColor(2, this.getResources().getColor(R.color.maintext_color));
        a.recycle();

        setEditable(editable);
        countEdit.setTextColor(textColor);
        if (textSize > 0) {
            countEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        if (buttonWidth > 0) {
            // One LayoutParams object is shared by both buttons, so they get the same width and
            // the full height of this layout.
            LayoutParams layoutParams = new LayoutParams(buttonWidth, LayoutParams.MATCH_PARENT);
            subButton.setLayoutParams(layoutParams);
            addButton.setLayoutParams(layoutParams);
        }
        if (textWidth > 0) {
            LayoutParams layoutParams = new LayoutParams(textWidth, LayoutParams.MATCH_PARENT);
            countEdit.setLayoutParams(layoutParams);
        }
    }


    /**
     * Empty text, or digits beyond Integer.MAX_VALUE, fail to parse. The field is reset to minValue
     * and minValue is returned.
     */
    public int getNumber() {
        try {
            return Integer.parseInt(countEdit.getText().toString());
        } catch (NumberFormatException e) {
            countEdit.setText(minValue + "");
            return minValue;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The number is read before branching, so an empty field counts as minValue. The setText
        // below fires onTextChanged, which finds the stepped value in range.
        int num = getNumber();
        if (id == R.id.button_sub) {
            // At a bound the text stays unchanged and only the listener is told. Example with min
            // 1: at 1, minus calls onBuyMin(1); at 3, it shows 2 and calls onBuyChange(2).
            if (num > minValue) {
                countEdit.setText((num - 1) + "");
                if (buyListener != null)
                    buyListener.onBuyChange(num - 1);
            } else {
                if (buyListener != null)
                    buyListener.onBuyMin(minValue);
            }
        } else if (id == R.id.button_add) {
            if (num < maxValue) {
                countEdit.setText((num + 1) + "");

                if (buyListener != null)
                    buyListener.onBuyChange(num + 1);
            } else {
                if (buyListener != null)
                    buyListener.onBuyMax(maxValue);
            }
        }
    }


    /**
     * Clamps typed text to the bounds. Example with max 4: typing 9 sets the text to 4 and calls
     * onBuyMax(4). That setText re-enters onTextChanged, where 4 is in range, so it stops after
     * one extra pass. onBuyChange is never sent from here.
     */
    private void checkRange() {
        int value = getNumber();
        if (value < minValue) {
            countEdit.setText(minValue + "");
            if (buyListener != null)
                buyListener.onBuyMin(minValue);
            return;
        }
        if (value > maxValue) {
            countEdit.setText(maxValue + "");
            if (buyListener != null)
                buyListener.onBuyMax(maxValue);
            return;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs for every change, including programmatic setText calls from this class. Empty text
        // is left as is so the field can be cleared while typing a new count.
        if (s.length() == 0) {
            return;
        }
        checkRange();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    private void setEditable(boolean editable) {
        if (editable) {
            countEdit.setFocusable(true);
            // A DigitsKeyListener built with no arguments accepts only 0 to 9, with no sign or
            // decimal point, so typed values are never negative.
            countEdit.setKeyListener(new DigitsKeyListener());
        } else {
            // With no focus and no key listener the field cannot be typed into, but the buttons
            // still change it.
            countEdit.setFocusable(false);
            countEdit.setKeyListener(null);
        }
    }

    /**
     * The value is clamped before it is written, so checkRange finds nothing to do and no listener
     * is called. Example with 1 to 4: setNumber(7) shows 4.
     */
    public NumberButton setNumber(int number) {
        if (number < minValue) {
            countEdit.setText(minValue + "");
        }
        else if (number > maxValue) {
            countEdit.setText(maxValue + "");
        } else {
            countEdit.setText(number + "");
        }
        return this;
    }

    /**
     * Neither this nor setMin re-checks the number already shown. A new bound takes effect on the
     * next click or text change.
     */
    public NumberButton setMax(int max) {
        this.maxValue = max;
        return this;
    }

    public NumberButton setMin(int min) {
        this.minValue = min;
        return this;
    }

    public NumberButton setBuyListener(BuyListener buyListener) {
        this.buyListener = buyListener;
        return this;
    }

    /**
     * 监听自定义数量选择器中按钮，包括增加和减少按钮
     */
    public interface BuyListener {
        /**
         * 当自定义数量选择器中加减被点击时
         *
         * @param number 新的数量
         */
        public void onBuyChange(int number);

        /**
         * 当自定义数量选择器中最大值被输入时
         *
         * @param max 最大值
         */
        public void onBuyMax(int max);

        /**
         * 当自定义数量选择器中最小值被输入时
         *
         * @param min 最小值
         */
        public void onBuyMin(int min);

    }

}
