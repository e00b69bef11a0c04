/*
 * Binds ShowAgreementActivity's title bar, agreement image and confirm button, and sends taps on
 * the image and the button to the activity's onClick. The constructor finds each view by id and
 * fails at once if one is missing or has the wrong type. unbind may run only once: it clears those
 * fields and removes both listeners.
 */
package com.daldevel.sthealth.ui.zone.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;

public class ShowAgreementActivity_ViewBinding implements Unbinder {
    private ShowAgreementActivity target;

    private View imgAgreementView;
    private View btnConfirmView;

    @UiThread
    public ShowAgreementActivity_ViewBinding(ShowAgreementActivity target) {
        // Resolves ids against the window's decor view, which covers the activity's whole layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShowAgreementActivity_ViewBinding(final ShowAgreementActivity target, View source) {
        this.target = target;

        target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
        View view;
        // The image is both a bound field and a click source, so it is kept in imgAgreementView
        // for unbind.
        view = Utils.findRequiredView(source, R.id.img_agreement, "field 'imgAgreement' and method 'onClick'");
        target.imgAgreement = Utils.castView(view, R.id.img_agreement, "field 'imgAgreement'", ImageView.class);
        imgAgreementView = view;
        // Both listeners call the same onClick, which switches on the view id to choose between
        // opening the viewer and saving.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
        target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
        btnConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ShowAgreementActivity target = this.target;
        // A repeated unbind throws rather than reaching the view fields already nulled below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ntb = null;
        target.imgAgreement = null;
        target.btnConfirm = null;

        // Each listener holds the activity through the captured target, so it is detached before
        // the reference is dropped.
        imgAgreementView.setOnClickListener((View.OnClickListener) null);
        imgAgreementView = null;
        btnConfirmView.setOnClickListener((View.OnClickListener) null);
        btnConfirmView = null;
    }
}
