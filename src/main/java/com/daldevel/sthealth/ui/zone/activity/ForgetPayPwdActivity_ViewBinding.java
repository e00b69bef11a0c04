/*
 * Connects ForgetPayPwdActivity's annotated fields to views from its layout and routes taps on the
 * send-code and confirm views to its onClick. The constructor looks up each required view by id
 * and casts it, and this object also keeps the two clickable views. unbind() clears the activity's
 * fields and detaches both listeners, after which the binding cannot be used again.
 */
package com.daldevel.sthealth.ui.zone.activity;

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

public class ForgetPayPwdActivity_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, which is how a second unbind call is detected.
     */
    private ForgetPayPwdActivity target;

    /**
     * Held here because unbind clears the target's fields before it removes the listeners.
     */
    private View viewSendcode;
    private View viewConfirm;

    @UiThread
    public ForgetPayPwdActivity_ViewBinding(ForgetPayPwdActivity target) {
        // Uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ForgetPayPwdActivity_ViewBinding(final ForgetPayPwdActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup fails, quoting the field description, if the id is missing or the view has
        // another type.
        target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
        target.etIdnum = Utils.findRequiredViewAsType(source, R.id.et_idnum, "field 'etIdnum'", EditText.class);
        target.etLoginpwd = Utils.findRequiredViewAsType(source, R.id.et_loginpwd, "field 'etLoginpwd'", EditText.class);
        target.etCardnum = Utils.findRequiredViewAsType(source, R.id.et_cardnum, "field 'etCardnum'", EditText.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_sendcode, "field 'tvSendcode' and method 'onClick'");
        target.tvSendcode = Utils.castView(view, R.id.tv_sendcode, "field 'tvSendcode'", TextView.class);
        viewSendcode = view;
        // The debouncing listener forwards to the activity's single onClick, which switches on the
        // view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
        target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
        viewConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.llFirst = Utils.findRequiredViewAsType(source, R.id.ll_first, "field 'llFirst'", LinearLayout.class);
        target.etNewpwd = Utils.findRequiredViewAsType(source, R.id.et_newpwd, "field 'etNewpwd'", EditText.class);
        target.etPwdagain = Utils.findRequiredViewAsType(source, R.id.et_pwdagain, "field 'etPwdagain'", EditText.class);
        target.llSecond = Utils.findRequiredViewAsType(source, R.id.ll_second, "field 'llSecond'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ForgetPayPwdActivity target = this.target;
        // A second call throws instead of running on a cleared binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ntb = null;
        target.etIdnum = null;
        target.etLoginpwd = null;
        target.etCardnum = null;
        target.etCode = null;
        target.tvSendcode = null;
        target.btnConfirm = null;
        target.llFirst = null;
        target.etNewpwd = null;
        target.etPwdagain = null;
        target.llSecond = null;

        viewSendcode.setOnClickListener(null);
        viewSendcode = null;
        viewConfirm.setOnClickListener(null);
        viewConfirm = null;
    }
}
