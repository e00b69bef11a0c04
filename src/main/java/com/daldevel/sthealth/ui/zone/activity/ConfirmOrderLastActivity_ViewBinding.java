/*
 * Looks up the views of a ConfirmOrderLastActivity by id into its fields and routes clicks on the
 * credits row and the confirm button to its onClick(View). The constructor performs all lookups
 * against a source view, which defaults to the window's decor view. unbind() nulls the fields,
 * removes both listeners and releases the target, and it throws if called again.
 */
package com.daldevel.sthealth.ui.zone.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;

/**
 * Binds the views and click handlers of com.daldevel.sthealth.ui.zone.activity.ConfirmOrderLastActivity.
 */
public class ConfirmOrderLastActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind(), which is how a repeated unbind is detected.
     */
    private ConfirmOrderLastActivity target;

    /**
     * Kept so unbind() can detach the listeners after the activity's fields have been cleared.
     */
    private View llIntegralView;
    private View tvConfirmView;

    @UiThread
    public ConfirmOrderLastActivity_ViewBinding(ConfirmOrderLastActivity target) {
        // The decor view covers the whole window, so the content layout must already be set or the
        // required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ConfirmOrderLastActivity_ViewBinding(final ConfirmOrderLastActivity target, View source) {
        this.target = target;

        // Click-source views are found untyped, cast for the field and kept for unbind(). Plain
        // views go straight through findRequiredViewAsType, which throws when the id is absent or
        // the type differs, naming the field in the message.
        View view;
        target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.llAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'llAddress'", RelativeLayout.class);
        target.tvMedicine = Utils.findRequiredViewAsType(source, R.id.tv_medicine, "field 'tvMedicine'", TextView.class);
        target.tvOriginalprice = Utils.findRequiredViewAsType(source, R.id.tv_originalprice, "field 'tvOriginalprice'", TextView.class);
        target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
        target.tvProgram = Utils.findRequiredViewAsType(source, R.id.tv_program, "field 'tvProgram'", TextView.class);
        target.tvProgramprice = Utils.findRequiredViewAsType(source, R.id.tv_programprice, "field 'tvProgramprice'", TextView.class);
        target.tvTransprice = Utils.findRequiredViewAsType(source, R.id.tv_transprice, "field 'tvTransprice'", TextView.class);
        target.tvSale = Utils.findRequiredViewAsType(source, R.id.tv_sale, "field 'tvSale'", TextView.class);
        target.llSale = Utils.findRequiredViewAsType(source, R.id.ll_sale, "field 'llSale'", LinearLayout.class);
        target.tvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tvIntegral'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_integral, "field 'llIntegral' and method 'onClick'");
        target.llIntegral = Utils.castView(view, R.id.ll_integral, "field 'llIntegral'", LinearLayout.class);
        llIntegralView = view;
        // Both debouncing listeners call the same onClick, which switches on the view id to open
        // the credits picker or to submit the order.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
        target.tvPayprice = Utils.findRequiredViewAsType(source, R.id.tv_payprice, "field 'tvPayprice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onClick'");
        target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
        tvConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.addresstype = Utils.findRequiredViewAsType(source, R.id.tv_addresstype, "field 'addresstype'", TextView.class);
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ConfirmOrderLastActivity target = this.target;
        // Fails on a second call, since the target is cleared at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // After this the activity's view fields are null, so any later use of them sees null.
        target.ntb = null;
        target.tvName = null;
        target.tvPhone = null;
        target.tvAddress = null;
        target.llAddress = null;
        target.tvMedicine = null;
        target.tvOriginalprice = null;
        target.tvNumber = null;
        target.tvProgram = null;
        target.tvProgramprice = null;
        target.tvTransprice = null;
        target.tvSale = null;
        target.llSale = null;
        target.tvIntegral = null;
        target.llIntegral = null;
        target.etRemark = null;
        target.tvPayprice = null;
        target.tvConfirm = null;
        target.addresstype = null;
        target.llBottom = null;

        // Each listener holds the target, so removing them keeps the views from referencing the
        // activity after unbinding.
        llIntegralView.setOnClickListener(null);
        llIntegralView = null;
        tvConfirmView.setOnClickListener(null);
        tvConfirmView = null;

        this.target = null;
    }
}
