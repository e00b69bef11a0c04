/*
 * Looks up the five views ShowHonorActivity declares and assigns them to its fields. No click
 * listeners are attached here, so unbind only has to null those fields and clear its own target.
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

public class ShowHonorActivity_ViewBinding implements Unbinder {
  private ShowHonorActivity target;

  @UiThread
  public ShowHonorActivity_ViewBinding(ShowHonorActivity target) {
    // The decor view as source lets the lookups search the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowHonorActivity_ViewBinding(ShowHonorActivity target, View source) {
    this.target = target;

    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    // The tv_disease id is bound to the field named tvname.
    target.tvname = Utils.findRequiredViewAsType(source, R.id.tv_disease, "field 'tvname'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowHonorActivity target = this.target;
    // A second unbind call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ntb = null;
    target.tvname = null;
    target.tvTime = null;
    target.tvDesc = null;
    target.mRecyclerView = null;
  }
}
