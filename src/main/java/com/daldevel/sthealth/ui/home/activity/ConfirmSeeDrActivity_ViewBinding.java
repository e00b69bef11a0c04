/*
 * Binds the views of ConfirmSeeDrActivity by looking each one up by id, casting it to the field's
 * type and storing it in the activity field. Three of these views (healthdata, btn_confirm and
 * tv_agreement) also get a DebouncingOnClickListener that forwards to the activity's onClick.
 * Those three views are kept in fields so unbind can detach their listeners later. unbind nulls
 * every bound field and listener, and it may run only once.
 */
package com.daldevel.sthealth.ui.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;

public class ConfirmSeeDrActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value means the bindings are already
   * cleared.
   */
  private ConfirmSeeDrActivity target;

  /**
   * These fields hold the three clickable views only so that unbind can remove their listeners.
   */
  private View view2131296515;

  private View view2131296315;

  private View view2131296896;

  /**
   * Uses the window's decor view as the search root, so the content layout must be set before
   * binding.
   */
  @UiThread
  public ConfirmSeeDrActivity_ViewBinding(ConfirmSeeDrActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmSeeDrActivity_ViewBinding(final ConfirmSeeDrActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    // Found as a plain View first so the same reference can be cast into the field, stored for
    // unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.healthdata, "field 'healthdata' and method 'onClick'");
    target.healthdata = Utils.castView(view, R.id.healthdata, "field 'healthdata'", LinearLayout.class);
    view2131296515 = view;
    // The debouncing listener drops rapid repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.uncomfortablepart = Utils.findRequiredViewAsType(source, R.id.uncomfortablepart, "field 'uncomfortablepart'", LinearLayout.class);
    target.symptoms = Utils.findRequiredViewAsType(source, R.id.symptoms, "field 'symptoms'", LinearLayout.class);
    target.llDiseasedesc = Utils.findRequiredViewAsType(source, R.id.ll_diseasedesc, "field 'llDiseasedesc'", LinearLayout.class);
    target.llProframdesc = Utils.findRequiredViewAsType(source, R.id.ll_programdesc, "field 'llProframdesc'", LinearLayout.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    view2131296315 = view;
    // Clicks on confirm reach onClick, which requests the visit count rather than submitting.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvPregnancy = Utils.findRequiredViewAsType(source, R.id.tv_pregnancy, "field 'tvPregnancy'", TextView.class);
    target.tvImg = Utils.findRequiredViewAsType(source, R.id.tv_img, "field 'tvImg'", TextView.class);
    target.llPregnancy = Utils.findRequiredViewAsType(source, R.id.ll_pregnancy, "field 'llPregnancy'", LinearLayout.class);
    target.tvLactation = Utils.findRequiredViewAsType(source, R.id.tv_lactation, "field 'tvLactation'", TextView.class);
    target.llLactation = Utils.findRequiredViewAsType(source, R.id.ll_lactation, "field 'llLactation'", LinearLayout.class);
    target.tvProcess = Utils.findRequiredViewAsType(source, R.id.tv_process, "field 'tvProcess'", TextView.class);
    target.llDrugstore = Utils.findRequiredViewAsType(source, R.id.ll_drugstore, "field 'llDrugstore'", LinearLayout.class);
    target.tvDrugstore = Utils.findRequiredViewAsType(source, R.id.tv_drugstore, "field 'tvDrugstore'", TextView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", AppCompatCheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_agreement, "field 'tvAgreement' and method 'onClick'");
    target.tvAgreement = Utils.castView(view, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    view2131296896 = view;
    // The agreement text forwards to the same onClick, which opens the disclaimer page.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The height and weight text views are stored in fields named height and weight.
    target.height = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'height'", TextView.class);
    target.weight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'weight'", TextView.class);
  }

  /**
   * Must be called at most once; it releases every reference this binder set on the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    ConfirmSeeDrActivity target = this.target;
    // A second call throws, because target was set to null on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding views after unbinding.
    target.ntb = null;
    target.mRecyclerView = null;
    target.healthdata = null;
    target.uncomfortablepart = null;
    target.symptoms = null;
    target.llDiseasedesc = null;
    target.llProframdesc = null;
    target.tvDesc = null;
    target.tvTime = null;
    target.btnConfirm = null;
    target.tvPregnancy = null;
    target.tvImg = null;
    target.llPregnancy = null;
    target.tvLactation = null;
    target.llLactation = null;
    target.tvProcess = null;
    target.llDrugstore = null;
    target.tvDrugstore = null;
    target.checkbox = null;
    target.tvAgreement = null;
    target.height = null;
    target.weight = null;

    // Removes each listener before dropping the view, so the views no longer refer to the activity
    // through the anonymous listeners.
    view2131296515.setOnClickListener(null);
    view2131296515 = null;
    view2131296315.setOnClickListener(null);
    view2131296315 = null;
    view2131296896.setOnClickListener(null);
    view2131296896 = null;
  }
}
