/*
 * Binds MySecretActivity's seven view fields by id, sends clicks on its three add links to
 * onClick(View), and releases both in unbind. Each lookup throws if its id is missing or its view
 * has the wrong type. Each clickable view is held twice: cast into the activity's field, and kept
 * here as a plain View so unbind can detach its listener. Unbind clears the activity's fields
 * before the listeners, and a second call throws.
 */
package com.daldevel.sthealth.ui.health.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;

public class MySecretActivity_ViewBinding implements Unbinder {
  private MySecretActivity target;

  private View tvAddeducationView;

  private View tvAddworkplaceView;

  private View tvAddheartView;

  @UiThread
  public MySecretActivity_ViewBinding(MySecretActivity target) {
    // Views are searched from the window's decor view, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MySecretActivity_ViewBinding(final MySecretActivity target, View source) {
    this.target = target;

    View view;
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.rvEducation = Utils.findRequiredViewAsType(source, R.id.rv_education, "field 'rvEducation'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_addeducation, "field 'tvAddeducation' and method 'onClick'");
    target.tvAddeducation = Utils.castView(view, R.id.tv_addeducation, "field 'tvAddeducation'", TextView.class);
    tvAddeducationView = view;
    // The clicked view is passed along so the activity's switch on getId can choose the editor.
    // The debouncing listener drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Fields are bound in the order listed, with each list interleaved with its add link. The
    // order only decides which missing id is reported first.
    target.rvWorkplace = Utils.findRequiredViewAsType(source, R.id.rv_workplace, "field 'rvWorkplace'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_addworkplace, "field 'tvAddworkplace' and method 'onClick'");
    target.tvAddworkplace = Utils.castView(view, R.id.tv_addworkplace, "field 'tvAddworkplace'", TextView.class);
    tvAddworkplaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rvHeart = Utils.findRequiredViewAsType(source, R.id.rv_heart, "field 'rvHeart'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_addheart, "field 'tvAddheart' and method 'onClick'");
    target.tvAddheart = Utils.castView(view, R.id.tv_addheart, "field 'tvAddheart'", TextView.class);
    tvAddheartView = view;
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
    MySecretActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity no longer holds its views.
    target.ntb = null;
    target.rvEducation = null;
    target.tvAddeducation = null;
    target.rvWorkplace = null;
    target.tvAddworkplace = null;
    target.rvHeart = null;
    target.tvAddheart = null;

    // Clearing each listener releases the anonymous listener, and through it the activity it
    // captured.
    tvAddeducationView.setOnClickListener(null);
    tvAddeducationView = null;
    tvAddworkplaceView.setOnClickListener(null);
    tvAddworkplaceView = null;
    tvAddheartView.setOnClickListener(null);
    tvAddheartView = null;
  }
}
