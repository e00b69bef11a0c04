/*
 * Connects BindAccountActivity's annotated fields to the views in its layout and routes
 * confirm-button clicks to its onClick. The one-argument constructor uses the activity window's
 * decor view as the search root. Each lookup requires the id to exist and the view to be of the
 * named type. unbind reverses the bindings exactly once, clearing the fields and the click
 * listener, and throws if it is called a second time.
 */
package com.daldevel.sthealth.ui.zone.activity;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;

public class BindAccountActivity_ViewBinding implements Unbinder {
  private BindAccountActivity target;

  /**
   * Holds the confirm button so unbind can still remove its listener after the target's fields
   * have been cleared.
   */
  private View view2131296315;

  @UiThread
  public BindAccountActivity_ViewBinding(BindAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindAccountActivity_ViewBinding(final BindAccountActivity target, View source) {
    this.target = target;

    View view;
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etCardids = Utils.findRequiredViewAsType(source, R.id.et_cardids, "field 'etCardids'", EditText.class);
    target.etBank = Utils.findRequiredViewAsType(source, R.id.et_bank, "field 'etBank'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.etPwdagain = Utils.findRequiredViewAsType(source, R.id.et_pwdagain, "field 'etPwdagain'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    view2131296315 = view;
    // The debouncing listener filters rapid repeat taps before they reach onClick, which starts
    // the card and password checks and possibly a submission.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at the null check above.
    this.target = null;

    target.ntb = null;
    target.etName = null;
    target.etCardids = null;
    target.etBank = null;
    target.etPwd = null;
    target.etPwdagain = null;
    target.btnConfirm = null;

    view2131296315.setOnClickListener(null);
    view2131296315 = null;
  }
}
