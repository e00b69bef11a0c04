/*
 * Binds InviteMemberActivity's list, search box, result rows and buttons to its fields by resource
 * id. Clicks on the confirm text and the invite button go through debouncing listeners to its
 * onClick. Every lookup is required, so the layout must contain each id with a matching view type
 * or construction fails. unbind clears the fields, detaches both listeners and refuses a second
 * call.
 */
package com.daldevel.sthealth.ui.zone.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;

public class InviteMemberActivity_ViewBinding implements Unbinder {
  private InviteMemberActivity target;

  /**
   * The two stored click views are kept so unbind can remove their listeners.
   */
  private View tvConfirmClickView;

  private View btnInviteClickView;

  @UiThread
  public InviteMemberActivity_ViewBinding(InviteMemberActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteMemberActivity_ViewBinding(final InviteMemberActivity target, View source) {
    this.target = target;

    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    // The field name differs from the id; the description string carries the field name for error
    // messages.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.tvMembercount = Utils.findRequiredViewAsType(source, R.id.tv_membercount, "field 'tvMembercount'", TextView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onClick'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    tvConfirmClickView = view;
    // Debouncing ignores further clicks until the main thread has handled this one, which can cut
    // a fast double tap down to one search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    target.llDetail = Utils.findRequiredViewAsType(source, R.id.ll_detail, "field 'llDetail'", LinearLayout.class);
    target.llUser = Utils.findRequiredViewAsType(source, R.id.ll_user, "field 'llUser'", LinearLayout.class);
    // The invite button reuses the same local view variable after the confirm text has been stored
    // in its own field.
    view = Utils.findRequiredView(source, R.id.btn_invite, "field 'btnInvite' and method 'onClick'");
    target.btnInvite = Utils.castView(view, R.id.btn_invite, "field 'btnInvite'", Button.class);
    btnInviteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llRootview = Utils.findRequiredViewAsType(source, R.id.ll_rootview, "field 'llRootview'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteMemberActivity target = this.target;
    // A second unbind throws, since target is nulled first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ntb = null;
    target.mRecyclerView = null;
    target.tvMembercount = null;
    target.etSearch = null;
    target.tvConfirm = null;
    target.tvResult = null;
    target.llTitle = null;
    target.tvId = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvEmail = null;
    target.llDetail = null;
    target.llUser = null;
    target.btnInvite = null;
    target.llRootview = null;

    // Detaching the listeners drops the reference that the anonymous listener classes hold to the
    // activity.
    tvConfirmClickView.setOnClickListener(null);
    tvConfirmClickView = null;
    btnInviteClickView.setOnClickListener(null);
    btnInviteClickView = null;
  }
}
