/*
 * Connects ChooseDiseaseActivity to its layout: the constructor looks up each required view under
 * the given root, stores it in the matching activity field, and attaches debouncing click
 * listeners that all forward to the activity's single onClick. unbind reverses this by nulling the
 * fields and detaching the listeners, and can run only once per binding.
 */
package com.daldevel.sthealth.ui.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;

public class ChooseDiseaseActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; set to null by unbind to mark the binding cleared.
   */
  private ChooseDiseaseActivity target;

  /**
   * Views that received click listeners, kept so unbind can detach them.
   */
  private View view2131296660;

  private View view2131296311;

  private View view2131296320;

  @UiThread
  public ChooseDiseaseActivity_ViewBinding(ChooseDiseaseActivity target) {
    // Without an explicit root, the activity window's decor view is used, so the whole content
    // tree is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseDiseaseActivity_ViewBinding(final ChooseDiseaseActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted field description if the id is missing or the
    // view has another type.
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.autotext = Utils.findRequiredViewAsType(source, R.id.autotext, "field 'autotext'", AutoCompleteTextView.class);
    target.tvDisease = Utils.findRequiredViewAsType(source, R.id.tv_disease, "field 'tvDisease'", TextView.class);
    target.seekbarDegree = Utils.findRequiredViewAsType(source, R.id.seekbar_degree, "field 'seekbarDegree'", SeekBar.class);
    target.tvDegree = Utils.findRequiredViewAsType(source, R.id.tv_degree, "field 'tvDegree'", TextView.class);
    target.llDisease = Utils.findRequiredViewAsType(source, R.id.ll_disease, "field 'llDisease'", LinearLayout.class);
    // Clickable views are found first as plain views, then cast for the field, so one lookup
    // serves both the field and the listener.
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'onClick'");
    target.btnAdd = Utils.castView(view, R.id.btn_add, "field 'btnAdd'", Button.class);
    view2131296311 = view;
    // The debouncing listener drops a click that follows another too closely, then passes the view
    // on to onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_time, "field 'llTime' and method 'onClick'");
    target.llTime = Utils.castView(view, R.id.ll_time, "field 'llTime'", LinearLayout.class);
    view2131296660 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llResult = Utils.findRequiredViewAsType(source, R.id.ll_result, "field 'llResult'", LinearLayout.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.llBtn = Utils.findRequiredViewAsType(source, R.id.ll_btn, "field 'llBtn'", LinearLayout.class);
    // btn_next has only a click handler and no field, so nothing is cast.
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onClick'");
    view2131296320 = view;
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
    ChooseDiseaseActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ntb = null;
    target.autotext = null;
    target.tvDisease = null;
    target.seekbarDegree = null;
    target.tvDegree = null;
    target.llDisease = null;
    target.btnAdd = null;
    target.tvTime = null;
    target.llTime = null;
    target.llResult = null;
    target.llRoot = null;
    target.llBtn = null;

    // Detaching the listeners stops the views from holding the activity through the click
    // callbacks.
    view2131296311.setOnClickListener(null);
    view2131296311 = null;
    view2131296660.setOnClickListener(null);
    view2131296660 = null;
    view2131296320.setOnClickListener(null);
    view2131296320 = null;
  }
}
