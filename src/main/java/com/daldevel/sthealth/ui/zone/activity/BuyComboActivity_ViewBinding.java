/*
 * Connects BuyComboActivity's annotated fields to views in its layout and forwards clicks on the
 * confirm view to its no-argument onClick(). The constructor looks up each required view by id and
 * casts it to the field's type. unbind() clears the fields and the single listener, and throws if
 * called a second time.
 */
package com.daldevel.sthealth.ui.zone.activity;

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
import com.daldevel.sthealth.commonwidget.NormalTitleBar;

public class BuyComboActivity_ViewBinding implements Unbinder {
  private BuyComboActivity target;

  private View view2131296912;

  @UiThread
  public BuyComboActivity_ViewBinding(BuyComboActivity target) {
    // Searches from the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyComboActivity_ViewBinding(final BuyComboActivity target, View source) {
    this.target = target;

    View view;
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.llCoupon = Utils.findRequiredViewAsType(source, R.id.ll_coupon, "field 'llCoupon'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvPayprice = Utils.findRequiredViewAsType(source, R.id.tv_payprice, "field 'tvPayprice'", TextView.class);
    // Fetched as a plain View first so it can hold both the field and the click listener.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onClick'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    // Kept so unbind() can remove the listener after the activity's fields are cleared.
    view2131296912 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is dropped because the activity's handler takes no argument.
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyComboActivity target = this.target;
    // A null target means unbind() has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ntb = null;
    target.tvType = null;
    target.tvDesc = null;
    target.llCoupon = null;
    target.recyclerView = null;
    target.tvPayprice = null;
    target.tvConfirm = null;

    view2131296912.setOnClickListener(null);
    view2131296912 = null;
  }
}
