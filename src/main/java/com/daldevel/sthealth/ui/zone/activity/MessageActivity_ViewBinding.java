/*
 * Fills MessageActivity's view fields with views found by id under a root view. It routes clicks
 * on the delete text to the activity's onClick, and unbind clears every field and the listener.
 */
package com.daldevel.sthealth.ui.zone.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;
import com.daldevel.sthealth.commonwidget.SmoothCheckBox;
import com.daldevel.sthealth.commonwidget.SwitchButton;

public class MessageActivity_ViewBinding implements Unbinder {
  private MessageActivity target;

  private View tvDeleteView;

  @UiThread
  public MessageActivity_ViewBinding(MessageActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageActivity_ViewBinding(final MessageActivity target, View source) {
    this.target = target;

    View view;
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.imgEmpty = Utils.findRequiredViewAsType(source, R.id.img_empty, "field 'imgEmpty'", ImageView.class);
    target.mSwitchButton = Utils.findRequiredViewAsType(source, R.id.switchButton, "field 'mSwitchButton'", SwitchButton.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.selectall = Utils.findRequiredViewAsType(source, R.id.selectall, "field 'selectall'", LinearLayout.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipfreshlayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mCheckbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mCheckbox'", SmoothCheckBox.class);
    // tv_delete is found once as a plain View. The same instance is cast into tvDelete and kept in
    // tvDeleteView so its listener can be removed in unbind.
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onClick'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    tvDeleteView = view;
    // Clicks go through ButterKnife's debouncing listener, which lets one click through at a time
    // before calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ntb = null;
    target.imgEmpty = null;
    target.mSwitchButton = null;
    target.mRecyclerView = null;
    target.selectall = null;
    target.mSwipeRefreshLayout = null;
    target.mCheckbox = null;
    target.tvDelete = null;
    target.tvState = null;

    // Removing the listener drops the reference to the activity held by the anonymous click
    // handler.
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
  }
}
