/*
 * Binds AddAddressActivity's title bar, three text inputs, area label and area row into its
 * fields. Clicks on the area row go to onClick(View), which opens the area picker. unbind clears
 * the fields and the row's listener, and it may run only once.
 */
package com.daldevel.sthealth.ui.zone.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;

public class AddAddressActivity_ViewBinding implements Unbinder {
    private AddAddressActivity target;
    /**
     * Holds the area row from construction until unbind, so its listener can be removed.
     */
    private View view2131296600;

    @UiThread
    public AddAddressActivity_ViewBinding(AddAddressActivity target) {
        // Searches from the window's decor view, so every id must be in the activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddAddressActivity_ViewBinding(final AddAddressActivity target, View source) {
        this.target = target;

        View view;
        target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
        target.etname = Utils.findRequiredViewAsType(source, R.id.name, "field 'etname'", EditText.class);
        target.etphone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'etphone'", EditText.class);
        target.tvaddress = Utils.findRequiredViewAsType(source, R.id.address, "field 'tvaddress'", TextView.class);
        // If the area row is missing, this fails naming both the llArea field and the onClick
        // method.
        view = Utils.findRequiredView(source, R.id.ll_area, "field 'llArea' and method 'onClick'");
        target.llArea = Utils.castView(view, R.id.ll_area, "field 'llArea'", LinearLayout.class);
        view2131296600 = view;
        // The debouncing listener ignores a repeated tap until the first one has been handled, so
        // the picker is not opened twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.etdetailaddress = Utils.findRequiredViewAsType(source, R.id.detailaddress, "field 'etdetailaddress'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddAddressActivity target = this.target;
        // Throws on a second call, because target was cleared by the first.
        if(null == target)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.ntb = null;
        target.etname = null;
        target.etphone = null;
        target.tvaddress = null;
        target.llArea = null;
        target.etdetailaddress = null;

        // Detaching the listener drops its reference to the activity through target.
        view2131296600.setOnClickListener(null);
        view2131296600 = null;
    }
}
