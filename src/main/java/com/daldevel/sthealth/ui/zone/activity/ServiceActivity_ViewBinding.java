/*
 * Binds ServiceActivity's title bar, phone text, telephone row and link text. Clicks on the row
 * and the link reach the activity's onClick through debouncing listeners. unbind clears the four
 * fields and both listeners, and calling it a second time throws IllegalStateException.
 */
package com.daldevel.sthealth.ui.zone.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;

public class ServiceActivity_ViewBinding implements Unbinder {
  private ServiceActivity target;
  /**
   * The two clickable views are kept here so unbind can detach their listeners.
   */
  private View telephoneClick;
  private View tvUrlClick;

  @UiThread
  public ServiceActivity_ViewBinding(ServiceActivity activity) {
    // The one-argument form searches the whole window's decor view for the ids.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public ServiceActivity_ViewBinding(final ServiceActivity target, View source) {
    this.target = target;
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    View telephoneClick = Utils.findRequiredView(source, R.id.telephone, "field 'telephone' and method 'onClick'");
    target.telephone = Utils.castView(telephoneClick, R.id.telephone, "field 'telephone'", LinearLayout.class);
    this.telephoneClick = telephoneClick;
    telephoneClick.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // phone gets no listener; it only supplies the number that the telephone click reads.
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    View tvUrlClick = Utils.findRequiredView(source, R.id.tv_url, "field 'tvUrl' and method 'onClick'");
    target.tvUrl = Utils.castView(tvUrlClick, R.id.tv_url, "field 'tvUrl'", TextView.class);
    this.tvUrlClick = tvUrlClick;
    tvUrlClick.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceActivity target = this.target;
    // Setting target to null just below marks the binding as cleared, which this check then
    // detects.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.ntb = null;
    target.telephone = null;
    target.phone = null;
    target.tvUrl = null;
    telephoneClick.setOnClickListener(null);
    telephoneClick = null;
    tvUrlClick.setOnClickListener(null);
    tvUrlClick = null;
  }
}
