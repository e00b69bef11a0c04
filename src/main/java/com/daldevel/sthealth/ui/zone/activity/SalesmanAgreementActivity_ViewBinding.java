/*
 * Links SalesmanAgreementActivity's title bar, web view and confirm button to its layout, and
 * sends confirm-button clicks to the activity's no-argument onClick. unbind clears those fields
 * and the button's listener, and it can succeed only once.
 */
package com.daldevel.sthealth.ui.zone.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.commonwidget.NewWebView;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;

public class SalesmanAgreementActivity_ViewBinding implements Unbinder {
  private SalesmanAgreementActivity target;

  private View viewBtnConfirm;

  @UiThread
  public SalesmanAgreementActivity_ViewBinding(SalesmanAgreementActivity target) {
    // Searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SalesmanAgreementActivity_ViewBinding(final SalesmanAgreementActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the field if the id is missing or the view has the
    // wrong type.
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", NewWebView.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    viewBtnConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The click is forwarded without the view, because only one view here has a click handler.
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SalesmanAgreementActivity target = this.target;
    // Unbinding twice throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ntb = null;
    target.webView = null;
    target.btnConfirm = null;

    // Detaching the listener removes the button's route back to the activity.
    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;
  }
}
