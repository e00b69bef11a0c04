/*
 * Connects the BindOrUnbindPhone activity's annotated fields to views in its layout. It routes
 * clicks on the send-code link and the commit button to the activity's onClick(View). The
 * constructor finds each required view by id and casts it to the field's type. unbind() later
 * clears those fields and detaches both listeners, and it may run only once.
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

public class BindOrUnbindPhone_ViewBinding implements Unbinder {
  private BindOrUnbindPhone target;

  private View view2131297004;

  private View view2131296314;

  @UiThread
  public BindOrUnbindPhone_ViewBinding(BindOrUnbindPhone target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindOrUnbindPhone_ViewBinding(final BindOrUnbindPhone target, View source) {
    this.target = target;

    View view;
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    // Fetched as a plain View first so the same reference can carry both the field and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_sendcode, "field 'tvSendcode' and method 'onClick'");
    target.tvSendcode = Utils.castView(view, R.id.tv_sendcode, "field 'tvSendcode'", TextView.class);
    // Kept so unbind() can detach the listener after the activity's fields are nulled.
    view2131297004 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view through so onClick can switch on its id.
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
    BindOrUnbindPhone target = this.target;
    // A second call throws because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ntb = null;
    target.etPhone = null;
    target.etCode = null;
    target.tvSendcode = null;
    target.etPwd = null;
    target.btnCommit = null;

    // Removing the listeners drops their references to the activity.
    view2131297004.setOnClickListener(null);
    view2131297004 = null;
    view2131296314.setOnClickListener(null);
    view2131296314 = null;
  }
}
