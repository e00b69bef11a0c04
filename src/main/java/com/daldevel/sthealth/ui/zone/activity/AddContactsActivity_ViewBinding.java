/*
 * Binds AddContactsActivity's title bar, name and phone inputs, relation label and relation row
 * into its fields. Clicks on the relation row go to the activity's no-argument onClick(), which
 * opens the relationship picker. unbind clears the fields and the row's listener, and it may run
 * only once.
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

public class AddContactsActivity_ViewBinding implements Unbinder {
    private AddContactsActivity target;
    /**
     * Holds the relation row until unbind, so its listener can be removed.
     */
    private View view2131296649;

    @UiThread
    public AddContactsActivity_ViewBinding(AddContactsActivity target) {
        // Uses the window's decor view as the root, so every id must be in the activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddContactsActivity_ViewBinding(final AddContactsActivity target, View source) {
        this.target = target;

        View view;
        target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.tvRelation = Utils.findRequiredViewAsType(source, R.id.tv_relation, "field 'tvRelation'", TextView.class);
        // Fails naming both llRelation and onClick if the row is missing from the layout.
        view = Utils.findRequiredView(source, R.id.ll_relation, "field 'llRelation' and method 'onClick'");
        target.llRelation = Utils.castView(view, R.id.ll_relation, "field 'llRelation'", LinearLayout.class);
        view2131296649 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is not passed on, because the target method takes no
                // parameters.
                target.onClick();
            }
        });
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddContactsActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if(null == target)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.ntb = null;
        target.etName = null;
        target.tvRelation = null;
        target.llRelation = null;
        target.etPhone = null;

        // Removing the listener drops its reference to the activity.
        view2131296649.setOnClickListener(null);
        view2131296649 = null;
    }
}
