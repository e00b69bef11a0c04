/*
 * Connects a ChooseAddressActivity to its layout: the constructor finds the title bar, list, add
 * button and empty-state image by id, stores them in the activity's fields and sends taps on the
 * add button to the activity's onClick. unbind undoes this by clearing those fields and the click
 * listener, and it can run only once per binding.
 */
package com.daldevel.sthealth.ui.zone.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;

public class ChooseAddressActivity_ViewBinding implements Unbinder {
  private ChooseAddressActivity target;

  /**
   * Kept so that unbind can still detach the click listener after the activity's mAdd field has
   * been set to null.
   */
  private View addClickView;

  @UiThread
  public ChooseAddressActivity_ViewBinding(ChooseAddressActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseAddressActivity_ViewBinding(final ChooseAddressActivity target, View source) {
    this.target = target;

    View view;
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.add, "field 'mAdd' and method 'onClick'");
    target.mAdd = Utils.castView(view, R.id.add, "field 'mAdd'", Button.class);
    addClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
    target.imgEmpty = Utils.findRequiredViewAsType(source, R.id.img_empty, "field 'imgEmpty'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseAddressActivity target = this.target;
    // Because the first call sets target to null, a second unbind throws here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ntb = null;
    target.mRecyclerView = null;
    target.mAdd = null;
    target.imgEmpty = null;

    addClickView.setOnClickListener(null);
    addClickView = null;
  }
}
