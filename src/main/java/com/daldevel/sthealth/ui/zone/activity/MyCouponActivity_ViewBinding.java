/*
 * Binds MyCouponActivity's four annotated view fields by id from a root view, defaulting to the
 * window's decor view, and nulls them again on unbind. A view that is missing or of another type
 * makes findRequiredViewAsType fail during construction.
 */
package com.daldevel.sthealth.ui.zone.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.commonwidget.NavigationTabStrip;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;

public class MyCouponActivity_ViewBinding implements Unbinder {
  private MyCouponActivity target;

  @UiThread
  public MyCouponActivity_ViewBinding(MyCouponActivity target) {
    // The one-argument form searches the whole window, so the activity's layout must already be
    // set before it runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCouponActivity_ViewBinding(MyCouponActivity target, View source) {
    this.target = target;

    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.navigationTabStrip = Utils.findRequiredViewAsType(source, R.id.nts, "field 'navigationTabStrip'", NavigationTabStrip.class);
    target.imgEmpty = Utils.findRequiredViewAsType(source, R.id.img_empty, "field 'imgEmpty'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCouponActivity target = this.target;
    // Bindings can be cleared once: the first call nulls target, so a second call throws instead
    // of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ntb = null;
    target.navigationTabStrip = null;
    target.imgEmpty = null;
    target.recyclerView = null;
  }
}
