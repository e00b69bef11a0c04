/*
 * Connects AddSuggestionActivity's annotated fields to views found in the layout and routes clicks
 * on the confirm button to its onClick. The constructor looks up each required view and attaches a
 * debouncing listener. unbind clears the fields and that listener, and it may run only once.
 */
package com.daldevel.sthealth.ui.zone.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;

public class AddSuggestionActivity_ViewBinding implements Unbinder {
  private AddSuggestionActivity target;

  /**
   * Holds the confirm button so unbind can remove its listener.
   */
  private View view2131296315;

  @UiThread
  public AddSuggestionActivity_ViewBinding(AddSuggestionActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddSuggestionActivity_ViewBinding(final AddSuggestionActivity target, View source) {
    this.target = target;

    View view;
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.etDesc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'etDesc'", EditText.class);
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", GridView.class);
    // Looked up as a plain View first because it serves both the btnConfirm field and the click
    // handler, then cast to Button.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    view2131296315 = view;
    // The debouncing listener forwards the click to the activity's onClick.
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
    AddSuggestionActivity target = this.target;
    // A second call throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ntb = null;
    target.etDesc = null;
    target.gridview = null;
    target.btnConfirm = null;

    view2131296315.setOnClickListener(null);
    view2131296315 = null;
  }
}
