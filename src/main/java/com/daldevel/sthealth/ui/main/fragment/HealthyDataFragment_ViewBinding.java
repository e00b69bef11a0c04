/*
 * Wires HealthyDataFragment's fields to its layout. Eight entry rows are found by id, cast to
 * LinearLayout and given debouncing click listeners that call the fragment's onClick with the
 * clicked view. Five labels and the recycler view are bound by type. Each clickable row is also
 * kept in a private field of this class so unbind can remove its listener after the fragment
 * fields are nulled. The constructor must find every listed id in source, and unbind works once; a
 * second call throws IllegalStateException.
 */
package com.daldevel.sthealth.ui.main.fragment;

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

public class HealthyDataFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; the null check there rejects a repeated
   * unbind.
   */
  private HealthyDataFragment target;

  /**
   * One saved row per click binding. These are the only references unbind uses to detach
   * listeners, since target's fields are cleared first.
   */
  private View mydataView;
  private View healthdataView;
  private View myrecorderView;
  private View homerecorderView;
  private View mysecretView;
  private View evaluatingView;
  private View lifeView;
  private View homevipView;

  @UiThread
  public HealthyDataFragment_ViewBinding(final HealthyDataFragment target, View source) {
    this.target = target;

    // Reused for each row: the view is found once, cast for the field, saved, then given its
    // listener, so the cast and the listener always refer to the same view.
    View view;
    // The description string names both the field and the method, so a lookup failure says which
    // binding needed the view.
    view = Utils.findRequiredView(source, R.id.mydata, "field 'mydata' and method 'onClick'");
    target.mydata = Utils.castView(view, R.id.mydata, "field 'mydata'", LinearLayout.class);
    mydataView = view;
    // Debouncing keeps rapid repeated taps from running onClick several times in quick succession.
    // The clicked view is passed on so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.healthdata, "field 'healthdata' and method 'onClick'");
    target.healthdata = Utils.castView(view, R.id.healthdata, "field 'healthdata'", LinearLayout.class);
    healthdataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.myrecorder, "field 'myrecorder' and method 'onClick'");
    target.myrecorder = Utils.castView(view, R.id.myrecorder, "field 'myrecorder'", LinearLayout.class);
    myrecorderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.homerecorder, "field 'homerecorder' and method 'onClick'");
    target.homerecorder = Utils.castView(view, R.id.homerecorder, "field 'homerecorder'", LinearLayout.class);
    homerecorderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mysecret, "field 'mysecret' and method 'onClick'");
    target.mysecret = Utils.castView(view, R.id.mysecret, "field 'mysecret'", LinearLayout.class);
    mysecretView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.evaluating, "field 'evaluating' and method 'onClick'");
    target.evaluating = Utils.castView(view, R.id.evaluating, "field 'evaluating'", LinearLayout.class);
    evaluatingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.life, "field 'life' and method 'onClick'");
    target.life = Utils.castView(view, R.id.life, "field 'life'", LinearLayout.class);
    lifeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.homevip, "field 'homevip' and method 'onClick'");
    target.homevip = Utils.castView(view, R.id.homevip, "field 'homevip'", LinearLayout.class);
    homevipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The labels and recycler view have no listeners, so no copies of them are stored.
    target.mydatastate = Utils.findRequiredViewAsType(source, R.id.mydatastate, "field 'mydatastate'", TextView.class);
    // The field lifedatastate is bound to the view with id lifedata.
    target.lifedatastate = Utils.findRequiredViewAsType(source, R.id.lifedata, "field 'lifedatastate'", TextView.class);
    target.recorderstate = Utils.findRequiredViewAsType(source, R.id.recorderstate, "field 'recorderstate'", TextView.class);
    target.secretstate = Utils.findRequiredViewAsType(source, R.id.secretstate, "field 'secretstate'", TextView.class);
    target.healthyscore = Utils.findRequiredViewAsType(source, R.id.healthyscore, "field 'healthyscore'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  /**
   * target is captured in a local before this.target is cleared, so the field nulling below can
   * still reach the fragment.
   */
  @Override
  @CallSuper
  public void unbind() {
    HealthyDataFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these lines the fragment holds no view references from this binding.
    target.mydata = null;
    target.healthdata = null;
    target.myrecorder = null;
    target.homerecorder = null;
    target.mysecret = null;
    target.evaluating = null;
    target.life = null;
    target.homevip = null;
    target.mydatastate = null;
    target.lifedatastate = null;
    target.recorderstate = null;
    target.secretstate = null;
    target.healthyscore = null;
    target.mRecyclerView = null;

    // Listeners are removed from the saved rows, which would otherwise keep calling onClick on the
    // released target. Then the saved references are dropped.
    mydataView.setOnClickListener(null);
    mydataView = null;
    healthdataView.setOnClickListener(null);
    healthdataView = null;
    myrecorderView.setOnClickListener(null);
    myrecorderView = null;
    homerecorderView.setOnClickListener(null);
    homerecorderView = null;
    mysecretView.setOnClickListener(null);
    mysecretView = null;
    evaluatingView.setOnClickListener(null);
    evaluatingView = null;
    lifeView.setOnClickListener(null);
    lifeView = null;
    homevipView.setOnClickListener(null);
    homevipView = null;
  }
}
