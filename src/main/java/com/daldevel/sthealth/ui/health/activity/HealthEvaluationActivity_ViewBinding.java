/*
 * Connects HealthEvaluationActivity's annotated fields and its click handler to views in its
 * layout, and releases them again on unbind. The constructor finds each view by id under a root
 * view, assigns it to the matching activity field, and wires btn_add to the activity's onClick.
 * unbind reverses every assignment. The binding keeps the target and the button view so unbind can
 * clear both.
 */
package com.daldevel.sthealth.ui.health.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;
import com.daldevel.sthealth.commonwidget.charts.LineView;

public class HealthEvaluationActivity_ViewBinding implements Unbinder {
  private HealthEvaluationActivity target;

  private View btnAddView;

  /**
   * Uses the window's decor view as the root, so it must run after the activity's content view is
   * set, or the required lookups fail.
   */
  @UiThread
  public HealthEvaluationActivity_ViewBinding(HealthEvaluationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HealthEvaluationActivity_ViewBinding(final HealthEvaluationActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is absent
    // or the view has a different type.
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'",
        NormalTitleBar.class);
    target.lineView = Utils.findRequiredViewAsType(source, R.id.line_view, "field 'lineView'", LineView.class);
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'onClick'");
    target.btnAdd = Utils.castView(view, R.id.btn_add, "field 'btnAdd'", Button.class);
    // Kept so unbind can later detach the listener from the same view.
    btnAddView = view;
    // DebouncingOnClickListener filters rapid repeated clicks, so a fast double tap starts the
    // next screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollView'", ScrollView.class);
    target.imgEmpty = Utils.findRequiredViewAsType(source, R.id.img_empty, "field 'imgEmpty'", ImageView.class);
    target.llDesc = Utils.findRequiredViewAsType(source, R.id.ll_desc, "field 'llDesc'", LinearLayout.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HealthEvaluationActivity target = this.target;
    // A second call throws here instead of clearing the bindings again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ntb = null;
    target.lineView =null;
    target.btnAdd = null;
    target.scrollView=null;
    target.imgEmpty=null;
    target.llDesc=null;
    target.tvDesc=null;
    target.title=null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    btnAddView.setOnClickListener(null);
    btnAddView = null;
  }
}
