/*
 * Binds MyHeartActivity's annotated fields to views under a layout root and routes save-button
 * clicks to its onClick. The constructor resolves every view once and throws if a required id is
 * missing or has the wrong type. unbind clears the fields and removes the click listener it
 * installed.
 */
package com.daldevel.sthealth.ui.health.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;
import com.daldevel.sthealth.commonwidget.SwitchButton;

public class MyHeartActivity_ViewBinding implements Unbinder {
  private MyHeartActivity target;

  /**
   * Keeps the save button so unbind can remove the click listener set on it.
   */
  private View view2131296324;

  @UiThread
  public MyHeartActivity_ViewBinding(MyHeartActivity target) {
    // With no explicit root, views are searched from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyHeartActivity_ViewBinding(final MyHeartActivity target, View source) {
    this.target = target;

    View view;
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.mSwitchButton = Utils.findRequiredViewAsType(source, R.id.switchButton, "field 'mSwitchButton'", SwitchButton.class);
    target.etDesc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'etDesc'", EditText.class);
    // The save button is fetched as a plain View first because it is both a field and a click
    // target. castView then checks its type before assigning the field.
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onClick'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
    view2131296324 = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before it re-enables itself, so a
    // fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.llEditable = Utils.findRequiredViewAsType(source, R.id.ll_editable, "field 'llEditable'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_ids, "field 'tvTitle'", TextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.llDiseditable = Utils.findRequiredViewAsType(source, R.id.ll_diseditable, "field 'llDiseditable'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyHeartActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ntb = null;
    target.mSwitchButton = null;
    target.etDesc = null;
    target.btnSave = null;
    target.llEditable = null;
    target.tvTitle = null;
    target.tvDetail = null;
    target.tvTime = null;
    target.llDiseditable = null;

    view2131296324.setOnClickListener(null);
    view2131296324 = null;
  }
}
