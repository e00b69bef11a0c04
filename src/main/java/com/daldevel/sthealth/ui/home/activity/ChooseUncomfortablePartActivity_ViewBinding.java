/*
 * Connects ChooseUncomfortablePartActivity to its layout. The constructor looks up each bound view
 * by id in the source view, which is the window's decor view by default, and assigns it to the
 * matching field. btn_add and btn_next send their clicks to target.onClick through
 * DebouncingOnClickListener. unbind clears those fields and listeners, and calling it a second
 * time throws.
 */
package com.daldevel.sthealth.ui.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;
import com.daldevel.sthealth.commonwidget.flowlayout.TagFlowLayout;

public class ChooseUncomfortablePartActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private ChooseUncomfortablePartActivity target;

  /**
   * The two click views are kept so unbind can detach their listeners.
   */
  private View view2131296311;

  private View view2131296320;

  @UiThread
  public ChooseUncomfortablePartActivity_ViewBinding(ChooseUncomfortablePartActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseUncomfortablePartActivity_ViewBinding(final ChooseUncomfortablePartActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given type.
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
    target.llBtn = Utils.findRequiredViewAsType(source, R.id.ll_btn, "field 'llBtn'", LinearLayout.class);
    // btn_add is both a field and a click target, so it is found once, cast for the field and then
    // given a listener.
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'onClick'");
    target.btnAdd = Utils.castView(view, R.id.btn_add, "field 'btnAdd'", Button.class);
    view2131296311 = view;
    // The debouncing listener drops rapid repeated clicks, so a double tap does not add the same
    // part twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // btn_next has no field; only its click is bound.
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
    ChooseUncomfortablePartActivity target = this.target;
    // Guards against a second unbind, which would otherwise clear already-null fields.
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
    target.llBtn = null;
    target.btnAdd = null;

    // Detaching the listeners stops later clicks from reaching the activity after its fields have
    // been cleared.
    view2131296311.setOnClickListener(null);
    view2131296311 = null;
    view2131296320.setOnClickListener(null);
    view2131296320 = null;
  }
}
