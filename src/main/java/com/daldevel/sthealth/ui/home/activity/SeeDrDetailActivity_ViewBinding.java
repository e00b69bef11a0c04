/*
 * Connects SeeDrDetailActivity's annotated fields and click handler to the views of its layout,
 * and later disconnects them. The constructor looks up each required view by id and writes it into
 * the activity's package-visible fields. It also wires the healthdata row and the confirm button
 * to the activity's single onClick. unbind reverses this: it nulls every field, removes both
 * listeners and refuses to run twice.
 */
package com.daldevel.sthealth.ui.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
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

public class SeeDrDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; null marks the binding as already released.
   */
  private SeeDrDetailActivity target;

  /**
   * Kept only so that unbind can remove the click listener from the healthdata row.
   */
  private View viewHealthdata;

  /**
   * Kept only so that unbind can remove the click listener from the confirm button.
   */
  private View viewBtnConfirm;

  @UiThread
  public SeeDrDetailActivity_ViewBinding(SeeDrDetailActivity target) {
    // Binds against the activity's whole window content, so the layout must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SeeDrDetailActivity_ViewBinding(final SeeDrDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has a different type; the
    // quoted field description is used only in that error message.
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.healthdata, "field 'healthdata' and method 'onClick'");
    target.healthdata = Utils.castView(view, R.id.healthdata, "field 'healthdata'", LinearLayout.class);
    viewHealthdata = view;
    // Clicks pass through ButterKnife's debouncing listener, which ignores a rapid repeat tap, and
    // then go to onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.uncomfortablepart = Utils.findRequiredViewAsType(source, R.id.uncomfortablepart, "field 'uncomfortablepart'", LinearLayout.class);
    target.symptoms = Utils.findRequiredViewAsType(source, R.id.symptoms, "field 'symptoms'", LinearLayout.class);
    target.llDiseasedesc = Utils.findRequiredViewAsType(source, R.id.ll_diseasedesc, "field 'llDiseasedesc'", LinearLayout.class);
    target.llProgramdesc = Utils.findRequiredViewAsType(source, R.id.ll_programdesc, "field 'llProgramdesc'", LinearLayout.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvImg = Utils.findRequiredViewAsType(source, R.id.tv_img, "field 'tvImg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    viewBtnConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvPregnancy = Utils.findRequiredViewAsType(source, R.id.tv_pregnancy, "field 'tvPregnancy'", TextView.class);
    target.llPregnancy = Utils.findRequiredViewAsType(source, R.id.ll_pregnancy, "field 'llPregnancy'", LinearLayout.class);
    target.tvLactation = Utils.findRequiredViewAsType(source, R.id.tv_lactation, "field 'tvLactation'", TextView.class);
    target.llLactation = Utils.findRequiredViewAsType(source, R.id.ll_lactation, "field 'llLactation'", LinearLayout.class);
    target.tvProcess = Utils.findRequiredViewAsType(source, R.id.tv_process, "field 'tvProcess'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // These two are bound as plain View with no type check.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
    target.llDrugstore = Utils.findRequiredViewAsType(source, R.id.ll_drugstore, "field 'llDrugstore'", LinearLayout.class);
    target.tvDrugstore = Utils.findRequiredViewAsType(source, R.id.tv_drugstore, "field 'tvDrugstore'", TextView.class);
    target.weight = Utils.findRequiredViewAsType(source, R.id.weight, "field 'weight'", EditText.class);
    target.tvRecord1 = Utils.findRequiredViewAsType(source, R.id.tv_record1, "field 'tvRecord1'", TextView.class);
    target.weightrecord = Utils.findRequiredViewAsType(source, R.id.weightrecord, "field 'weightrecord'", TextView.class);
    target.height = Utils.findRequiredViewAsType(source, R.id.height, "field 'height'", EditText.class);
    target.tvRecord2 = Utils.findRequiredViewAsType(source, R.id.tv_record2, "field 'tvRecord2'", TextView.class);
    target.heightrecord = Utils.findRequiredViewAsType(source, R.id.heightrecord, "field 'heightrecord'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SeeDrDetailActivity target = this.target;
    // A second unbind is treated as an error rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the guard above trips on any later call even if
    // a step below throws.
    this.target = null;

    target.ntb = null;
    target.mRecyclerView = null;
    target.healthdata = null;
    target.uncomfortablepart = null;
    target.symptoms = null;
    target.llDiseasedesc = null;
    target.llProgramdesc = null;
    target.tvDesc = null;
    target.tvImg = null;
    target.btnConfirm = null;
    target.tvPregnancy = null;
    target.llPregnancy = null;
    target.tvLactation = null;
    target.llLactation = null;
    target.tvProcess = null;
    target.tvTime = null;
    target.view = null;
    target.view2 = null;
    target.llDrugstore = null;
    target.tvDrugstore = null;
    target.weight = null;
    target.tvRecord1 = null;
    target.weightrecord = null;
    target.height = null;
    target.tvRecord2 = null;
    target.heightrecord = null;

    // Listeners are detached through the saved views rather than the now-null activity fields, so
    // the views stop holding anonymous listeners that reference the activity.
    viewHealthdata.setOnClickListener(null);
    viewHealthdata = null;
    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;
  }
}
