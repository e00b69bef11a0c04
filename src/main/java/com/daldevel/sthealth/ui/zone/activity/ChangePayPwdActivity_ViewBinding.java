/*
 * Assigns ChangePayPwdActivity's title bar, three password fields and confirm button from a source
 * view and sends confirm taps to onClick. unbind releases them and can run only once.
 */
package com.daldevel.sthealth.ui.zone.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;

public class ChangePayPwdActivity_ViewBinding implements Unbinder {
  private ChangePayPwdActivity target;

  /**
   * Stored for unbind, which removes the click listener from this view.
   */
  private View view2131296315;

  @UiThread
  public ChangePayPwdActivity_ViewBinding(ChangePayPwdActivity target) {
    // When no source is given, the activity's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePayPwdActivity_ViewBinding(final ChangePayPwdActivity target, View source) {
    this.target = target;

    View view;
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.etNewpwd = Utils.findRequiredViewAsType(source, R.id.et_newpwd, "field 'etNewpwd'", EditText.class);
    target.etPwdagain = Utils.findRequiredViewAsType(source, R.id.et_pwdagain, "field 'etPwdagain'", EditText.class);
    // Found once and used both for the btnConfirm field and as the click target. Taps reach the
    // listener only while the activity's text watcher has the button enabled.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    view2131296315 = view;
    // Debouncing suppresses rapid repeat taps, so one burst sends one password change.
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
    ChangePayPwdActivity target = this.target;
    // Throws if unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ntb = null;
    target.etPwd = null;
    target.etNewpwd = null;
    target.etPwdagain = null;
    target.btnConfirm = null;

    // Detaching the listener releases the reference it holds to the activity.
    view2131296315.setOnClickListener(null);
    view2131296315 = null;
  }
}
