/*
 * Wires the views of a SettingActivity to its fields and sends taps on seven of them to the
 * activity's single onClick(View) method. The constructor looks up each view by id under a source
 * view, casts it to the field's type and stores it on the target. It also keeps each clickable
 * view in a private field, so that unbind can remove its listener later. unbind clears the
 * target's fields, detaches every listener it set and drops its own references, and it may run
 * only once per instance.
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

/**
 * Holds its target only between construction and unbind; a null target marks the bindings as
 * already released.
 */
public class SettingActivity_ViewBinding implements Unbinder {
    private SettingActivity target;

    /**
     * These keep each view that was given a click listener, so unbind can still clear that
     * listener after the target's matching field has been nulled.
     */
    private View llPrivateView;
    private View llClearcacheView;
    private View llSuggestionView;
    private View llAccountmanagerView;
    private View llHelperView;
    private View llAboutusView;
    private View loginoutView;

    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target) {
        // Uses the activity window's decor view as the lookup root, so each id is searched for
        // across the activity's whole view tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, when the id is absent or the view has
        // another type, so a layout mismatch fails here at bind time rather than as a later null.
        target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
        View view;
        // The description names both the field and the method, so an error for a missing view says
        // which binding needed it.
        view = Utils.findRequiredView(source, R.id.ll_private, "field 'llPrivate' and method 'onClick'");
        target.llPrivate = Utils.castView(view, R.id.ll_private, "field 'llPrivate'", LinearLayout.class);
        llPrivateView = view;
        // DebouncingOnClickListener drops a click that arrives before the previous click's
        // re-enable has run on the main thread, so a fast double tap does not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // All seven views share this one handler, and the activity tells them apart by the
                // clicked view's id.
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_clearcache, "field 'llClearcache' and method 'onClick'");
        target.llClearcache = Utils.castView(view, R.id.ll_clearcache, "field 'llClearcache'", LinearLayout.class);
        llClearcacheView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_suggestion, "field 'llSuggestion' and method 'onClick'");
        target.llSuggestion = Utils.castView(view, R.id.ll_suggestion, "field 'llSuggestion'", LinearLayout.class);
        llSuggestionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_accountmanager, "field 'llAccountmanager' and method 'onClick'");
        target.llAccountmanager = Utils.castView(view, R.id.ll_accountmanager, "field 'llAccountmanager'", LinearLayout.class);
        llAccountmanagerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_helper, "field 'llHelper' and method 'onClick'");
        target.llHelper = Utils.castView(view, R.id.ll_helper, "field 'llHelper'", LinearLayout.class);
        llHelperView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_aboutus, "field 'llAboutus' and method 'onClick'");
        target.llAboutus = Utils.castView(view, R.id.ll_aboutus, "field 'llAboutus'", LinearLayout.class);
        llAboutusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // loginout is bound as a TextView, unlike the LinearLayout rows above, and castView throws
        // if the layout's view is not one.
        view = Utils.findRequiredView(source, R.id.loginout, "field 'loginout' and method 'onClick'");
        target.loginout = Utils.castView(view, R.id.loginout, "field 'loginout'", TextView.class);
        loginoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        // cachesize is found under id tv_cachesize and gets no listener, so unbind has nothing to
        // detach for it.
        target.cachesize = Utils.findRequiredViewAsType(source, R.id.tv_cachesize, "field 'cachesize'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingActivity target = this.target;
        // A second unbind throws instead of running again, because by then the view fields below
        // would already be null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before anything else means any later call fails the check above.
        this.target = null;

        target.ntb = null;
        target.llPrivate = null;
        target.llClearcache = null;
        target.llSuggestion = null;
        target.llAccountmanager = null;
        target.llHelper = null;
        target.llAboutus = null;
        target.loginout = null;

        target.cachesize = null;

        // The anonymous listeners capture the activity, so they are removed from the views
        // explicitly before the references are dropped.
        llPrivateView.setOnClickListener((View.OnClickListener) null);
        llPrivateView = null;
        llClearcacheView.setOnClickListener((View.OnClickListener) null);
        llClearcacheView = null;
        llSuggestionView.setOnClickListener((View.OnClickListener) null);
        llSuggestionView = null;
        llAccountmanagerView.setOnClickListener((View.OnClickListener) null);
        llAccountmanagerView = null;
        llHelperView.setOnClickListener((View.OnClickListener) null);
        llHelperView = null;
        llAboutusView.setOnClickListener((View.OnClickListener) null);
        llAboutusView = null;
        loginoutView.setOnClickListener((View.OnClickListener) null);
        loginoutView = null;
    }
}
