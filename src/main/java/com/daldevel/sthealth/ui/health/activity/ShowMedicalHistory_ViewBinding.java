/*
 * Binds six views of ShowMedicalHistory, a different activity from ShowMedicalHistoryActivity, by
 * resource id and clears them on unbind. It follows the same lookup and single-use unbind rules as
 * the other binder.
 */
package com.daldevel.sthealth.ui.health.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;

public class ShowMedicalHistory_ViewBinding implements Unbinder {
    private ShowMedicalHistory target;

    @UiThread
    public ShowMedicalHistory_ViewBinding(ShowMedicalHistory target) {
        // Searches the activity's decor view, which requires the layout to be inflated first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShowMedicalHistory_ViewBinding(ShowMedicalHistory target, View source) {
        this.target = target;

        // A missing id or a view of the wrong type throws, naming the field.
        target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
        target.tvDisease = Utils.findRequiredViewAsType(source, R.id.tv_disease, "field 'tvDisease'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        target.tvCreattime = Utils.findRequiredViewAsType(source, R.id.tv_creattime, "field 'tvCreattime'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShowMedicalHistory target = this.target;
        // A second unbind call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ntb = null;
        target.tvDisease = null;
        target.tvTime = null;
        target.tvDesc = null;
        target.tvCreattime = null;
        target.mRecyclerView = null;
    }
}
