/*
 * Binds the views of a MyVipActivity layout to the activity's fields, wires three of them to its
 * onClick handler, and later undoes all of it in unbind. The constructor looks up each view by id
 * under a root view and fails on any view that is missing or of the wrong type. It also keeps the
 * three clickable views in this object so that unbind can detach their listeners. Construction
 * must happen before the activity touches its view fields, and unbind can run only once per
 * instance.
 */
package com.daldevel.sthealth.ui.zone.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.commonwidget.NavigationTabStrip;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;

public class MyVipActivity_ViewBinding implements Unbinder {
  /**
   * This is the activity whose fields get filled; it becomes null after unbind, which is how a
   * second unbind is detected.
   */
  private MyVipActivity target;

  /**
   * Raw view behind btnBevip, held only so unbind can remove its click listener; the two View
   * fields below do the same for tvAgreement and tvInvite.
   */
  private View btnBevipView;

  private View tvAgreementView;

  private View tvInviteView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set when this runs.
   */
  @UiThread
  public MyVipActivity_ViewBinding(MyVipActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if the id is absent under source or the view has another type, and
   * the quoted field name goes into the message. A layout change that drops or retypes one of
   * these ids therefore fails here rather than later.
   */
  @UiThread
  public MyVipActivity_ViewBinding(final MyVipActivity target, View source) {
    this.target = target;

    View view;
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.navigationTabStrip = Utils.findRequiredViewAsType(source, R.id.nts, "field 'navigationTabStrip'", NavigationTabStrip.class);
    target.avator = Utils.findRequiredViewAsType(source, R.id.avator, "field 'avator'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.msg = Utils.findRequiredViewAsType(source, R.id.msg, "field 'msg'", TextView.class);
    // Finds and casts in two steps so the untyped view can be kept for listener cleanup as well as
    // assigned to the typed field.
    view = Utils.findRequiredView(source, R.id.btn_bevip, "field 'btnBevip' and method 'onClick'");
    target.btnBevip = Utils.castView(view, R.id.btn_bevip, "field 'btnBevip'", Button.class);
    btnBevipView = view;
    // All three listeners forward to the same target.onClick, which must tell the views apart by
    // id; the debouncing base drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvPrice2 = Utils.findRequiredViewAsType(source, R.id.tv_price2, "field 'tvPrice2'", TextView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.ll_rootview, "field 'rootView'", LinearLayout.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", AppCompatCheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_agreement, "field 'tvAgreement' and method 'onClick'");
    target.tvAgreement = Utils.castView(view, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    tvAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llAgreement = Utils.findRequiredViewAsType(source, R.id.ll_agreement, "field 'llAgreement'", LinearLayout.class);
    target.llInvite = Utils.findRequiredViewAsType(source, R.id.ll_invite, "field 'llInvite'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_invite, "field 'tvInvite' and method 'onClick'");
    target.tvInvite = Utils.castView(view, R.id.tv_invite, "field 'tvInvite'", TextView.class);
    tvInviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llState = Utils.findRequiredViewAsType(source, R.id.ll_state, "field 'llState'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyVipActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets so any later unbind call hits the check above.
    this.target = null;

    target.ntb = null;
    target.navigationTabStrip = null;
    target.avator = null;
    target.tvName = null;
    target.tvStatus = null;
    target.tvTime = null;
    target.msg = null;
    target.btnBevip = null;
    target.mRecyclerView = null;
    target.tvPrice = null;
    target.tvPrice2 = null;
    target.rootView = null;
    target.checkbox = null;
    target.tvAgreement = null;
    target.llAgreement = null;
    target.llInvite = null;
    target.tvInvite = null;
    target.llState = null;

    // The listeners capture the activity, so they are detached here; otherwise the views would
    // keep the activity reachable.
    btnBevipView.setOnClickListener(null);
    btnBevipView = null;
    tvAgreementView.setOnClickListener(null);
    tvAgreementView = null;
    tvInviteView.setOnClickListener(null);
    tvInviteView = null;
  }
}
