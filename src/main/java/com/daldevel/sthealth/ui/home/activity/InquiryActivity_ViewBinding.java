/*
 * Wires InquiryActivity's annotated fields and click handler to views found under a source view,
 * and later undoes that wiring. The constructor finds each required view, casts it into the
 * activity's field, and attaches a debouncing listener that forwards clicks to target.onClick. It
 * also keeps the button views in this object so unbind can detach their listeners. unbind works
 * only once: it clears the target reference first, so a second call throws.
 */
package com.daldevel.sthealth.ui.home.activity;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;

public class InquiryActivity_ViewBinding implements Unbinder {
  private InquiryActivity target;

  private View btnUpdateView;
  private View btnNextView;

  @UiThread
  public InquiryActivity_ViewBinding(InquiryActivity target) {
    // Without an explicit source, the activity window's decor view is the root that is searched,
    // so ids anywhere in the window's content are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InquiryActivity_ViewBinding(final InquiryActivity target, View source) {
    this.target = target;

    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_update, "field 'btnUpdate' and method 'onClick'");
    target.btnUpdate = Utils.castView(view, R.id.btn_update, "field 'btnUpdate'", Button.class);
    btnUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextView = view;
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
    InquiryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ntb = null;
    target.btnUpdate = null;
    target.btnNext = null;

    btnUpdateView.setOnClickListener(null);
    btnUpdateView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
