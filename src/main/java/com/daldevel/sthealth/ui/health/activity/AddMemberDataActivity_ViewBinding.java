/*
 * Binds the add-member-data screen's views into an AddMemberDataActivity and later releases them.
 * The constructor looks up each required view by id under a root view, stores it in the activity's
 * field, and attaches a debounced click listener to five of them that calls the activity's single
 * onClick, which then has to branch on the view id. It keeps its own references to those five
 * clickable views so that unbind can detach their listeners. unbind must run at most once, after
 * the constructor: a second call throws.
 */
package com.daldevel.sthealth.ui.health.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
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
import com.daldevel.sthealth.commonwidget.SmoothCheckBox;

public class AddMemberDataActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null to detect that it has already run.
   */
  private AddMemberDataActivity target;

  /**
   * Holds the avatar view only so that unbind can remove its click listener; the other four click
   * fields below serve the same purpose.
   */
  private View avatarClick;

  private View birthdayClick;

  private View birthplaceClick;

  private View btnAddClick;

  private View lifeDataClick;

  @UiThread
  public AddMemberDataActivity_ViewBinding(AddMemberDataActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set; otherwise every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddMemberDataActivity_ViewBinding(final AddMemberDataActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is absent or the view has
    // the wrong type, and puts the quoted description into the message, so a layout change shows
    // up here at bind time.
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", EditText.class);
    target.remarks = Utils.findRequiredViewAsType(source, R.id.remarks, "field 'remarks'", EditText.class);
    // Clickable views take two steps: find the raw view once, then cast it for the field, so that
    // the same instance also receives the listener and is kept for unbind.
    view = Utils.findRequiredView(source, R.id.avator, "field 'avator' and method 'onClick'");
    target.avator = Utils.castView(view, R.id.avator, "field 'avator'", RelativeLayout.class);
    avatarClick = view;
    // Butter Knife's DebouncingOnClickListener ignores rapid repeat taps before forwarding to
    // doClick, so a double tap on the avatar triggers onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The field names differ from their ids here (ck_male is bound to R.id.male, ck_female to
    // R.id.female), so renaming either side means changing the id literal as well as the field.
    target.ck_male = Utils.findRequiredViewAsType(source, R.id.male, "field 'ck_male'", SmoothCheckBox.class);
    target.ck_female = Utils.findRequiredViewAsType(source, R.id.female, "field 'ck_female'", SmoothCheckBox.class);
    view = Utils.findRequiredView(source, R.id.birthday, "field 'mBirthday' and method 'onClick'");
    target.mBirthday = Utils.castView(view, R.id.birthday, "field 'mBirthday'", TextView.class);
    birthdayClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.weight = Utils.findRequiredViewAsType(source, R.id.weight, "field 'weight'", EditText.class);
    target.weightrecord = Utils.findRequiredViewAsType(source, R.id.weightrecord, "field 'weightrecord'", TextView.class);
    target.height = Utils.findRequiredViewAsType(source, R.id.height, "field 'height'", EditText.class);
    target.heightrecord = Utils.findRequiredViewAsType(source, R.id.heightrecord, "field 'heightrecord'", TextView.class);
    target.profession = Utils.findRequiredViewAsType(source, R.id.profession, "field 'profession'", EditText.class);
    target.bWH = Utils.findRequiredViewAsType(source, R.id.b_w_h, "field 'bWH'", EditText.class);
    view = Utils.findRequiredView(source, R.id.birthplace, "field 'birthplace' and method 'onClick'");
    target.birthplace = Utils.castView(view, R.id.birthplace, "field 'birthplace'", TextView.class);
    birthplaceClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.history = Utils.findRequiredViewAsType(source, R.id.history, "field 'history'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mRecyclerViews = Utils.findRequiredViewAsType(source, R.id.recyclerviews, "field 'mRecyclerViews'", RecyclerView.class);
    target.img_photo = Utils.findRequiredViewAsType(source, R.id.img_photo, "field 'img_photo'", ImageView.class);
    // The add button uses the same pattern as the avatar: one found instance serves as the field,
    // the listener host and the btnAddClick reference.
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'onClick'");
    target.btnAdd = Utils.castView(view, R.id.btn_add, "field 'btnAdd'", Button.class);
    btnAddClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Five views end up wired to target.onClick (avatar, birthday, birthplace, add button and
    // lifedata row), and onClick must switch on these ids.
    view = Utils.findRequiredView(source, R.id.ll_lifedata, "field 'llLifedata' and method 'onClick'");
    target.llLifedata = Utils.castView(view, R.id.ll_lifedata, "field 'llLifedata'", LinearLayout.class);
    lifeDataClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddMemberDataActivity target = this.target;
    // Guards against a double unbind, which would otherwise reach the listener removal with null
    // click fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the activity's fields are nulled, so even a partial failure below leaves the
    // binding marked as spent.
    this.target = null;

    // Nulls every bound field so the activity no longer references views from a layout that is
    // being torn down.
    target.ntb = null;
    target.username = null;
    target.remarks = null;
    target.avator = null;
    target.ck_male = null;
    target.ck_female = null;
    target.mBirthday = null;
    target.weight = null;
    target.weightrecord = null;
    target.height = null;
    target.heightrecord = null;
    target.profession = null;
    target.bWH = null;
    target.birthplace = null;
    target.history = null;
    target.mRecyclerView = null;
    target.mRecyclerViews = null;
    target.img_photo = null;
    target.btnAdd = null;
    target.llLifedata = null;

    // Removing the listeners drops the anonymous classes, which hold the final target reference,
    // from the views themselves.
    avatarClick.setOnClickListener(null);
    avatarClick = null;
    birthdayClick.setOnClickListener(null);
    birthdayClick = null;
    birthplaceClick.setOnClickListener(null);
    birthplaceClick = null;
    btnAddClick.setOnClickListener(null);
    btnAddClick = null;
    lifeDataClick.setOnClickListener(null);
    lifeDataClick = null;
  }
}
