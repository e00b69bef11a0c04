/*
 * Binds the eight views of SeeDoctorRecordActivity's layout into its fields, with no click
 * handling: the title bar, empty image, two record lists, refresh layout and three containers.
 * Each lookup is required and fails with an exception naming the field if the id is absent or of
 * another type; unbind nulls the fields again and may be called only once.
 */
package com.daldevel.sthealth.ui.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;

public class SeeDoctorRecordActivity_ViewBinding implements Unbinder {
  private SeeDoctorRecordActivity target;

  @UiThread
  public SeeDoctorRecordActivity_ViewBinding(SeeDoctorRecordActivity target) {
    // Searches the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SeeDoctorRecordActivity_ViewBinding(SeeDoctorRecordActivity target, View source) {
    // The target is stored only so unbind can later null these same fields.
    this.target = target;

    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.imgEmpty = Utils.findRequiredViewAsType(source, R.id.img_empty, "field 'imgEmpty'", ImageView.class);
    target.ryDoing = Utils.findRequiredViewAsType(source, R.id.ry_doing, "field 'ryDoing'", RecyclerView.class);
    target.ryDone = Utils.findRequiredViewAsType(source, R.id.ry_done, "field 'ryDone'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipfreshlayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.llDoing = Utils.findRequiredViewAsType(source, R.id.ll_doing, "field 'llDoing'", LinearLayout.class);
    target.llDone = Utils.findRequiredViewAsType(source, R.id.ll_done, "field 'llDone'", LinearLayout.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SeeDoctorRecordActivity target = this.target;
    // A second unbind throws because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ntb = null;
    target.imgEmpty = null;
    target.ryDoing = null;
    target.ryDone = null;
    target.mSwipeRefreshLayout = null;
    target.llDoing = null;
    target.llDone = null;
    target.llRoot = null;
  }
}
