/*
 * Connects HealthDataActivity's annotated fields to views found under a root view, and routes taps
 * on the birthday, birthplace and vegetarian row to target.onClick. unbind undoes this by clearing
 * every field and detaching the three click listeners. The constructor must run before the
 * activity uses any bound field.
 */
package com.daldevel.sthealth.ui.health.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;
import com.daldevel.sthealth.commonwidget.SmoothCheckBox;

public class HealthDataActivity_ViewBinding implements Unbinder {
  private HealthDataActivity target;

  /**
   * The three click-bound views are kept so unbind can remove their listeners.
   */
  private View view2131296303;

  private View view2131296304;

  private View view2131296665;

  @UiThread
  public HealthDataActivity_ViewBinding(HealthDataActivity target) {
    // Uses the activity's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HealthDataActivity_ViewBinding(final HealthDataActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type; the text
    // names the field in that error.
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", EditText.class);
    target.ck_male = Utils.findRequiredViewAsType(source, R.id.male, "field 'ck_male'", SmoothCheckBox.class);
    target.ck_female = Utils.findRequiredViewAsType(source, R.id.female, "field 'ck_female'", SmoothCheckBox.class);
    // Found as a plain view first because it serves both as the field and as the click source.
    view = Utils.findRequiredView(source, R.id.birthday, "field 'mBirthday' and method 'onClick'");
    target.mBirthday = Utils.castView(view, R.id.birthday, "field 'mBirthday'", TextView.class);
    view2131296303 = view;
    // A debouncing listener is used so rapid repeat taps do not reach onClick twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.weight = Utils.findRequiredViewAsType(source, R.id.weight, "field 'weight'", EditText.class);
    target.tvRecord1 = Utils.findRequiredViewAsType(source, R.id.tv_record1, "field 'tvRecord1'", TextView.class);
    target.weightrecord = Utils.findRequiredViewAsType(source, R.id.weightrecord, "field 'weightrecord'", TextView.class);
    target.height = Utils.findRequiredViewAsType(source, R.id.height, "field 'height'", EditText.class);
    target.tvRecord2 = Utils.findRequiredViewAsType(source, R.id.tv_record2, "field 'tvRecord2'", TextView.class);
    target.heightrecord = Utils.findRequiredViewAsType(source, R.id.heightrecord, "field 'heightrecord'", TextView.class);
    target.profession = Utils.findRequiredViewAsType(source, R.id.profession, "field 'profession'", EditText.class);
    target.etBust = Utils.findRequiredViewAsType(source, R.id.et_bust, "field 'etBust'", EditText.class);
    target.etWaist = Utils.findRequiredViewAsType(source, R.id.et_waist, "field 'etWaist'", EditText.class);
    target.etHips = Utils.findRequiredViewAsType(source, R.id.et_hips, "field 'etHips'", EditText.class);
    view = Utils.findRequiredView(source, R.id.birthplace, "field 'birthplace' and method 'onClick'");
    target.birthplace = Utils.castView(view, R.id.birthplace, "field 'birthplace'", TextView.class);
    view2131296304 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.tvYesorno = Utils.findRequiredViewAsType(source, R.id.tv_yesorno, "field 'tvYesorno'", TextView.class);
    target.imgs = Utils.findRequiredViewAsType(source, R.id.imgs, "field 'imgs'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_vegetarian, "field 'llVegetarian' and method 'onClick'");
    target.llVegetarian = Utils.castView(view, R.id.ll_vegetarian, "field 'llVegetarian'", LinearLayout.class);
    view2131296665 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.tvMale = Utils.findRequiredViewAsType(source, R.id.tv_male, "field 'tvMale'", TextView.class);
    target.tvFemale = Utils.findRequiredViewAsType(source, R.id.tv_female, "field 'tvFemale'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HealthDataActivity target = this.target;
    // A second unbind throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding views after unbinding.
    target.ntb = null;
    target.username = null;
    target.ck_male = null;
    target.ck_female = null;
    target.mBirthday = null;
    target.weight = null;
    target.tvRecord1 = null;
    target.weightrecord = null;
    target.height = null;
    target.tvRecord2 = null;
    target.heightrecord = null;
    target.profession = null;
    target.etBust = null;
    target.etWaist = null;
    target.etHips = null;
    target.birthplace = null;
    target.mRecyclerView = null;
    target.tvYesorno = null;
    target.imgs = null;
    target.llVegetarian = null;
    target.llRoot = null;
    target.tvMale = null;
    target.tvFemale = null;

    // Listeners are removed so the views no longer reference the activity.
    view2131296303.setOnClickListener(null);
    view2131296303 = null;
    view2131296304.setOnClickListener(null);
    view2131296304 = null;
    view2131296665.setOnClickListener(null);
    view2131296665 = null;
  }
}
