/*
 * Connects a SigninActivity to its layout. The constructor looks up each of sixteen ids in a root
 * view, casts each view to its field's type and stores it on the activity. For the five clickable
 * views (both month arrows, the signed-state text, the others text and the confirm button) it also
 * installs a debounced listener that forwards to the activity's single onClick(View). unbind()
 * undoes all of this and may run only once per instance.
 */
package com.daldevel.sthealth.ui.zone.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;
import com.daldevel.sthealth.commonwidget.signcalendar.CalendarView;

public class SigninActivity_ViewBinding implements Unbinder {
  private SigninActivity target;

  /**
   * Only views that received a click listener are kept here, so that unbind() can detach those
   * listeners; views without listeners need no extra reference.
   */
  private View tolastmonthView;

  private View tonextmonthView;

  private View tvIsSignedView;

  private View tvOthersView;

  private View btnConfirmView;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set;
   * otherwise every required lookup below fails.
   */
  @UiThread
  public SigninActivity_ViewBinding(SigninActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A required lookup throws, quoting its description string, if the id is missing from source or
   * the view is of another type. A layout that drops or retypes one of these ids therefore fails
   * here instead of leaving a null field.
   */
  @UiThread
  public SigninActivity_ViewBinding(final SigninActivity target, View source) {
    this.target = target;

    View view;
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    // A clickable view is fetched once as a plain View and then cast, so the same instance is both
    // stored on the activity and remembered locally for unbinding.
    view = Utils.findRequiredView(source, R.id.tolastmonth, "field 'tolastmonth' and method 'onClick'");
    target.tolastmonth = Utils.castView(view, R.id.tolastmonth, "field 'tolastmonth'", ImageView.class);
    tolastmonthView = view;
    // The anonymous listener captures the final target, so the activity stays reachable from this
    // view until unbind() removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five clickable views share this one handler; the passed view is the only way it can
        // tell which one was tapped.
        target.onClick(p0);
      }
    });
    target.mSelectMonth = Utils.findRequiredViewAsType(source, R.id.selected_month, "field 'mSelectMonth'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tonextmonth, "field 'tonextmonth' and method 'onClick'");
    target.tonextmonth = Utils.castView(view, R.id.tonextmonth, "field 'tonextmonth'", ImageView.class);
    tonextmonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'mCalendarView'", CalendarView.class);
    target.lunarDay = Utils.findRequiredViewAsType(source, R.id.tv_lunarday, "field 'lunarDay'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_issigned, "field 'tvIsSigned' and method 'onClick'");
    target.tvIsSigned = Utils.castView(view, R.id.tv_issigned, "field 'tvIsSigned'", TextView.class);
    tvIsSignedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvInteger = Utils.findRequiredViewAsType(source, R.id.tv_integer, "field 'tvInteger'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_others, "field 'tvOthers' and method 'onClick'");
    target.tvOthers = Utils.castView(view, R.id.tv_others, "field 'tvOthers'", TextView.class);
    tvOthersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etWeight = Utils.findRequiredViewAsType(source, R.id.et_weight, "field 'etWeight'", EditText.class);
    target.etBust = Utils.findRequiredViewAsType(source, R.id.et_bust, "field 'etBust'", EditText.class);
    target.etWaist = Utils.findRequiredViewAsType(source, R.id.et_waist, "field 'etWaist'", EditText.class);
    target.etHips = Utils.findRequiredViewAsType(source, R.id.et_hips, "field 'etHips'", EditText.class);
    target.llOthers = Utils.findRequiredViewAsType(source, R.id.ll_others, "field 'llOthers'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SigninActivity target = this.target;
    // Because target is nulled before anything else, a second unbind() call throws here instead of
    // dereferencing listener fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ntb = null;
    target.tolastmonth = null;
    target.mSelectMonth = null;
    target.tonextmonth = null;
    target.mCalendarView = null;
    target.lunarDay = null;
    target.tvIsSigned = null;
    target.tvInteger = null;
    target.tvOthers = null;
    target.mRecyclerView = null;
    target.btnConfirm = null;
    target.etWeight = null;
    target.etBust = null;
    target.etWaist = null;
    target.etHips = null;
    target.llOthers = null;

    // Removing each listener breaks the link from the view back to the activity that the anonymous
    // listeners created.
    tolastmonthView.setOnClickListener(null);
    tolastmonthView = null;
    tonextmonthView.setOnClickListener(null);
    tonextmonthView = null;
    tvIsSignedView.setOnClickListener(null);
    tvIsSignedView = null;
    tvOthersView.setOnClickListener(null);
    tvOthersView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
