/*
 * Binds UserDataActivity's annotated fields to the views with matching ids under a root view. It
 * also wires the avatar, username, gender and age rows to the activity's onClick(View) through
 * debounced listeners. unbind() nulls those fields, detaches the four listeners and throws if
 * called a second time.
 */
package com.daldevel.sthealth.ui.zone.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

public class UserDataActivity_ViewBinding implements Unbinder {
  private UserDataActivity target;

  /**
   * Only the four rows that got click listeners are remembered, so that unbind() can detach them.
   */
  private View avatorView;

  private View usernameView;

  private View genderView;

  private View ageView;

  /**
   * Searches from the window's decor view, so the activity's layout must already be set.
   */
  @UiThread
  public UserDataActivity_ViewBinding(UserDataActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserDataActivity_ViewBinding(final UserDataActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, quoting its field description, if the id is missing or the view has
    // another type, so the layout must contain all ten ids.
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.ivAvator = Utils.findRequiredViewAsType(source, R.id.iv_avator, "field 'ivAvator'", ImageView.class);
    // A clickable row is fetched once, stored on the activity and kept locally for unbinding.
    view = Utils.findRequiredView(source, R.id.avator, "field 'avator' and method 'onClick'");
    target.avator = Utils.castView(view, R.id.avator, "field 'avator'", LinearLayout.class);
    avatorView = view;
    // Forwards to the single onClick, which switches on the view's id. The captured target keeps
    // the activity reachable until unbind().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", EditText.class);
    view = Utils.findRequiredView(source, R.id.username, "field 'username' and method 'onClick'");
    target.username = Utils.castView(view, R.id.username, "field 'username'", LinearLayout.class);
    usernameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tvGender'", TextView.class);
    view = Utils.findRequiredView(source, R.id.gender, "field 'gender' and method 'onClick'");
    target.gender = Utils.castView(view, R.id.gender, "field 'gender'", LinearLayout.class);
    genderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.tvInvitednum = Utils.findRequiredViewAsType(source, R.id.tv_invitednum, "field 'tvInvitednum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.age, "field 'age' and method 'onClick'");
    target.age = Utils.castView(view, R.id.age, "field 'age'", LinearLayout.class);
    ageView = view;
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
    UserDataActivity target = this.target;
    // Nulling target first makes any repeated unbind() throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ntb = null;
    target.ivAvator = null;
    target.avator = null;
    target.etUsername = null;
    target.username = null;
    target.tvGender = null;
    target.gender = null;
    target.tvAge = null;
    target.tvInvitednum = null;
    target.age = null;

    // Detaching the listeners drops the references they hold to the activity.
    avatorView.setOnClickListener(null);
    avatorView = null;
    usernameView.setOnClickListener(null);
    usernameView = null;
    genderView.setOnClickListener(null);
    genderView = null;
    ageView.setOnClickListener(null);
    ageView = null;
  }
}
