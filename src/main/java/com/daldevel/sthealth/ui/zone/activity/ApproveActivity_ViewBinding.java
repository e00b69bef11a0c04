/*
 * Fills ApproveActivity's view fields with views found by id in a source view, and sends clicks on
 * seven of them to target.onClick; unbind undoes all of it. The one-argument constructor uses the
 * activity window's decor view as the source. Each clickable view is also kept in its own field,
 * so unbind can remove its listener after clearing the target's fields. unbind may run only once.
 */
package com.daldevel.sthealth.ui.zone.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;

public class ApproveActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  private ApproveActivity target;

  /**
   * The seven views that received click listeners, kept only so unbind can detach them.
   */
  private View btnAutherizedView;
  private View btnCommitView;
  private View llTypeView;
  private View imgDeleteFrontView;
  private View rlFrontView;
  private View imgDeleteReverseView;
  private View rlReverseView;

  @UiThread
  public ApproveActivity_ViewBinding(ApproveActivity target) {
    // Binds against the whole window, so every id must exist in the layout the activity has set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApproveActivity_ViewBinding(final ApproveActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired and castView helpers throw if the id is missing from source or the view has
    // another type, putting the quoted field description in the message.
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    view = Utils.findRequiredView(source, R.id.btn_autherized, "field 'btnAutherized' and method 'onClick'");
    target.btnAutherized = Utils.castView(view, R.id.btn_autherized, "field 'btnAutherized'", Button.class);
    btnAutherizedView = view;
    // DebouncingOnClickListener ignores further clicks until a re-enable task, posted after the
    // accepted click, has run on the main thread; taps landing in that gap never reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven listeners call the same onClick, which picks its action by switching on the
        // view id.
        target.onClick(p0);
      }
    });
    target.llUnautherized = Utils.findRequiredViewAsType(source, R.id.ll_unautherized, "field 'llUnautherized'", LinearLayout.class);
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", EditText.class);
    target.etIdnum = Utils.findRequiredViewAsType(source, R.id.et_idnum, "field 'etIdnum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onClick'");
    target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", Button.class);
    btnCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llAutherized = Utils.findRequiredViewAsType(source, R.id.ll_autherized, "field 'llAutherized'", LinearLayout.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.imgFront = Utils.findRequiredViewAsType(source, R.id.img_front, "field 'imgFront'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_deletefront, "field 'imgDeletefront' and method 'onClick'");
    target.imgDeletefront = Utils.castView(view, R.id.img_deletefront, "field 'imgDeletefront'", ImageView.class);
    imgDeleteFrontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_front, "field 'rlFront' and method 'onClick'");
    target.rlFront = Utils.castView(view, R.id.rl_front, "field 'rlFront'", RelativeLayout.class);
    rlFrontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imgReverse = Utils.findRequiredViewAsType(source, R.id.img_reverse, "field 'imgReverse'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_deletereverse, "field 'imgDeletereverse' and method 'onClick'");
    target.imgDeletereverse = Utils.castView(view, R.id.img_deletereverse, "field 'imgDeletereverse'", ImageView.class);
    imgDeleteReverseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_reverse, "field 'rlReverse' and method 'onClick'");
    target.rlReverse = Utils.castView(view, R.id.rl_reverse, "field 'rlReverse'", RelativeLayout.class);
    rlReverseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_type, "field 'llType' and method 'onClick'");
    target.llType = Utils.castView(view, R.id.ll_type, "field 'llType'", LinearLayout.class);
    llTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvFront = Utils.findRequiredViewAsType(source, R.id.tv_front, "field 'tvFront'", TextView.class);
    target.tvReverse = Utils.findRequiredViewAsType(source, R.id.tv_reverse, "field 'tvReverse'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApproveActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views once the bindings are
    // released.
    target.ntb = null;
    target.btnAutherized = null;
    target.llUnautherized = null;
    target.etUsername = null;
    target.etIdnum = null;
    target.btnCommit = null;
    target.llAutherized = null;
    target.tvState = null;
    target.imgFront = null;
    target.imgDeletefront = null;
    target.rlFront = null;
    target.imgReverse = null;
    target.imgDeletereverse = null;
    target.rlReverse = null;
    target.tvType = null;
    target.llType = null;
    target.tvFront = null;
    target.tvReverse = null;

    // Each listener is an anonymous class holding target, so detaching it stops the views from
    // keeping the activity reachable.
    btnAutherizedView.setOnClickListener(null);
    btnAutherizedView = null;
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
    imgDeleteFrontView.setOnClickListener(null);
    imgDeleteFrontView = null;
    rlFrontView.setOnClickListener(null);
    rlFrontView = null;
    imgDeleteReverseView.setOnClickListener(null);
    imgDeleteReverseView = null;
    rlReverseView.setOnClickListener(null);
    rlReverseView = null;
    llTypeView.setOnClickListener(null);
    llTypeView = null;
  }
}
