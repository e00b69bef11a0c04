/*
 * Binds AddHonorActivity's views and its confirm-button click. The constructor finds each view by
 * id under the given root, the window's decor view by default, stores it in the activity's fields,
 * and fails if a view is missing. Confirm clicks reach the activity's onClick through a debouncing
 * listener, and unbind reverses every binding.
 */
package com.daldevel.sthealth.ui.health.activity;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;

public class AddHonorActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a null target marks the bindings as already released.
   */
  private AddHonorActivity target;

  private View viewBtnConfirm;

  @UiThread
  public AddHonorActivity_ViewBinding(AddHonorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddHonorActivity_ViewBinding(final AddHonorActivity target, View source) {
    this.target = target;

    View view;
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.etDisease = Utils.findRequiredViewAsType(source, R.id.et_disease, "field 'etDisease'", EditText.class);
    target.etDesc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'etDesc'", EditText.class);
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", GridView.class);
    // The confirm view is also kept in viewBtnConfirm so unbind can remove the click listener set
    // below.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    viewBtnConfirm = view;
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
    AddHonorActivity target = this.target;
    // Guards against a second unbind, which would otherwise find every field and the listener view
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ntb = null;
    target.etDisease = null;
    target.etDesc = null;
    target.gridview = null;
    target.btnConfirm = null;

    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;
  }
}
