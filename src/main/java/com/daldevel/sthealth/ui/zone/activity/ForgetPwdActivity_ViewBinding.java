/*
 * Binds ForgetPwdActivity's views by resource id into its fields, sends clicks on the update
 * button and the send-code text to its onClick, and undoes both in unbind. Every lookup is
 * required, so the layout must already be set and hold each id with the matching view type, or
 * construction fails. unbind may run only once.
 */
package com.daldevel.sthealth.ui.zone.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;

public class ForgetPwdActivity_ViewBinding implements Unbinder {
  private ForgetPwdActivity target;

  /**
   * Kept so unbind can detach the click listener from the update button; tvSendcodeClickView plays
   * the same role for the send-code view.
   */
  private View btnUpdateClickView;

  private View tvSendcodeClickView;

  @UiThread
  public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target) {
    // The one-argument form searches the whole window from its decor view, so any view in the
    // activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPwdActivity_ViewBinding(final ForgetPwdActivity target, View source) {
    this.target = target;

    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_update, "field 'btn_update' and method 'onClick'");
    target.btn_update = Utils.castView(view, R.id.btn_update, "field 'btn_update'", Button.class);
    btnUpdateClickView = view;
    // The debouncing listener ignores further clicks until the main thread has handled this one,
    // then forwards to onClick, which tells the two click sources apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_sendcode, "field 'tvSendcode' and method 'onClick'");
    target.tvSendcode = Utils.castView(view, R.id.tv_sendcode, "field 'tvSendcode'", TextView.class);
    tvSendcodeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.etPwdagain = Utils.findRequiredViewAsType(source, R.id.et_pwdagain, "field 'etPwdagain'", EditText.class);
    target.rlIdcard = Utils.findRequiredViewAsType(source, R.id.rl_idcard, "field 'rlIdcard'", RelativeLayout.class);
    target.etIdnum = Utils.findRequiredViewAsType(source, R.id.et_idcard, "field 'etIdnum'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPwdActivity target = this.target;
    // A second unbind throws instead of passing silently, because target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ntb = null;
    target.btn_update = null;
    target.etPhone = null;
    target.etCode = null;
    target.tvSendcode = null;
    target.etPwd = null;
    target.etPwdagain = null;
    target.rlIdcard = null;
    target.etIdnum = null;

    // Removing the listeners drops the reference that the anonymous listeners hold from the views
    // back to the activity.
    btnUpdateClickView.setOnClickListener(null);
    btnUpdateClickView = null;
    tvSendcodeClickView.setOnClickListener(null);
    tvSendcodeClickView = null;
  }
}
