/*
 * Connects each @BindView field of ShowMedicalHistoryActivity to its view by resource id, and
 * later clears those fields. The one-argument constructor searches the activity's decor view,
 * while the two-argument form searches any root view it is given. unbind can run once per binder;
 * a second call throws.
 */
package com.daldevel.sthealth.ui.health.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;
import com.daldevel.sthealth.commonwidget.ProperRatingBar;

public class ShowMedicalHistoryActivity_ViewBinding implements Unbinder {
    private ShowMedicalHistoryActivity target;

    @UiThread
    public ShowMedicalHistoryActivity_ViewBinding(ShowMedicalHistoryActivity target) {
        // Uses the whole window's view tree as the lookup root, so the activity's content view
        // must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShowMedicalHistoryActivity_ViewBinding(ShowMedicalHistoryActivity target, View source) {
        // Keeps the activity so unbind can later clear the same fields.
        this.target = target;

        // Each lookup throws, naming the field in its message, if the id is missing from the
        // source view or the view has a different type. Every listed id must therefore exist in
        // the searched layout.
        target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.tvHospital = Utils.findRequiredViewAsType(source, R.id.tv_hospital, "field 'tvHospital'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvSympton = Utils.findRequiredViewAsType(source, R.id.tv_sympton, "field 'tvSympton'", TextView.class);
        target.tvMedicine = Utils.findRequiredViewAsType(source, R.id.tv_medicine, "field 'tvMedicine'", TextView.class);
        target.tvImg = Utils.findRequiredViewAsType(source, R.id.tv_img, "field 'tvImg'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
        target.tvUsecondition = Utils.findRequiredViewAsType(source, R.id.tv_usecondition, "field 'tvUsecondition'", TextView.class);
        target.tvCurativeeffect = Utils.findRequiredViewAsType(source, R.id.tv_curativeeffect, "field 'tvCurativeeffect'", TextView.class);
        target.pbbar = Utils.findRequiredViewAsType(source, R.id.pbbar, "field 'pbbar'", ProperRatingBar.class);
        target.tvCreattime = Utils.findRequiredViewAsType(source, R.id.tv_creattime, "field 'tvCreattime'", TextView.class);
        target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clears target before the fields, so a repeat call hits the null check and throws instead
        // of running twice.
        ShowMedicalHistoryActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field drops the activity's references to its views.
        target.ntb = null;
        target.tvDate = null;
        target.tvHospital = null;
        target.tvAddress = null;
        target.tvName = null;
        target.tvSympton = null;
        target.tvMedicine = null;
        target.tvImg = null;
        target.mRecyclerView = null;
        target.tvUsecondition = null;
        target.tvCurativeeffect = null;
        target.pbbar = null;
        target.tvCreattime = null;
        target.llRoot = null;
    }
}
