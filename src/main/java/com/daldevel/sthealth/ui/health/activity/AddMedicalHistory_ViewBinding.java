/*
 * Binds the AddMedicalHistory screen's title bar, disease and description inputs, time field,
 * image grid and confirm button from a root view. Clicks on the time field and the confirm button
 * are routed to the screen's onClick through debouncing listeners. unbind clears the screen
 * reference, nulls these fields and detaches both listeners, and it may run only once.
 */
package com.daldevel.sthealth.ui.health.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;

public class AddMedicalHistory_ViewBinding implements Unbinder {
  private AddMedicalHistory target;

  private View etTimeView;

  private View btnConfirmView;

  @UiThread
  public AddMedicalHistory_ViewBinding(AddMedicalHistory target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddMedicalHistory_ViewBinding(final AddMedicalHistory target, View source) {
    this.target = target;

    View view;
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.etDisease = Utils.findRequiredViewAsType(source, R.id.et_disease, "field 'etDisease'", EditText.class);
    // et_time is found as a plain View and cast to TextView, then kept in etTimeView as well, so
    // unbind can still remove its listener after the field is nulled.
    view = Utils.findRequiredView(source, R.id.et_time, "field 'etTime' and method 'onClick'");
    target.etTime = Utils.castView(view, R.id.et_time, "field 'etTime'", TextView.class);
    etTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etDesc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'etDesc'", EditText.class);
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", GridView.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    btnConfirmView = view;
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
    AddMedicalHistory target = this.target;
    // Throws on a second call, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ntb = null;
    target.etDisease = null;
    target.etTime = null;
    target.etDesc = null;
    target.gridview = null;
    target.btnConfirm = null;

    etTimeView.setOnClickListener(null);
    etTimeView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
