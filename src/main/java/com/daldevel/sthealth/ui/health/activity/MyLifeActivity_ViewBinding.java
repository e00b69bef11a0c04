/*
 * Connects MyLifeActivity's annotated fields to views in its layout, sends clicks on five of those
 * views to the activity's onClick(View), and undoes both in unbind. The constructor looks up each
 * view by id under the given source view and fails at once if one is missing or has the wrong
 * type. It also keeps its own reference to each clickable view so that unbind can detach that
 * view's listener. Bind only after the activity's content view is set, and unbind only once.
 */
package com.daldevel.sthealth.ui.health.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;

public class MyLifeActivity_ViewBinding implements Unbinder {
  /**
   * Set until unbind, then null. A second unbind uses this to detect that the bindings are already
   * gone.
   */
  private MyLifeActivity target;

  /**
   * Kept apart from target.myhonor because unbind nulls the activity's field first and still needs
   * the view to clear its listener. The four View fields below serve the same purpose.
   */
  private View myhonorView;

  private View worklifeView;

  private View mysignsView;

  private View tvAddtravelView;

  private View tvAddfoodView;

  @UiThread
  public MyLifeActivity_ViewBinding(MyLifeActivity target) {
    // Uses the window's decor view as the lookup root, so every id is searched across the whole
    // window. If the layout is not yet inflated, every required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyLifeActivity_ViewBinding(final MyLifeActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an IllegalStateException naming the quoted field when the id is
    // absent. A layout that drops one of these ids therefore fails at bind time rather than later
    // with a null.
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.mRVTravle = Utils.findRequiredViewAsType(source, R.id.rv_travle, "field 'mRVTravle'", RecyclerView.class);
    target.mRVFood = Utils.findRequiredViewAsType(source, R.id.rv_food, "field 'mRVFood'", RecyclerView.class);
    // For a clickable view, the raw View is fetched once. That same instance is cast into the
    // field, stored for unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.myhonor, "field 'myhonor' and method 'onClick'");
    target.myhonor = Utils.castView(view, R.id.myhonor, "field 'myhonor'", LinearLayout.class);
    myhonorView = view;
    // All five listeners pass along the clicked view, so the activity's onClick must tell the
    // sources apart by id. The debouncing listener drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.worklife, "field 'worklife' and method 'onClick'");
    target.worklife = Utils.castView(view, R.id.worklife, "field 'worklife'", LinearLayout.class);
    worklifeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.signs = Utils.findRequiredViewAsType(source, R.id.signs, "field 'signs'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mysigns, "field 'mysigns' and method 'onClick'");
    target.mysigns = Utils.castView(view, R.id.mysigns, "field 'mysigns'", LinearLayout.class);
    mysignsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_addtravel, "field 'tvAddtravel' and method 'onClick'");
    target.tvAddtravel = Utils.castView(view, R.id.tv_addtravel, "field 'tvAddtravel'", TextView.class);
    tvAddtravelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_addfood, "field 'tvAddfood' and method 'onClick'");
    target.tvAddfood = Utils.castView(view, R.id.tv_addfood, "field 'tvAddfood'", TextView.class);
    tvAddfoodView = view;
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
    MyLifeActivity target = this.target;
    // Guards against a double unbind. The first call nulls target, so a second call throws here
    // instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields stops it from holding its views once the bindings are
    // released.
    target.ntb = null;
    target.mRVTravle = null;
    target.mRVFood = null;
    target.myhonor = null;
    target.worklife = null;
    target.signs = null;
    target.mysigns = null;
    target.tvAddtravel = null;
    target.tvAddfood = null;

    // Detaching each listener also releases the anonymous listener, which holds the activity
    // through the captured final target.
    myhonorView.setOnClickListener(null);
    myhonorView = null;
    worklifeView.setOnClickListener(null);
    worklifeView = null;
    mysignsView.setOnClickListener(null);
    mysignsView = null;
    tvAddtravelView.setOnClickListener(null);
    tvAddtravelView = null;
    tvAddfoodView.setOnClickListener(null);
    tvAddfoodView = null;
  }
}
