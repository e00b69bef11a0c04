/*
 * Connects ChooseFourSymptomActivity to its layout. The constructor looks up each view by id from
 * the source view, casts it and stores it in the matching activity field, and attaches click
 * listeners for the example image, the add button and the next button that all forward to the
 * activity's onClick. The three clicked views are kept in fields so unbind can detach their
 * listeners. unbind must follow the constructor and may run only once; it clears every field it
 * set.
 */
package com.daldevel.sthealth.ui.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;
import com.daldevel.sthealth.commonwidget.flowlayout.TagFlowLayout;

/**
 * Implements Unbinder so the owner can release the bound views through unbind.
 */
public class ChooseFourSymptomActivity_ViewBinding implements Unbinder {
  private ChooseFourSymptomActivity target;

  /**
   * Views whose click listeners were set, kept so unbind can remove those listeners.
   */
  private View view2131296546;

  private View view2131296311;

  private View view2131296320;

  /**
   * Uses the activity window's decor view as the root to search.
   */
  @UiThread
  public ChooseFourSymptomActivity_ViewBinding(ChooseFourSymptomActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseFourSymptomActivity_ViewBinding(final ChooseFourSymptomActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming the field when the id is absent or the
    // view has another type.
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'root'", LinearLayout.class);
    target.tagsFirst = Utils.findRequiredViewAsType(source, R.id.tags_first, "field 'tagsFirst'", TagFlowLayout.class);
    target.tagsThird = Utils.findRequiredViewAsType(source, R.id.tags_third, "field 'tagsThird'", TagFlowLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.seekbarDegree = Utils.findRequiredViewAsType(source, R.id.seekbar_degree, "field 'seekbarDegree'", SeekBar.class);
    target.seekbarDuration = Utils.findRequiredViewAsType(source, R.id.seekbar_duration, "field 'seekbarDuration'", SeekBar.class);
    target.uncomfortablepart = Utils.findRequiredViewAsType(source, R.id.uncomfortablepart, "field 'uncomfortablepart'", LinearLayout.class);
    target.tvDegree = Utils.findRequiredViewAsType(source, R.id.tv_degree, "field 'tvDegree'", TextView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.llExample = Utils.findRequiredViewAsType(source, R.id.ll_example, "field 'llExample'", LinearLayout.class);
    // The example image is both a field and a click source, so it is found once, cast, stored and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.img_example, "field 'imgExample' and method 'onClick'");
    target.imgExample = Utils.castView(view, R.id.img_example, "field 'imgExample'", ImageView.class);
    view2131296546 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap runs onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvExample = Utils.findRequiredViewAsType(source, R.id.tv_example, "field 'tvExample'", TextView.class);
    target.llBtn = Utils.findRequiredViewAsType(source, R.id.ll_btn, "field 'llBtn'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'onClick'");
    target.btnAdd = Utils.castView(view, R.id.btn_add, "field 'btnAdd'", Button.class);
    view2131296311 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // btn_next has no field; only its listener is bound.
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onClick'");
    view2131296320 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Throws if called twice; target is cleared first, then every bound field, then each listener is
   * removed so the views no longer reference the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    ChooseFourSymptomActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ntb = null;
    target.root = null;
    target.tagsFirst = null;
    target.tagsThird = null;
    target.mRecyclerView = null;
    target.seekbarDegree = null;
    target.seekbarDuration = null;
    target.uncomfortablepart = null;
    target.tvDegree = null;
    target.tvDuration = null;
    target.tvDesc = null;
    target.llExample = null;
    target.imgExample = null;
    target.tvExample = null;
    target.llBtn = null;
    target.btnAdd = null;

    view2131296546.setOnClickListener(null);
    view2131296546 = null;
    view2131296311.setOnClickListener(null);
    view2131296311 = null;
    view2131296320.setOnClickListener(null);
    view2131296320 = null;
  }
}
