/*
 * Binds ChangePwdActivity's six views by id from the source view and routes confirm-button clicks
 * to the activity's onClick. unbind clears those fields and the listener, and throws if run twice.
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

public class ChangePwdActivity_ViewBinding implements Unbinder {
  private ChangePwdActivity target;

  /**
   * Held so unbind can detach its click listener.
   */
  private View confirmView;

  @UiThread
  public ChangePwdActivity_ViewBinding(ChangePwdActivity target) {
    // The default root is the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePwdActivity_ViewBinding(final ChangePwdActivity target, View source) {
    this.target = target;

    View view;
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.etOldpwd = Utils.findRequiredViewAsType(source, R.id.et_oldpwd, "field 'etOldpwd'", EditText.class);
    target.etNewpwd = Utils.findRequiredViewAsType(source, R.id.et_newpwd, "field 'etNewpwd'", EditText.class);
    target.etConfirmpwd = Utils.findRequiredViewAsType(source, R.id.et_confirmpwd, "field 'etConfirmpwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    confirmView = view;
    // Debounced, so rapid repeated taps are dropped before reaching onClick.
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
    ChangePwdActivity target = this.target;
    // target doubles as the bound flag; null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears references so the activity does not keep its views after unbinding.
    target.ntb = null;
    target.tvPhone = null;
    target.etOldpwd = null;
    target.etNewpwd = null;
    target.etConfirmpwd = null;
    target.btnConfirm = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
