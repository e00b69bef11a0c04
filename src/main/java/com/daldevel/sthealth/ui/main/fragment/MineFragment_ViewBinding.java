/*
 * Connects MineFragment's view fields to the views in its layout and routes clicks to
 * target.onClick. The constructor looks up 25 views by id. 16 of them also get a debouncing click
 * listener and are kept in the fields below, and the other 9 are only assigned. unbind reverses
 * this once: it nulls every fragment field, removes each listener and drops its own references. A
 * second call to unbind throws.
 */
package com.daldevel.sthealth.ui.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.commonwidget.MObservableScrollView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value afterwards marks the binding as already released.
   */
  private MineFragment target;
  /**
   * The click-bound views are kept only so unbind can remove their listeners.
   */
  private View avatorView;
  private View llShareView;
  private View llCouponView;
  private View ordersView;
  private View signinView;
  private View latestrecordView;
  private View addressView;
  private View inviteView;
  private View expenselistView;
  private View addcontactsView;
  private View approveView;
  private View manageView;
  private View tvLoginView;
  private View serviceView;
  private View setupView;
  private View llVipView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming the field when ll_msg is missing from source; a view of
    // the wrong type fails the same way.
    target.llMsg = Utils.findRequiredViewAsType(source, R.id.ll_msg, "field 'llMsg'", LinearLayout.class);
    // The description names both the field and the method, and appears in the exception if the id
    // is missing.
    view = Utils.findRequiredView(source, R.id.ll_coupon, "field 'llCoupon' and method 'onClick'");
    target.llCoupon = Utils.castView(view, R.id.ll_coupon, "field 'llCoupon'", LinearLayout.class);
    // Kept so unbind can clear the listener on this same view.
    llCouponView = view;
    // The debouncing listener drops further clicks until the main thread re-enables them. Its
    // enabled flag is shared across all such listeners, so a quick second tap on any bound view is
    // also dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All 16 listeners call the same target.onClick, so the fragment must tell the sources
        // apart, for example by the clicked view's id.
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share, "field 'llShare' and method 'onClick'");
    target.llShare = Utils.castView(view, R.id.ll_share, "field 'llShare'", LinearLayout.class);
    llShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // avator is cast to ImageView, and castView throws IllegalStateException if the view has a
    // different type.
    view = Utils.findRequiredView(source, R.id.avator, "field 'avator' and method 'onClick'");
    target.avator = Utils.castView(view, R.id.avator, "field 'avator'", ImageView.class);
    avatorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Display-only views are assigned without listeners, so they have no kept view for unbind.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvViptype = Utils.findRequiredViewAsType(source, R.id.tv_viptype, "field 'tvViptype'", TextView.class);
    target.tvApprove = Utils.findRequiredViewAsType(source, R.id.tv_approve, "field 'tvApprove'", TextView.class);
    target.tvIssign = Utils.findRequiredViewAsType(source, R.id.tv_issign, "field 'tvIssign'", TextView.class);
    // line is taken as a plain View, so no type check applies.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    // The scroller must be an MObservableScrollView in the layout, or the cast check fails.
    target.scroller = Utils.findRequiredViewAsType(source, R.id.scroller, "field 'scroller'", MObservableScrollView.class);
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", RelativeLayout.class);
    target.vipflag = Utils.findRequiredViewAsType(source, R.id.vipflag, "field 'vipflag'", ImageView.class);
    // Each block from here on repeats the same steps for one clickable view: look it up, cast it,
    // keep it and attach the listener.
    view = Utils.findRequiredView(source, R.id.orders, "field 'orders' and method 'onClick'");
    target.orders = Utils.castView(view, R.id.orders, "field 'orders'", LinearLayout.class);
    ordersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.signin, "field 'signin' and method 'onClick'");
    target.signin = Utils.castView(view, R.id.signin, "field 'signin'", LinearLayout.class);
    signinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.latestrecord, "field 'latestrecord' and method 'onClick'");
    target.latestrecord = Utils.castView(view, R.id.latestrecord, "field 'latestrecord'", LinearLayout.class);
    latestrecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.address, "field 'address' and method 'onClick'");
    target.address = Utils.castView(view, R.id.address, "field 'address'", LinearLayout.class);
    addressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.manage, "field 'manage' and method 'onClick'");
    target.manage = Utils.castView(view, R.id.manage, "field 'manage'", LinearLayout.class);
    manageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.invite, "field 'invite' and method 'onClick'");
    target.invite = Utils.castView(view, R.id.invite, "field 'invite'", LinearLayout.class);
    inviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.expenselist, "field 'expenselist' and method 'onClick'");
    target.expenselist = Utils.castView(view, R.id.expenselist, "field 'expenselist'", LinearLayout.class);
    expenselistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The id is addcontacts, while the fragment field is addContacts and the kept view is
    // addcontactsView.
    view = Utils.findRequiredView(source, R.id.addcontacts, "field 'addContacts' and method 'onClick'");
    target.addContacts = Utils.castView(view, R.id.addcontacts, "field 'addContacts'", LinearLayout.class);
    addcontactsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.approve, "field 'approve' and method 'onClick'");
    target.approve = Utils.castView(view, R.id.approve, "field 'approve'", LinearLayout.class);
    approveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // tvLogin is checked as a TextView, yet its clicks go to the same onClick as the layouts.
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onClick'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.service, "field 'service' and method 'onClick'");
    target.service = Utils.castView(view, R.id.service, "field 'service'", LinearLayout.class);
    serviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // setup is cast to ImageView; a different view type under this id fails the binding.
    view = Utils.findRequiredView(source, R.id.setup, "field 'setup' and method 'onClick'");
    target.setup = Utils.castView(view, R.id.setup, "field 'setup'", ImageView.class);
    setupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The id ll_vip binds the field vip, and llVipView is kept for unbind.
    view = Utils.findRequiredView(source, R.id.ll_vip, "field 'vip' and method 'onClick'");
    target.vip = Utils.castView(view, R.id.ll_vip, "field 'vip'", LinearLayout.class);
    llVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind fails here, before any field is touched, because the first call set target
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields stops the fragment from holding these views once the binding
    // is released.
    target.llMsg = null;
    target.llCoupon = null;
    target.llShare = null;
    target.avator = null;
    target.tvName = null;
    target.tvViptype = null;
    target.tvApprove = null;
    target.tvIssign = null;
    target.line = null;
    target.scroller = null;
    target.titlebar = null;
    target.vipflag = null;
    target.orders = null;
    target.signin = null;
    target.latestrecord = null;
    target.address = null;
    target.manage = null;
    target.invite = null;
    target.expenselist = null;
    target.addContacts = null;
    target.approve = null;
    target.tvLogin = null;
    target.service = null;
    target.setup = null;
    target.vip = null;

    // Each listener's closure holds the fragment, so removing the listener drops the view's
    // reference back to the fragment.
    avatorView.setOnClickListener(null);
    avatorView = null;
    llShareView.setOnClickListener(null);
    llShareView = null;
    llCouponView.setOnClickListener(null);
    llCouponView = null;
    ordersView.setOnClickListener(null);
    ordersView = null;
    signinView.setOnClickListener(null);
    signinView = null;
    latestrecordView.setOnClickListener(null);
    latestrecordView = null;
    addressView.setOnClickListener(null);
    addressView = null;
    inviteView.setOnClickListener(null);
    inviteView = null;
    expenselistView.setOnClickListener(null);
    expenselistView = null;
    addcontactsView.setOnClickListener(null);
    addcontactsView = null;
    approveView.setOnClickListener(null);
    approveView = null;
    manageView.setOnClickListener(null);
    manageView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    serviceView.setOnClickListener(null);
    serviceView = null;
    setupView.setOnClickListener(null);
    setupView = null;
    // This is the last of the 16 kept views; after it the binding holds no views.
    llVipView.setOnClickListener(null);
    llVipView = null;
  }
}
