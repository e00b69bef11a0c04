/*
 * Connects FeedBackActivity's view fields to its layout and routes clicks on the confirm button
 * and the time row to the activity's onClick. Those two views are also kept in fields of their
 * own. This lets unbind detach their listeners after it has nulled the activity's references.
 */
package com.daldevel.sthealth.ui.zone.activity;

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
import com.daldevel.sthealth.commonwidget.NormalTitleBar;
import com.daldevel.sthealth.commonwidget.flowlayout.TagFlowLayout;

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  /**
   * Holds the confirm button so unbind can remove its click listener.
   */
  private View view2131296315;

  /**
   * Holds the time row so unbind can remove its click listener.
   */
  private View view2131296660;

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    // Uses the activity window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    View view;
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    view2131296315 = view;
    // Clicks pass through DebouncingOnClickListener, which ignores rapid repeat clicks, and then
    // reach target.onClick with the clicked view. onClick uses that view's id to tell confirm
    // apart from the time row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // The time row serves both as the llTime field and as a click source, so its lookup text names
    // both the field and the method.
    view = Utils.findRequiredView(source, R.id.ll_time, "field 'llTime' and method 'onClick'");
    target.llTime = Utils.castView(view, R.id.ll_time, "field 'llTime'", LinearLayout.class);
    view2131296660 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", EditText.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", EditText.class);
    target.tagsFirst = Utils.findRequiredViewAsType(source, R.id.tags_first, "field 'tagsFirst'", TagFlowLayout.class);
    target.tagsSecond = Utils.findRequiredViewAsType(source, R.id.tags_second, "field 'tagsSecond'", TagFlowLayout.class);
    target.llBeorder = Utils.findRequiredViewAsType(source, R.id.ll_beorder, "field 'llBeorder'", LinearLayout.class);
    target.llDegree = Utils.findRequiredViewAsType(source, R.id.ll_degree, "field 'llDegree'", LinearLayout.class);
    target.seekbarDegree = Utils.findRequiredViewAsType(source, R.id.seekbar_degree, "field 'seekbarDegree'", SeekBar.class);
    target.tvDegree = Utils.findRequiredViewAsType(source, R.id.tv_degree, "field 'tvDegree'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackActivity target = this.target;
    // Because target is cleared on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ntb = null;
    target.btnConfirm = null;
    target.tvTime = null;
    target.llTime = null;
    target.tvName = null;
    target.tvDesc = null;
    target.tagsFirst = null;
    target.tagsSecond = null;
    target.llBeorder = null;
    target.llDegree = null;
    target.seekbarDegree = null;
    target.tvDegree = null;

    // The stored view references are the only handles left after the fields are nulled, and are
    // used here to detach both click listeners.
    view2131296315.setOnClickListener(null);
    view2131296315 = null;
    view2131296660.setOnClickListener(null);
    view2131296660 = null;
  }
}
