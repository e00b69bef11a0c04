/*
 * Connects MyEducationActivity's view fields to views found by id in a source view, and sends
 * clicks on the degree field, date field and confirm button to the activity's onClick. The three
 * clicked views are also kept here so that unbind can detach their listeners. unbind clears every
 * bound field and listener, and a second call throws.
 */
package com.daldevel.sthealth.ui.health.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;

public class MyEducationActivity_ViewBinding implements Unbinder
{
    private MyEducationActivity target;

    /**
     * Kept only so that unbind can remove this view's click listener.
     */
    private View etBackgroundClickView;

    private View etTimeClickView;

    private View btnConfirmClickView;

    @UiThread
    public MyEducationActivity_ViewBinding(MyEducationActivity target)
    {
        // With no source given, the activity window's decor view is searched, which covers the
        // whole content layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyEducationActivity_ViewBinding(final MyEducationActivity target, View source)
    {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException when the id is missing from the
        // source or the view has another type, so the layout must contain every id bound here.
        target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
        target.etSchool = Utils.findRequiredViewAsType(source, R.id.et_school, "field 'etSchool'", EditText.class);
        target.etMajor = Utils.findRequiredViewAsType(source, R.id.et_major, "field 'etMajor'", EditText.class);
        view = Utils.findRequiredView(source, R.id.et_background, "field 'etBackground' and method 'onClick'");
        target.etBackground = Utils.castView(view, R.id.et_background, "field 'etBackground'", TextView.class);
        etBackgroundClickView = view;
        // The debouncing listener drops a click that arrives before the previous one has been
        // handled, so onClick runs once per burst of taps.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.et_time, "field 'etTime' and method 'onClick'");
        target.etTime = Utils.castView(view, R.id.et_time, "field 'etTime'", TextView.class);
        etTimeClickView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
        target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
        btnConfirmClickView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClick(v);
            }
        });
        target.llEditable = Utils.findRequiredViewAsType(source, R.id.ll_editable, "field 'llEditable'", LinearLayout.class);
        target.tvSchool = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'tvSchool'", EditText.class);
        target.tvMajor = Utils.findRequiredViewAsType(source, R.id.tv_major, "field 'tvMajor'", EditText.class);
        target.tvBackground = Utils.findRequiredViewAsType(source, R.id.tv_background, "field 'tvBackground'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.llDiseditable = Utils.findRequiredViewAsType(source, R.id.ll_diseditable, "field 'llDiseditable'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        MyEducationActivity target = this.target;
        // unbind may run only once for each binding; the null target marks bindings that are
        // already cleared.
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ntb = null;
        target.etSchool = null;
        target.etMajor = null;
        target.etBackground = null;
        target.etTime = null;
        target.btnConfirm = null;
        target.llEditable = null;
        target.tvSchool = null;
        target.tvMajor = null;
        target.tvBackground = null;
        target.tvTime = null;
        target.llDiseditable = null;

        // Detaching the listeners stops them from calling into the activity after it has been
        // released.
        etBackgroundClickView.setOnClickListener(null);
        etBackgroundClickView = null;
        etTimeClickView.setOnClickListener(null);
        etTimeClickView = null;
        btnConfirmClickView.setOnClickListener(null);
        btnConfirmClickView = null;
    }
}
