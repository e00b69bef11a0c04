/*
 * Links FamilyRecorderActivity to its layout: it finds the title bar, list and add button by id,
 * stores them in the activity, and routes add-button clicks through a debounced listener to the
 * activity's onClick. unbind reverses this once and throws if called again.
 */
package com.daldevel.sthealth.ui.health.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;

public class FamilyRecorderActivity_ViewBinding implements Unbinder {
  private FamilyRecorderActivity target;

  /**
   * Kept only so unbind can detach the listener from the add button.
   */
  private View btnAddClick;

  @UiThread
  public FamilyRecorderActivity_ViewBinding(FamilyRecorderActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FamilyRecorderActivity_ViewBinding(final FamilyRecorderActivity target, View source) {
    this.target = target;

    View view;
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    // The view is found once and reused both as the typed field and as the listener host.
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'btn_add' and method 'onClick'");
    target.btn_add = Utils.castView(view, R.id.btn_add, "field 'btn_add'", Button.class);
    btnAddClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FamilyRecorderActivity target = this.target;
    // A second unbind fails here instead of dereferencing the already-nulled btnAddClick.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ntb = null;
    target.mRecyclerView = null;
    target.btn_add = null;

    // Detaching the listener drops the anonymous class that holds the activity, so the button no
    // longer references it.
    btnAddClick.setOnClickListener(null);
    btnAddClick = null;
  }
}
