/*
 * Connects BindOrUnbindEmail's annotated fields to the views in its layout and sends clicks on
 * both the send-code text and the commit button to the same onClick. The clicked view is passed
 * along so onClick can switch on its id. The one-argument constructor searches from the window's
 * decor view, and each lookup requires the id to exist with the named type. unbind clears the
 * fields and both click listeners once, and throws if it is called again.
 */
package com.daldevel.sthealth.ui.zone.activity;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;

public class BindOrUnbindEmail_ViewBinding implements Unbinder {
  private BindOrUnbindEmail target;

  /**
   * Both clickable views are kept so unbind can detach their listeners after the target is
   * released.
   */
  private View view2131297004;

  private View view2131296314;

  @UiThread
  public BindOrUnbindEmail_ViewBinding(BindOrUnbindEmail target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindOrUnbindEmail_ViewBinding(final BindOrUnbindEmail target, View source) {
    this.target = target;

    View view;
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_sendcode, "field 'tvSendcode' and method 'onClick'");
    target.tvSendcode = Utils.castView(view, R.id.tv_sendcode, "field 'tvSendcode'", TextView.class);
    view2131297004 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view; onClick tells the send-code and commit actions apart by its id.
        target.onClick(p0);
      }
    });
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onClick'");
    target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", Button.class);
    view2131296314 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindOrUnbindEmail target = this.target;
    // A null target means unbind already ran, so a second call throws instead of detaching the
    // listeners twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ntb = null;
    target.etPhone = null;
    target.etCode = null;
    target.tvSendcode = null;
    target.etPwd = null;
    target.btnCommit = null;

    view2131297004.setOnClickListener(null);
    view2131297004 = null;
    view2131296314.setOnClickListener(null);
    view2131296314 = null;
  }
}
