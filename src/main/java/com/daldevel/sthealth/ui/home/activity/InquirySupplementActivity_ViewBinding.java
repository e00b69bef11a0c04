/*
 * Binds the views of an inquiry supplement screen into the matching fields of
 * InquirySupplementActivity and routes clicks on four of them (the add-history, process and
 * drugstore rows and the confirm button) to the activity's single onClick method. The constructor
 * must run after the activity's layout is in place. Each lookup is required and fails with an
 * exception naming the field if the id is absent or the view has another type. unbind undoes the
 * work exactly once: it nulls every bound field, then detaches the four click listeners.
 */
package com.daldevel.sthealth.ui.home.activity;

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
import com.daldevel.sthealth.commonwidget.MyGridView;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;
import com.daldevel.sthealth.commonwidget.SmoothCheckBox;

public class InquirySupplementActivity_ViewBinding implements Unbinder {
  private InquirySupplementActivity target;

  /**
   * The clickable views are also kept here, apart from the activity's fields, so unbind can still
   * reach them to remove their listeners after those fields are nulled.
   */
  private View llAddhistoryView;

  private View llProcessView;

  private View llDrugstoreView;

  private View btnConfirmView;

  @UiThread
  public InquirySupplementActivity_ViewBinding(InquirySupplementActivity target) {
    // Uses the window's decor view as the root to search, so it only finds the ids once the
    // activity's content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InquirySupplementActivity_ViewBinding(final InquirySupplementActivity target,
      View source) {
    this.target = target;

    // Reused for each clickable view: it is looked up untyped, cast into the activity's field,
    // stored for unbind and then given its listener.
    View view;
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.etDesc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'etDesc'", EditText.class);
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", MyGridView.class);
    view = Utils.findRequiredView(source, R.id.ll_addhistory, "field 'llAddhistory' and method 'onClick'");
    target.llAddhistory = Utils.castView(view, R.id.ll_addhistory, "field 'llAddhistory'", LinearLayout.class);
    llAddhistoryView = view;
    // All four listeners call the same target.onClick, so the activity has to tell them apart by
    // the clicked view; the debouncing base class drops further clicks until the main thread has
    // handled the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvProcess = Utils.findRequiredViewAsType(source, R.id.tv_process, "field 'tvProcess'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_process, "field 'llProcess' and method 'onClick'");
    target.llProcess = Utils.castView(view, R.id.ll_process, "field 'llProcess'", LinearLayout.class);
    llProcessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvDrugstore = Utils.findRequiredViewAsType(source, R.id.tv_drugstore, "field 'tvDrugstore'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_drugstore, "field 'llDrugstore' and method 'onClick'");
    target.llDrugstore = Utils.castView(view, R.id.ll_drugstore, "field 'llDrugstore'", LinearLayout.class);
    llDrugstoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.cbPregnancy = Utils.findRequiredViewAsType(source, R.id.cb_pregnancy, "field 'cbPregnancy'", SmoothCheckBox.class);
    target.llPregnancy = Utils.findRequiredViewAsType(source, R.id.ll_pregnancy, "field 'llPregnancy'", LinearLayout.class);
    target.cbLactation = Utils.findRequiredViewAsType(source, R.id.cb_lactation, "field 'cbLactation'", SmoothCheckBox.class);
    target.llLactation = Utils.findRequiredViewAsType(source, R.id.ll_lactation, "field 'llLactation'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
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
    InquirySupplementActivity target = this.target;
    // A second unbind, or one after the target was cleared, throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so even if a later step fails this binder counts as unbound.
    this.target = null;

    target.ntb = null;
    target.etDesc = null;
    target.gridview = null;
    target.llAddhistory = null;
    target.tvProcess = null;
    target.llProcess = null;
    target.tvDrugstore = null;
    target.llDrugstore = null;
    target.cbPregnancy = null;
    target.llPregnancy = null;
    target.cbLactation = null;
    target.llLactation = null;
    target.btnConfirm = null;
    target.weight = null;
    target.tvRecord1 = null;
    target.weightrecord = null;
    target.height = null;
    target.tvRecord2 = null;
    target.heightrecord = null;

    // Each anonymous listener captures the activity, so removing them keeps the views from holding
    // the activity after unbinding.
    llAddhistoryView.setOnClickListener(null);
    llAddhistoryView = null;
    llProcessView.setOnClickListener(null);
    llProcessView = null;
    llDrugstoreView.setOnClickListener(null);
    llDrugstoreView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
