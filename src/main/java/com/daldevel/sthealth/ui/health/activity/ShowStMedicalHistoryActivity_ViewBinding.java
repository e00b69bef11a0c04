/*
 * Connects the activity's annotated view fields to views in its layout and later releases them.
 * The one-argument constructor searches the window's decor view, and the two-argument one searches
 * any given root. Both constructors are marked to run on the UI thread. unbind clears every field
 * the constructor set and can run only once.
 */
package com.daldevel.sthealth.ui.health.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;

public class ShowStMedicalHistoryActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can reach the activity. It is null after unbind.
   */
  private ShowStMedicalHistoryActivity target;

  @UiThread
  public ShowStMedicalHistoryActivity_ViewBinding(ShowStMedicalHistoryActivity target) {
    // The decor view is the top of the window's hierarchy, so any view in the activity's content
    // can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowStMedicalHistoryActivity_ViewBinding(ShowStMedicalHistoryActivity target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType looks up each id under source and casts the view to the given
    // class. When the view is missing or of the wrong type it throws, and the quoted field name
    // goes into that error.
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.tvDisease = Utils.findRequiredViewAsType(source, R.id.tv_disease, "field 'tvDisease'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvIllnessdesc = Utils.findRequiredViewAsType(source, R.id.tv_illnessdesc, "field 'tvIllnessdesc'", TextView.class);
    target.tvCreattime = Utils.findRequiredViewAsType(source, R.id.tv_creattime, "field 'tvCreattime'", TextView.class);
    target.tvImg = Utils.findRequiredViewAsType(source, R.id.tv_img, "field 'tvImg'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.uncomfortablepart = Utils.findRequiredViewAsType(source, R.id.uncomfortablepart, "field 'uncomfortablepart'", LinearLayout.class);
    target.symptoms = Utils.findRequiredViewAsType(source, R.id.symptoms, "field 'symptoms'", LinearLayout.class);
    target.llDiseasedesc = Utils.findRequiredViewAsType(source, R.id.ll_diseasedesc, "field 'llDiseasedesc'", LinearLayout.class);
    target.llProgramdesc = Utils.findRequiredViewAsType(source, R.id.ll_programdesc, "field 'llProgramdesc'", LinearLayout.class);
    // weight and height are bound as EditText rather than TextView, so the layout must provide
    // editable views under those ids.
    target.weight = Utils.findRequiredViewAsType(source, R.id.weight, "field 'weight'", EditText.class);
    target.tvRecord1 = Utils.findRequiredViewAsType(source, R.id.tv_record1, "field 'tvRecord1'", TextView.class);
    target.weightrecord = Utils.findRequiredViewAsType(source, R.id.weightrecord, "field 'weightrecord'", TextView.class);
    target.height = Utils.findRequiredViewAsType(source, R.id.height, "field 'height'", EditText.class);
    target.tvRecord2 = Utils.findRequiredViewAsType(source, R.id.tv_record2, "field 'tvRecord2'", TextView.class);
    target.heightrecord = Utils.findRequiredViewAsType(source, R.id.heightrecord, "field 'heightrecord'", TextView.class);
    target.tvPrescription = Utils.findRequiredViewAsType(source, R.id.tv_prescription, "field 'tvPrescription'", TextView.class);
    target.llLifeadvice = Utils.findRequiredViewAsType(source, R.id.ll_lifeadvice, "field 'llLifeadvice'", LinearLayout.class);
    target.tvFeedback = Utils.findRequiredViewAsType(source, R.id.tv_feedback, "field 'tvFeedback'", TextView.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowStMedicalHistoryActivity target = this.target;
    // target is cleared before the fields, so a second unbind finds it null and throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field is set back to null, so the activity no longer holds its views once unbound.
    target.ntb = null;
    target.tvDisease = null;
    target.tvTime = null;
    target.tvIllnessdesc = null;
    target.tvCreattime = null;
    target.tvImg = null;
    target.mRecyclerView = null;
    target.uncomfortablepart = null;
    target.symptoms = null;
    target.llDiseasedesc = null;
    target.llProgramdesc = null;
    target.weight = null;
    target.tvRecord1 = null;
    target.weightrecord = null;
    target.height = null;
    target.tvRecord2 = null;
    target.heightrecord = null;
    target.tvPrescription = null;
    target.llLifeadvice = null;
    target.tvFeedback = null;
    target.llRoot = null;
  }
}
