/*
 * Binds AddMemberIDActivity's title bar field from the activity's view hierarchy and nulls it
 * again on unbind. No click listeners are attached, so there are no views to hold here.
 */
package com.daldevel.sthealth.ui.zone.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;

public class AddMemberIDActivity_ViewBinding implements Unbinder {
    private AddMemberIDActivity target;

    @UiThread
    public AddMemberIDActivity_ViewBinding(AddMemberIDActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddMemberIDActivity_ViewBinding(AddMemberIDActivity target, View source) {
        this.target = target;

        // Fails at once, naming the ntb field, if the layout lacks that id or holds another view
        // type there.
        target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddMemberIDActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if(null == target)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.ntb = null;
    }
}
