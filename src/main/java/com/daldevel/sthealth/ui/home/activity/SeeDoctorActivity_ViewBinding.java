/*
 * Binds the views of the see-doctor screen into SeeDoctorActivity's fields and sends clicks on
 * eight of them to the activity's one onClick method. Those eight run from the health-data and
 * body-part rows through the confirm button to the disease, program, process and drugstore rows.
 * Every lookup is required, so the layout given as source must contain each id with the expected
 * type, or construction fails with an exception naming the field. Clickable views are kept in this
 * object as well as in the activity, so that unbind, which may run only once, can null the fields
 * and still detach all eight listeners.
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

public class SeeDoctorActivity_ViewBinding implements Unbinder {
  private SeeDoctorActivity target;

  /**
   * Private copies of the eight clickable views; the activity's fields are nulled during unbind
   * before these are used to clear the listeners, so they cannot be read back from the activity.
   */
  private View healthdataView;

  private View choosepartView;

  private View symptomView;

  private View btnConfirmView;

  private View llDiseaseView;

  private View llProgramView;

  private View llProcessView;

  private View llDrugstoreView;

  @UiThread
  public SeeDoctorActivity_ViewBinding(SeeDoctorActivity target) {
    // Searches the window's decor view, which holds the ids only after the activity has set its
    // content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SeeDoctorActivity_ViewBinding(final SeeDoctorActivity target, View source) {
    this.target = target;

    // Holds each clickable view between its untyped lookup and its cast, so the same instance is
    // stored for unbind and given a listener.
    View view;
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    view = Utils.findRequiredView(source, R.id.healthdata, "field 'healthdata' and method 'onClick'");
    target.healthdata = Utils.castView(view, R.id.healthdata, "field 'healthdata'", LinearLayout.class);
    healthdataView = view;
    // This listener and the seven below all call target.onClick, so the activity must branch on
    // the id of v; the debouncing base class drops further clicks until the main thread has
    // handled the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.choosepart, "field 'choosepart' and method 'onClick'");
    target.choosepart = Utils.castView(view, R.id.choosepart, "field 'choosepart'", LinearLayout.class);
    choosepartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // uncomfortablepart and symptoms are bound only as fields and get no listener, unlike the
    // neighbouring choosepart and symptom rows.
    target.uncomfortablepart = Utils.findRequiredViewAsType(source, R.id.uncomfortablepart, "field 'uncomfortablepart'", LinearLayout.class);
    target.symptoms = Utils.findRequiredViewAsType(source, R.id.symptoms, "field 'symptoms'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.symptom, "field 'symptom' and method 'onClick'");
    target.symptom = Utils.castView(view, R.id.symptom, "field 'symptom'", LinearLayout.class);
    symptomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The confirm button is cast to Button; the other clickable views here are LinearLayout rows.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", MyGridView.class);
    target.etDesc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'etDesc'", EditText.class);
    // The two divider lines are bound as plain View with no type check, so any view class in the
    // layout is accepted for these ids.
    target.lineUncomfortablepart = Utils.findRequiredView(source, R.id.line_uncomfortablepart, "field 'lineUncomfortablepart'");
    target.lineSymptom = Utils.findRequiredView(source, R.id.line_symptom, "field 'lineSymptom'");
    view = Utils.findRequiredView(source, R.id.ll_disease, "field 'llDisease' and method 'onClick'");
    target.llDisease = Utils.castView(view, R.id.ll_disease, "field 'llDisease'", LinearLayout.class);
    llDiseaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.cbPregnancy = Utils.findRequiredViewAsType(source, R.id.cb_pregnancy, "field 'cbPregnancy'", SmoothCheckBox.class);
    target.cbLactation = Utils.findRequiredViewAsType(source, R.id.cb_lactation, "field 'cbLactation'", SmoothCheckBox.class);
    target.llPregnancy = Utils.findRequiredViewAsType(source, R.id.ll_pregnancy, "field 'llPregnancy'", LinearLayout.class);
    target.llLactation = Utils.findRequiredViewAsType(source, R.id.ll_lactation, "field 'llLactation'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_program, "field 'llProgram' and method 'onClick'");
    target.llProgram = Utils.castView(view, R.id.ll_program, "field 'llProgram'", LinearLayout.class);
    llProgramView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_process, "field 'llProcess' and method 'onClick'");
    target.llProcess = Utils.castView(view, R.id.ll_process, "field 'llProcess'", LinearLayout.class);
    llProcessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvProcess = Utils.findRequiredViewAsType(source, R.id.tv_process, "field 'tvProcess'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_drugstore, "field 'llDrugstore' and method 'onClick'");
    target.llDrugstore = Utils.castView(view, R.id.ll_drugstore, "field 'llDrugstore'", LinearLayout.class);
    llDrugstoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvDrugstore = Utils.findRequiredViewAsType(source, R.id.tv_drugstore, "field 'tvDrugstore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SeeDoctorActivity target = this.target;
    // Throws on a second call, because the target reference is gone after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so from here on this binder counts as unbound even if a later
    // step throws.
    this.target = null;

    target.ntb = null;
    target.healthdata = null;
    target.choosepart = null;
    target.uncomfortablepart = null;
    target.symptoms = null;
    target.symptom = null;
    target.btnConfirm = null;
    target.gridview = null;
    target.etDesc = null;
    target.lineUncomfortablepart = null;
    target.lineSymptom = null;
    target.llDisease = null;
    target.cbPregnancy = null;
    target.cbLactation = null;
    target.llPregnancy = null;
    target.llLactation = null;
    target.llProgram = null;
    target.llProcess = null;
    target.tvProcess = null;
    target.llDrugstore = null;
    target.tvDrugstore = null;

    // Listeners go last because each anonymous listener captures the activity; removing them keeps
    // the still-attached views from holding it after unbinding.
    healthdataView.setOnClickListener(null);
    healthdataView = null;
    choosepartView.setOnClickListener(null);
    choosepartView = null;
    symptomView.setOnClickListener(null);
    symptomView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
    llDiseaseView.setOnClickListener(null);
    llDiseaseView = null;
    llProgramView.setOnClickListener(null);
    llProgramView = null;
    llProcessView.setOnClickListener(null);
    llProcessView = null;
    llDrugstoreView.setOnClickListener(null);
    llDrugstoreView = null;
  }
}
