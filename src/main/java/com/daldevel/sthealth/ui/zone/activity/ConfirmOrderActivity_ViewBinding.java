/*
 * Looks up each view of a ConfirmOrderActivity by resource id, casts it to the expected widget
 * type and stores it in the activity's fields. It also routes clicks on four of those views to the
 * activity's single onClick(View). The two-argument constructor does all the lookups against a
 * source view, and the one-argument form supplies the window's decor view. unbind() reverses the
 * work: it nulls every bound field, detaches the four listeners and drops the target, so it works
 * once per binding and a second call throws.
 */
package com.daldevel.sthealth.ui.zone.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;
import com.daldevel.sthealth.commonwidget.NumberButton;

/**
 * Binds the views and click handlers of com.daldevel.sthealth.ui.zone.activity.ConfirmOrderActivity.
 */
public class ConfirmOrderActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; it is set in the constructor and cleared last in unbind(), where null
     * marks a binding that has already been released.
     */
    private ConfirmOrderActivity target;

    /**
     * Views that received click listeners. They are held here because unbind() nulls the
     * activity's own fields before it detaches these listeners, and without them the listeners
     * could not be reached.
     */
    private View llAddressView;
    private View tvAgreementView;
    private View tvConfirmView;
    private View tvClinicView;

    /**
     * Binds against the whole window, so it must run after the activity's content view is set, or
     * the required lookups fail.
     */
    @UiThread
    public ConfirmOrderActivity_ViewBinding(ConfirmOrderActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ConfirmOrderActivity_ViewBinding(final ConfirmOrderActivity target, View source) {
        this.target = target;

        // Reused for each view that is both a field and a click source: it is found untyped first
        // so the same View can be cast for the field, kept for unbind() and given a listener.
        View view;
        // findRequiredViewAsType throws if the id is missing from source or the view is not of the
        // given class; the quoted text names the field in that error.
        target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
        view = Utils.findRequiredView(source, R.id.ll_address, "field 'llAddress' and method 'onClick'");
        target.llAddress = Utils.castView(view, R.id.ll_address, "field 'llAddress'", RelativeLayout.class);
        llAddressView = view;
        // The debouncing listener ignores rapid repeat clicks. All four click sources call the
        // same target.onClick, which has to tell them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.symptoms = Utils.findRequiredViewAsType(source, R.id.symptoms, "field 'symptoms'", LinearLayout.class);
        target.tvMedicineprice = Utils.findRequiredViewAsType(source, R.id.tv_medicineprice, "field 'tvMedicineprice'", TextView.class);
        target.tvtotalMedicineprice = Utils.findRequiredViewAsType(source, R.id.tv_totalmedicineprice, "field 'tvtotalMedicineprice'", TextView.class);
        target.tvMedicine = Utils.findRequiredViewAsType(source, R.id.tv_medicine, "field 'tvMedicine'", TextView.class);
        target.tvProgram = Utils.findRequiredViewAsType(source, R.id.tv_program, "field 'tvProgram'", TextView.class);
        target.tvProcess = Utils.findRequiredViewAsType(source, R.id.tv_process, "field 'tvProcess'", TextView.class);
        target.tvProcessprice = Utils.findRequiredViewAsType(source, R.id.tv_processprice, "field 'tvProcessprice'", TextView.class);
        target.cbNoprocess = Utils.findRequiredViewAsType(source, R.id.cb_noprocess, "field 'cbNoprocess'", AppCompatCheckBox.class);
        target.cbProcess = Utils.findRequiredViewAsType(source, R.id.cb_process, "field 'cbProcess'", AppCompatCheckBox.class);
        target.tvDistributionprice = Utils.findRequiredViewAsType(source, R.id.tv_distributionprice, "field 'tvDistributionprice'", TextView.class);
        target.cbNodistribution = Utils.findRequiredViewAsType(source, R.id.cb_nodistribution, "field 'cbNodistribution'", AppCompatCheckBox.class);
        target.cbDistribution = Utils.findRequiredViewAsType(source, R.id.cb_distribution, "field 'cbDistribution'", AppCompatCheckBox.class);
        target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", AppCompatCheckBox.class);
        view = Utils.findRequiredView(source, R.id.tv_agreement, "field 'tvAgreement' and method 'onClick'");
        target.tvAgreement = Utils.castView(view, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
        tvAgreementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvTotalprice = Utils.findRequiredViewAsType(source, R.id.tv_totalprice, "field 'tvTotalprice'", TextView.class);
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
        target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
        target.llProcess = Utils.findRequiredViewAsType(source, R.id.ll_process, "field 'llProcess'", LinearLayout.class);
        target.numberButton = Utils.findRequiredViewAsType(source, R.id.number_button, "field 'numberButton'", NumberButton.class);
        target.tvSuggestion = Utils.findRequiredViewAsType(source, R.id.tv_suggestion, "field 'tvSuggestion'", TextView.class);
        target.tvBags = Utils.findRequiredViewAsType(source, R.id.tv_bags, "field 'tvBags'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_clinic, "field 'tvClinic' and method 'onClick'");
        target.tvClinic = Utils.castView(view, R.id.tv_clinic, "field 'tvClinic'", TextView.class);
        tvClinicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ConfirmOrderActivity target = this.target;
        // Guards against a second unbind: target is nulled at the end, so a repeated call fails
        // here rather than touching cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Dropping every view reference keeps the activity from holding its layout after
        // unbinding; any later use of these fields sees null.
        target.ntb = null;
        target.llAddress = null;
        target.symptoms = null;
        target.tvMedicineprice = null;
        target.tvtotalMedicineprice = null;
        target.tvMedicine = null;
        target.tvProgram = null;
        target.tvProcess = null;
        target.tvProcessprice = null;
        target.cbNoprocess = null;
        target.cbProcess = null;
        target.tvDistributionprice = null;
        target.cbNodistribution = null;
        target.cbDistribution = null;
        target.checkbox = null;
        target.tvAgreement = null;
        target.tvTotalprice = null;
        target.tvPayprice = null;
        target.tvConfirm = null;
        target.scrollview = null;
        target.llBottom = null;
        target.llProcess = null;
        target.numberButton = null;
        target.tvSuggestion = null;
        target.tvBags = null;
        target.tvClinic = null;

        // Listeners are removed through the held views, since the fields above are already null.
        // Each anonymous listener holds the target, so leaving one attached would keep the
        // activity reachable from its view.
        llAddressView.setOnClickListener(null);
        llAddressView = null;
        tvAgreementView.setOnClickListener(null);
        tvAgreementView = null;
        tvConfirmView.setOnClickListener(null);
        tvConfirmView = null;
        tvClinicView.setOnClickListener(null);
        tvClinicView = null;

        this.target = null;
    }
}
