/*
 * Connects ChooseProgramActivity's view fields and its click handler to views found under a root
 * view, and undoes this in unbind. The constructor looks up each view by id and fails when a
 * required one is missing. Clicks on the time row, the add button and the next button all go
 * through debouncing listeners to the activity's single onClick, which tells them apart by view
 * id. The three clicked views are kept so unbind can remove their listeners. unbind also nulls the
 * activity's view fields and can run only once.
 */
package com.daldevel.sthealth.ui.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;
import com.daldevel.sthealth.commonwidget.flowlayout.TagFlowLayout;

public class ChooseProgramActivity_ViewBinding implements Unbinder {
  private ChooseProgramActivity target;

  private View llTimeClickView;
  private View btnAddClickView;
  private View btnNextClickView;

  @UiThread
  public ChooseProgramActivity_ViewBinding(ChooseProgramActivity target) {
    // With no explicit root, the activity window's decor view is searched, which covers the whole
    // inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseProgramActivity_ViewBinding(final ChooseProgramActivity target, View source) {
    this.target = target;

    View view;
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.alltags = Utils.findRequiredViewAsType(source, R.id.tags_desc, "field 'alltags'", TagFlowLayout.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.etOther = Utils.findRequiredViewAsType(source, R.id.et_other, "field 'etOther'", EditText.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // ll_time needs both a field and a click listener, so it is found as a plain View first, then
    // cast for the field.
    view = Utils.findRequiredView(source, R.id.ll_time, "field 'llTime' and method 'onClick'");
    target.llTime = Utils.castView(view, R.id.ll_time, "field 'llTime'", LinearLayout.class);
    llTimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'onClick'");
    target.btnAdd = Utils.castView(view, R.id.btn_add, "field 'btnAdd'", Button.class);
    btnAddClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.llProgram = Utils.findRequiredViewAsType(source, R.id.ll_program, "field 'llProgram'", LinearLayout.class);
    target.llBtn = Utils.findRequiredViewAsType(source, R.id.ll_btn, "field 'llBtn'", LinearLayout.class);
    // btn_next has no field in the activity; only its click is bound.
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onClick'");
    btnNextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseProgramActivity target = this.target;
    // target is cleared on the first call, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ntb = null;
    target.alltags = null;
    target.llRoot = null;
    target.etOther = null;
    target.tvTime = null;
    target.llTime = null;
    target.btnAdd = null;
    target.llProgram = null;
    target.llBtn = null;

    // Removing the listeners drops their captured references to the activity held by the views.
    llTimeClickView.setOnClickListener(null);
    llTimeClickView = null;
    btnAddClickView.setOnClickListener(null);
    btnAddClickView = null;
    btnNextClickView.setOnClickListener(null);
    btnNextClickView = null;
  }
}
