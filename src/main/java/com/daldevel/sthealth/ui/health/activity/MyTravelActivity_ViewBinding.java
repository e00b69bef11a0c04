/*
 * Connects MyTravelActivity's view fields to its layout and wires taps on the date field to the
 * activity's onClick. The constructor looks up each id in the given root view, or in the window's
 * decor view, and casts it to the field's type. It also keeps the date view, because unbind needs
 * it to remove the click listener. unbind nulls every field and the listener, and it may run only
 * once.
 */
package com.daldevel.sthealth.ui.health.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;

public class MyTravelActivity_ViewBinding implements Unbinder {
  private MyTravelActivity target;

  private View etTimeView;

  @UiThread
  public MyTravelActivity_ViewBinding(MyTravelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyTravelActivity_ViewBinding(final MyTravelActivity target, View source) {
    this.target = target;

    View view;
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.etPlace = Utils.findRequiredViewAsType(source, R.id.et_place, "field 'etPlace'", EditText.class);
    // The date view is looked up once and used both for the field and for the click handler, so
    // the error text names both.
    view = Utils.findRequiredView(source, R.id.et_time, "field 'etTime' and method 'onClick'");
    target.etTime = Utils.castView(view, R.id.et_time, "field 'etTime'", TextView.class);
    // Kept so unbind can detach the listener after the activity's field has been cleared.
    etTimeView = view;
    // The debouncing listener filters rapid repeated taps, so a double tap does not call onClick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick();
      }
    });
    target.llEditable = Utils.findRequiredViewAsType(source, R.id.ll_editable, "field 'llEditable'", LinearLayout.class);
    target.tvPlace = Utils.findRequiredViewAsType(source, R.id.tv_place, "field 'tvPlace'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.llDiseditable = Utils.findRequiredViewAsType(source, R.id.ll_diseditable, "field 'llDiseditable'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyTravelActivity target = this.target;
    // A second unbind fails because the first one has already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ntb = null;
    target.etPlace = null;
    target.etTime = null;
    target.llEditable = null;
    target.tvPlace = null;
    target.tvTime = null;
    target.llDiseditable = null;

    // Removing the listener drops its reference to the activity, so the view no longer keeps it
    // reachable.
    etTimeView.setOnClickListener(null);
    etTimeView = null;
  }
}
