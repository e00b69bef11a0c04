/*
 * Finds each view that the AddMedicalHistoryActivity fields need inside a root view and assigns it
 * to the activity. It also wires the date row, area row, add button and confirm button to the
 * activity's single onClick handler. The constructor must run after the layout is in place,
 * because every lookup is required and fails if its id is missing or has another type. unbind
 * reverses this: it drops the activity reference, nulls every field it filled and detaches the
 * four click listeners. It may be called only once.
 */
package com.daldevel.sthealth.ui.health.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.commonwidget.MyGridView;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;
import com.daldevel.sthealth.commonwidget.ProperRatingBar;
import com.daldevel.sthealth.commonwidget.flowlayout.TagFlowLayout;

public class AddMedicalHistoryActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value here is how a second unbind is
   * detected.
   */
  private AddMedicalHistoryActivity target;

  /**
   * The four views below are kept only so unbind can still reach them to remove listeners after
   * the matching activity fields have been nulled.
   */
  private View llDateView;

  private View llAreaView;

  private View btnAddView;

  private View btnConfirmView;

  @UiThread
  public AddMedicalHistoryActivity_ViewBinding(AddMedicalHistoryActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddMedicalHistoryActivity_ViewBinding(final AddMedicalHistoryActivity target,
      View source) {
    this.target = target;

    View view;
    // A required lookup throws with the quoted description when the id is absent or the view is
    // not of the given class, so a layout mismatch fails here rather than as a later null field.
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    // Clickable views are found untyped first and then cast, so the same View instance is stored
    // in the field, saved for unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.ll_date, "field 'llDate' and method 'onClick'");
    target.llDate = Utils.castView(view, R.id.ll_date, "field 'llDate'", LinearLayout.class);
    llDateView = view;
    // The debouncing listener ignores a click that arrives while a previous debounced click is
    // still pending, so a double tap runs onClick once; the shared handler must tell the views
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etHospital = Utils.findRequiredViewAsType(source, R.id.et_hospital, "field 'etHospital'", EditText.class);
    target.llHospital = Utils.findRequiredViewAsType(source, R.id.ll_hospital, "field 'llHospital'", LinearLayout.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_area, "field 'llArea' and method 'onClick'");
    target.llArea = Utils.castView(view, R.id.ll_area, "field 'llArea'", LinearLayout.class);
    llAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.llAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.llName = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'llName'", LinearLayout.class);
    target.etSympton = Utils.findRequiredViewAsType(source, R.id.et_sympton, "field 'etSympton'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'onClick'");
    target.btnAdd = Utils.castView(view, R.id.btn_add, "field 'btnAdd'", TextView.class);
    btnAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tagsSympton = Utils.findRequiredViewAsType(source, R.id.tags_sympton, "field 'tagsSympton'", TagFlowLayout.class);
    target.etDesc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'etDesc'", EditText.class);
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", MyGridView.class);
    target.tagsFirst = Utils.findRequiredViewAsType(source, R.id.tags_first, "field 'tagsFirst'", TagFlowLayout.class);
    target.tagsSecond = Utils.findRequiredViewAsType(source, R.id.tags_second, "field 'tagsSecond'", TagFlowLayout.class);
    target.seekbarDegree = Utils.findRequiredViewAsType(source, R.id.seekbar_degree, "field 'seekbarDegree'", SeekBar.class);
    target.tvDegree = Utils.findRequiredViewAsType(source, R.id.tv_degree, "field 'tvDegree'", TextView.class);
    target.llDegree = Utils.findRequiredViewAsType(source, R.id.ll_degree, "field 'llDegree'", LinearLayout.class);
    target.pbbar = Utils.findRequiredViewAsType(source, R.id.pbbar, "field 'pbbar'", ProperRatingBar.class);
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
    AddMedicalHistoryActivity target = this.target;
    // A second call fails loudly, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding stops holding the activity before the per-field cleanup runs.
    this.target = null;

    target.ntb = null;
    target.tvDate = null;
    target.llDate = null;
    target.etHospital = null;
    target.llHospital = null;
    target.tvArea = null;
    target.llArea = null;
    target.etAddress = null;
    target.llAddress = null;
    target.etName = null;
    target.llName = null;
    target.etSympton = null;
    target.btnAdd = null;
    target.tagsSympton = null;
    target.etDesc = null;
    target.gridview = null;
    target.tagsFirst = null;
    target.tagsSecond = null;
    target.seekbarDegree = null;
    target.tvDegree = null;
    target.llDegree = null;
    target.pbbar = null;
    target.btnConfirm = null;

    // Each anonymous listener captures target, so leaving it on the view would keep the activity
    // reachable; the saved views are used because the activity fields were just nulled.
    llDateView.setOnClickListener(null);
    llDateView = null;
    llAreaView.setOnClickListener(null);
    llAreaView = null;
    btnAddView.setOnClickListener(null);
    btnAddView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
