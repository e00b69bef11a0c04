/*
 * Connects GuideThreefragment's experience field to its view and routes that view's clicks to the
 * fragment's onClick through a debouncing listener. The found view is also kept in experienceView
 * so unbind can detach the listener as well as null the field. Unbind is allowed once.
 */
package com.daldevel.sthealth.ui.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldevel.sthealth.R;

public class GuideThreefragment_ViewBinding implements Unbinder {
  private GuideThreefragment target;

  /**
   * Kept apart from target.experience because the target reference is dropped on unbind while the
   * listener still has to be removed.
   */
  private View experienceView;

  @UiThread
  public GuideThreefragment_ViewBinding(final GuideThreefragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.experience, "field 'experience' and method 'onClick'");
    target.experience = Utils.castView(view, R.id.experience, "field 'experience'", RelativeLayout.class);
    experienceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideThreefragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.experience = null;

    experienceView.setOnClickListener(null);
    experienceView = null;
  }
}
