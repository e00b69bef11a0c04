/*
 * Assigns BuyShareComboActivity's bound fields from views looked up in a source view and routes
 * confirm taps to its onClick. unbind reverses this and can run only once. Every lookup is
 * required, so the layout must already contain each id when the binding is constructed.
 */
package com.daldevel.sthealth.ui.zone.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.commonwidget.NavigationTabStrip;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;

public class BuyShareComboActivity_ViewBinding implements Unbinder {
  private BuyShareComboActivity target;

  /**
   * Kept only so unbind can detach the click listener from the confirm view.
   */
  private View view2131296912;

  @UiThread
  public BuyShareComboActivity_ViewBinding(BuyShareComboActivity target) {
    // Uses the window's decor view as the lookup root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyShareComboActivity_ViewBinding(final BuyShareComboActivity target, View source) {
    this.target = target;

    View view;
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.navigationTabStrip = Utils.findRequiredViewAsType(source, R.id.nts, "field 'navigationTabStrip'", NavigationTabStrip.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvProtocoldesc = Utils.findRequiredViewAsType(source, R.id.tv_protocoldesc, "field 'tvProtocoldesc'", TextView.class);
    target.tvPayprice = Utils.findRequiredViewAsType(source, R.id.tv_payprice, "field 'tvPayprice'", TextView.class);
    target.tvPrice2 = Utils.findRequiredViewAsType(source, R.id.tv_price2, "field 'tvPrice2'", TextView.class);
    // The confirm view is found once, then cast and stored, because it serves both as a field and
    // as the click source.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onClick'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    view2131296912 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a burst of taps
    // triggers onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyShareComboActivity target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ntb = null;
    target.navigationTabStrip = null;
    target.tvDesc = null;
    target.tvProtocoldesc = null;
    target.tvPayprice = null;
    target.tvPrice2 = null;
    target.tvConfirm = null;

    // Removing the listener drops its reference to the activity.
    view2131296912.setOnClickListener(null);
    view2131296912 = null;
  }
}
