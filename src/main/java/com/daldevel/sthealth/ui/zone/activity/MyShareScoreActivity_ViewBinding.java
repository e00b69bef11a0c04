/*
 * Connects the fields of MyShareScoreActivity to views found by id in a source view, and later
 * disconnects them. The constructor looks up each required view, casts it to the field's type and
 * stores it on the activity. The extract text view also gets a debounced click listener that calls
 * the activity's onClick. unbind may run once per binding: it clears the target first, then nulls
 * every field and removes the listener.
 */
package com.daldevel.sthealth.ui.zone.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;

public class MyShareScoreActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private MyShareScoreActivity target;

  /**
   * Kept apart from target.tvExtract so unbind can still remove the click listener after the
   * target's fields are nulled.
   */
  private View tvExtractView;

  @UiThread
  public MyShareScoreActivity_ViewBinding(MyShareScoreActivity target) {
    // Uses the window's decor view as the search root, so ids are looked up across the whole
    // activity content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyShareScoreActivity_ViewBinding(final MyShareScoreActivity target, View source) {
    this.target = target;

    View view;
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvDesc2 = Utils.findRequiredViewAsType(source, R.id.tv_desc2, "field 'tvDesc2'", TextView.class);
    // Looked up as a plain View first because the same instance serves as both the typed field and
    // the click source.
    view = Utils.findRequiredView(source, R.id.tv_extract, "field 'tvExtract' and method 'onClick'");
    target.tvExtract = Utils.castView(view, R.id.tv_extract, "field 'tvExtract'", TextView.class);
    tvExtractView = view;
    // Rapid repeated clicks are filtered before doClick, which calls the activity's no-argument
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyShareScoreActivity target = this.target;
    // A second call fails here instead of writing to an already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ntb = null;
    target.tvMoney = null;
    target.tvDesc = null;
    target.tvDesc2 = null;
    target.tvExtract = null;
    target.llRoot = null;
    target.recyclerView = null;

    tvExtractView.setOnClickListener(null);
    tvExtractView = null;
  }
}
