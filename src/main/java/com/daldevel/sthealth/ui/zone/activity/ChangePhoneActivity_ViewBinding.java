/*
 * Binds ChangePhoneActivity's views for ButterKnife. The constructor looks up each annotated view
 * by id in the source view, stores it in the activity's field and routes clicks on the three
 * buttons to the activity's onClick. It keeps the three button views so unbind can detach their
 * listeners, and unbind clears every field it set. Binding must happen after the layout exists,
 * and unbind may run only once.
 */
package com.daldevel.sthealth.ui.zone.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;
import com.daldevel.sthealth.commonwidget.ProgressView;

public class ChangePhoneActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set to null by unbind, which is how a second unbind is detected.
   */
  private ChangePhoneActivity target;

  /**
   * Kept only so unbind can remove the click listener.
   */
  private View btnNextstepView;
  private View btnNewsmscodeView;
  private View btnConfirmView;

  @UiThread
  public ChangePhoneActivity_ViewBinding(ChangePhoneActivity target) {
    // Without an explicit root, views are searched in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePhoneActivity_ViewBinding(final ChangePhoneActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field when the id is missing or the view has
    // another type.
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.mProgressview = Utils.findRequiredViewAsType(source, R.id.progressview, "field 'mProgressview'", ProgressView.class);
    target.etOldphone = Utils.findRequiredViewAsType(source, R.id.et_oldphone, "field 'etOldphone'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_nextstep, "field 'btnNextstep' and method 'onClick'");
    target.btnNextstep = Utils.castView(view, R.id.btn_nextstep, "field 'btnNextstep'", Button.class);
    btnNextstepView = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession; all three
    // buttons call the same onClick, which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llFirststep = Utils.findRequiredViewAsType(source, R.id.ll_firststep, "field 'llFirststep'", LinearLayout.class);
    target.etNewphone = Utils.findRequiredViewAsType(source, R.id.et_newphone, "field 'etNewphone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_newsmscode, "field 'btnNewsmscode' and method 'onClick'");
    target.btnNewsmscode = Utils.castView(view, R.id.btn_newsmscode, "field 'btnNewsmscode'", Button.class);
    btnNewsmscodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etNewsmscode = Utils.findRequiredViewAsType(source, R.id.et_newsmscode, "field 'etNewsmscode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llSecondstep = Utils.findRequiredViewAsType(source, R.id.ll_secondstep, "field 'llSecondstep'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePhoneActivity target = this.target;
    // A second call throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the activity no longer holds its views after unbinding.
    target.ntb = null;
    target.mProgressview = null;
    target.etOldphone = null;
    target.etPwd = null;
    target.btnNextstep = null;
    target.llFirststep = null;
    target.etNewphone = null;
    target.btnNewsmscode = null;
    target.etNewsmscode = null;
    target.btnConfirm = null;
    target.llSecondstep = null;

    // Listeners are removed so the views no longer reference the activity.
    btnNextstepView.setOnClickListener(null);
    btnNextstepView = null;
    btnNewsmscodeView.setOnClickListener(null);
    btnNewsmscodeView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
