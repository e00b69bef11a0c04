/*
 * Assigns BuyTimesActivity's title bar, notes, range, list, price and confirm views from a source
 * view and forwards confirm taps to onClick. unbind clears those fields and the listener, and it
 * may be called only once.
 */
package com.daldevel.sthealth.ui.zone.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;

public class BuyTimesActivity_ViewBinding implements Unbinder {
  private BuyTimesActivity target;

  /**
   * Held so unbind can remove the confirm view's click listener.
   */
  private View view2131296912;

  @UiThread
  public BuyTimesActivity_ViewBinding(BuyTimesActivity target) {
    // The decor view covers the whole window, so it is the lookup root when no other source is
    // given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyTimesActivity_ViewBinding(final BuyTimesActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails, naming the quoted field, when the id is missing or the view has
    // the wrong type.
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.tvKnow = Utils.findRequiredViewAsType(source, R.id.tv_know, "field 'tvKnow'", TextView.class);
    target.tvRange = Utils.findRequiredViewAsType(source, R.id.tv_range, "field 'tvRange'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvPayprice = Utils.findRequiredViewAsType(source, R.id.tv_payprice, "field 'tvPayprice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onClick'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    view2131296912 = view;
    // Debouncing drops rapid repeat taps, so a quick double tap does not call onClick, and so the
    // order request, twice.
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
    BuyTimesActivity target = this.target;
    // Guards against a second unbind after target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ntb = null;
    target.tvKnow = null;
    target.tvRange = null;
    target.recyclerView = null;
    target.tvPayprice = null;
    target.tvConfirm = null;

    view2131296912.setOnClickListener(null);
    view2131296912 = null;
  }
}
