/*
 * Connects SellAgreementActivity's views to its fields and click handling, and undoes this on
 * unbind. The two-argument constructor finds each view by id under source, stores it in the
 * activity's field, and attaches a debouncing listener that forwards to the activity's onClick.
 * The one-argument form uses the window's decor view as source. unbind nulls the activity's view
 * fields and detaches every listener, so the activity no longer holds these views afterwards.
 */
package com.daldevel.sthealth.ui.zone.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;

public class SellAgreementActivity_ViewBinding implements Unbinder {
  /**
   * Bound activity; unbind sets it to null, which is how a second unbind call is detected.
   */
  private SellAgreementActivity target;
  /**
   * Each clickable view is also kept in a field here so unbind can remove its listener after the
   * activity's fields are cleared.
   */
  private View agreementClick;
  private View sampleClick;
  private View photoClick;
  private View deleteClick;
  private View rlPhotoClick;
  private View confirmClick;

  @UiThread
  public SellAgreementActivity_ViewBinding(SellAgreementActivity activity) {
    // Using the decor view as the root means each id is searched for across the activity's whole
    // window.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public SellAgreementActivity_ViewBinding(final SellAgreementActivity target, View source) {
    this.target = target;
    // findRequiredView throws an exception naming the field when the id is missing, instead of
    // leaving the field null; the description strings are used only in that message.
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    View agreementClick = Utils.findRequiredView(source, R.id.ll_agreement, "field 'llAgreement' and method 'onClick'");
    target.llAgreement = Utils.castView(agreementClick, R.id.ll_agreement, "field 'llAgreement'", LinearLayout.class);
    this.agreementClick = agreementClick;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled
    // on the main thread, so a rapid double tap reaches onClick once.
    agreementClick.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    View sampleClick = Utils.findRequiredView(source, R.id.ll_agreementsample, "field 'llAgreementsample' and method 'onClick'");
    target.llAgreementsample = Utils.castView(sampleClick, R.id.ll_agreementsample, "field 'llAgreementsample'", LinearLayout.class);
    this.sampleClick = sampleClick;
    sampleClick.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    View photoClick = Utils.findRequiredView(source, R.id.img_photo, "field 'imgPhoto' and method 'onClick'");
    target.imgPhoto = Utils.castView(photoClick, R.id.img_photo, "field 'imgPhoto'", ImageView.class);
    this.photoClick = photoClick;
    photoClick.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    View deleteClick = Utils.findRequiredView(source, R.id.img_delete, "field 'imgDelete' and method 'onClick'");
    target.imgDelete = Utils.castView(deleteClick, R.id.img_delete, "field 'imgDelete'", ImageView.class);
    this.deleteClick = deleteClick;
    deleteClick.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    View rlPhotoClick = Utils.findRequiredView(source, R.id.rl_photo, "field 'rlPhoto' and method 'onClick'");
    target.rlPhoto = Utils.castView(rlPhotoClick, R.id.rl_photo, "field 'rlPhoto'", RelativeLayout.class);
    this.rlPhotoClick = rlPhotoClick;
    rlPhotoClick.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    View confirmClick = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = Utils.castView(confirmClick, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    this.confirmClick = confirmClick;
    confirmClick.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SellAgreementActivity target = this.target;
    // A second unbind is rejected with IllegalStateException instead of failing on the
    // already-nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.ntb = null;
    target.llAgreement = null;
    target.llAgreementsample = null;
    target.imgPhoto = null;
    target.imgDelete = null;
    target.rlPhoto = null;
    target.btnConfirm = null;
    // Removing the listeners drops the views' references to the activity held through the
    // anonymous listeners.
    agreementClick.setOnClickListener(null);
    agreementClick = null;
    sampleClick.setOnClickListener(null);
    sampleClick = null;
    photoClick.setOnClickListener(null);
    photoClick = null;
    deleteClick.setOnClickListener(null);
    deleteClick = null;
    rlPhotoClick.setOnClickListener(null);
    rlPhotoClick = null;
    confirmClick.setOnClickListener(null);
    confirmClick = null;
  }
}
