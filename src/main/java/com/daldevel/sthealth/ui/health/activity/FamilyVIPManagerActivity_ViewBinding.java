/*
 * Binds FamilyVIPManagerActivity's title bar and list by id and clears them on unbind. No
 * listeners are attached, so unbind only nulls the fields.
 */
package com.daldevel.sthealth.ui.health.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;

public class FamilyVIPManagerActivity_ViewBinding implements Unbinder {
  private FamilyVIPManagerActivity target;

  @UiThread
  public FamilyVIPManagerActivity_ViewBinding(FamilyVIPManagerActivity target) {
    // The decor view is the search root, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FamilyVIPManagerActivity_ViewBinding(FamilyVIPManagerActivity target, View source) {
    this.target = target;

    // Throws IllegalStateException if either id is missing from the layout or has the wrong type.
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FamilyVIPManagerActivity target = this.target;
    // Marks the binding as spent, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ntb = null;
    target.mRecyclerView = null;
  }
}
