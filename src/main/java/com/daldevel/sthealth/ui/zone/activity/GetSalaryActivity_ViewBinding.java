/*
 * Binds GetSalaryActivity's title bar, amount views and confirm button to its fields by resource
 * id. Confirm clicks go through a debouncing listener to onClick, and unbind clears everything.
 * Every lookup is required, so a missing or mistyped view fails construction, and unbind may run
 * only once.
 */
package com.daldevel.sthealth.ui.zone.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;

public class GetSalaryActivity_ViewBinding implements Unbinder {
  private GetSalaryActivity target;

  private View btnConfirmClickView;

  @UiThread
  public GetSalaryActivity_ViewBinding(GetSalaryActivity target) {
    // Looks up views across the whole window, starting at its decor view, so the activity's
    // content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GetSalaryActivity_ViewBinding(final GetSalaryActivity target, View source) {
    this.target = target;

    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", EditText.class);
    target.tvFinallymoney = Utils.findRequiredViewAsType(source, R.id.tv_finallymoney, "field 'tvFinallymoney'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    // Stored so unbind can remove the listener, which holds a reference to the activity.
    btnConfirmClickView = view;
    // The debouncing listener ignores further clicks until the main thread has handled this one
    // before calling onClick.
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
    GetSalaryActivity target = this.target;
    // Nulling target before the fields are cleared makes a second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ntb = null;
    target.tvMoney = null;
    target.etMoney = null;
    target.tvFinallymoney = null;
    target.btnConfirm = null;

    btnConfirmClickView.setOnClickListener(null);
    btnConfirmClickView = null;
  }
}
