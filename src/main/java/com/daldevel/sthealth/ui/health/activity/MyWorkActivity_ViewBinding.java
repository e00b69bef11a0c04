/*
 * Binds MyWorkActivity's annotated fields to views found under a source view and routes clicks on
 * the date field and confirm button to the activity's onClick. The constructor fills every field
 * and attaches two click listeners, keeping those two views so unbind can detach them. unbind
 * nulls every bound field, removes the listeners and fails if called a second time.
 */
package com.daldevel.sthealth.ui.health.activity;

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

public class MyWorkActivity_ViewBinding implements Unbinder {
  private MyWorkActivity target;

  /**
   * Kept only so unbind can clear the click listeners; the other views get no listener and need no
   * field.
   */
  private View etTimeView;
  private View btnConfirmView;

  @UiThread
  public MyWorkActivity_ViewBinding(MyWorkActivity target) {
    // Uses the window's decor view as the source, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyWorkActivity_ViewBinding(final MyWorkActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has the wrong type; the quoted text names the field
    // in that error.
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.etCompany = Utils.findRequiredViewAsType(source, R.id.et_company, "field 'etCompany'", EditText.class);
    target.etMajor = Utils.findRequiredViewAsType(source, R.id.et_major, "field 'etMajor'", EditText.class);
    // Looked up once and then cast, because the same view is both a field and a click source.
    view = Utils.findRequiredView(source, R.id.et_time, "field 'etTime' and method 'onClick'");
    target.etTime = Utils.castView(view, R.id.et_time, "field 'etTime'", TextView.class);
    etTimeView = view;
    // The debouncing listener turns rapid repeated taps into one onClick call, which keeps a
    // double tap from opening the picker or sending commit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llEditable = Utils.findRequiredViewAsType(source, R.id.ll_editable, "field 'llEditable'", LinearLayout.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    target.tvMajor = Utils.findRequiredViewAsType(source, R.id.tv_major, "field 'tvMajor'", EditText.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.llDiseditable = Utils.findRequiredViewAsType(source, R.id.ll_diseditable, "field 'llDiseditable'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWorkActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ntb = null;
    target.etCompany = null;
    target.etMajor = null;
    target.etTime = null;
    target.btnConfirm = null;
    target.llEditable = null;
    target.tvCompany = null;
    target.tvMajor = null;
    target.tvTime = null;
    target.llDiseditable = null;

    // Listeners are removed through the kept views, since the activity's own fields were already
    // nulled above.
    etTimeView.setOnClickListener(null);
    etTimeView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
