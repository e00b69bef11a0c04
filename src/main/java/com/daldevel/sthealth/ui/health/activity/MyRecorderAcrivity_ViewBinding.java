/*
 * Binds MyRecorderAcrivity's five view fields by id and sends clicks on the add button to its
 * no-argument onClick, then clears both in unbind. Each lookup throws if its id is missing or its
 * view has the wrong type. Calling unbind a second time throws.
 */
package com.daldevel.sthealth.ui.health.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;

public class MyRecorderAcrivity_ViewBinding implements Unbinder {
  private MyRecorderAcrivity target;

  private View btnAddView;

  @UiThread
  public MyRecorderAcrivity_ViewBinding(MyRecorderAcrivity target) {
    // Views are looked up from the window's decor view, so the activity's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyRecorderAcrivity_ViewBinding(final MyRecorderAcrivity target, View source) {
    this.target = target;

    View view;
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.imgEmpty = Utils.findRequiredViewAsType(source, R.id.img_empty, "field 'imgEmpty'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipfreshlayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'add' and method 'onClick'");
    target.add = Utils.castView(view, R.id.btn_add, "field 'add'", Button.class);
    btnAddView = view;
    // The activity's handler takes no View, so the clicked view is not passed on. The debouncing
    // listener drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyRecorderAcrivity target = this.target;
    // The first unbind nulls target, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ntb = null;
    target.imgEmpty = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.add = null;

    // The add button is the only view with a listener, so it is the only view kept here to be
    // detached.
    btnAddView.setOnClickListener(null);
    btnAddView = null;
  }
}
