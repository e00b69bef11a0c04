/*
 * Links RegistActivity's fields to the views in its layout and sends clicks on four of them to the
 * activity's onClick. The constructor looks up each required view by id under the given root,
 * casts it and stores it in the matching activity field. It keeps the four clickable views so
 * their listeners can be removed later. unbind undoes this by nulling every field and listener,
 * and it can succeed only once.
 */
package com.daldevel.sthealth.ui.zone.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.commonwidget.NavigationTabStrip;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;

public class RegistActivity_ViewBinding implements Unbinder {
  private RegistActivity target;

  private View viewBtnRegist;

  private View viewTvSendcode;

  private View viewTvAgreement;

  private View viewTvAgreement2;

  @UiThread
  public RegistActivity_ViewBinding(RegistActivity target) {
    // Uses the activity window's decor view as the root, so each id is searched across the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegistActivity_ViewBinding(final RegistActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the field if the id is missing or the view has the
    // wrong type. A layout mismatch therefore shows up at bind time rather than as a later null.
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    view = Utils.findRequiredView(source, R.id.btn_regist, "field 'btn_regist' and method 'onClick'");
    target.btn_regist = Utils.castView(view, R.id.btn_regist, "field 'btn_regist'", Button.class);
    // Kept so that unbind can detach this listener.
    viewBtnRegist = view;
    // The debouncing listener drops a second click that arrives before the first is handled, so a
    // double tap doesn't fire twice. All four clickable views forward to the same onClick, which
    // switches on the view id.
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
    viewTvSendcode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.etPwdagain = Utils.findRequiredViewAsType(source, R.id.et_pwdagain, "field 'etPwdagain'", EditText.class);
    target.etInvitedNum = Utils.findRequiredViewAsType(source, R.id.et_invirednum, "field 'etInvitedNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_agreement, "field 'tvAgreement' and method 'onClick'");
    target.tvAgreement = Utils.castView(view, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    viewTvAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement2, "field 'tvAgreement2' and method 'onClick'");
    target.tvAgreement2 = Utils.castView(view, R.id.tv_agreement2, "field 'tvAgreement2'", TextView.class);
    viewTvAgreement2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", AppCompatCheckBox.class);
    target.navigationTabStrip = Utils.findRequiredViewAsType(source, R.id.nts, "field 'navigationTabStrip'", NavigationTabStrip.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegistActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding no longer holds the activity.
    this.target = null;

    target.ntb = null;
    target.btn_regist = null;
    target.etPhone = null;
    target.etCode = null;
    target.tvSendcode = null;
    target.etPwd = null;
    target.etPwdagain = null;
    target.etInvitedNum = null;
    target.tvAgreement = null;
    target.tvAgreement2 = null;
    target.checkbox = null;
    target.navigationTabStrip = null;

    // Removing the listeners stops the views from reaching the activity through the forwarding
    // callbacks.
    viewBtnRegist.setOnClickListener(null);
    viewBtnRegist = null;
    viewTvSendcode.setOnClickListener(null);
    viewTvSendcode = null;
    viewTvAgreement.setOnClickListener(null);
    viewTvAgreement = null;
    viewTvAgreement2.setOnClickListener(null);
    viewTvAgreement2 = null;
  }
}
