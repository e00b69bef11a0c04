/*
 * Binds an AccountManagerActivity's title bar, phone and email labels, and four clickable rows
 * (phone, email, change password, change pay password) into its fields. All four rows send their
 * clicks to the activity's one onClick(View) method. The constructor finds each view under a root
 * view and casts it to the field's type. For each clickable row it also keeps the view in a field
 * here, so that unbind can remove the listener later. unbind reverses all of this and may run only
 * once.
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

public class AccountManagerActivity_ViewBinding implements Unbinder {
    private AccountManagerActivity target;
    /**
     * These four fields each hold one clickable row from construction until unbind, which needs
     * them to detach the listeners.
     */
    private View view2131296643;
    private View view2131296626;
    private View view2131296609;
    private View view2131296608;

    @UiThread
    public AccountManagerActivity_ViewBinding(AccountManagerActivity target) {
        // The window's decor view is the search root, so every bound id must be inside the
        // activity's content hierarchy.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AccountManagerActivity_ViewBinding(final AccountManagerActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails at once, naming the field, if the id is missing or the view
        // has another type. A layout change is therefore caught here rather than as a null later.
        target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        // The description names both the field and the click method, so a missing view reports
        // both uses.
        view = Utils.findRequiredView(source, R.id.ll_phone, "field 'llPhone' and method 'onClick'");
        target.llPhone = Utils.castView(view, R.id.ll_phone, "field 'llPhone'", LinearLayout.class);
        view2131296643 = view;
        // DebouncingOnClickListener drops further clicks until the current one has been handled,
        // so a quick double tap does not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every row calls the same onClick, so the activity has to tell them apart by p0's
                // id.
                target.onClick(p0);
            }
        });
        target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_email, "field 'llEmail' and method 'onClick'");
        target.llEmail = Utils.castView(view, R.id.ll_email, "field 'llEmail'", LinearLayout.class);
        view2131296626 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_changepwd, "field 'llChangepwd' and method 'onClick'");
        target.llChangepwd = Utils.castView(view, R.id.ll_changepwd, "field 'llChangepwd'", LinearLayout.class);
        view2131296609 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_changepaypwd, "field 'llChangepaypwd' and method 'onClick'");
        target.llChangepaypwd = Utils.castView(view, R.id.ll_changepaypwd, "field 'llChangepaypwd'", LinearLayout.class);
        view2131296608 = view;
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
        AccountManagerActivity target = this.target;
        // A null target means unbind has already run; a second call throws instead of silently
        // doing nothing.
        if(null == target)
            throw new IllegalStateException("Bindings already cleared.");

        // target is cleared first, so any later unbind call takes the throwing branch above.
        this.target = null;

        target.ntb = null;
        target.tvPhone = null;
        target.llPhone = null;
        target.tvEmail = null;
        target.llEmail = null;
        target.llChangepwd = null;
        target.llChangepaypwd = null;

        // Removing each listener drops the anonymous listener's reference to target, so the views
        // no longer keep the activity reachable.
        view2131296643.setOnClickListener(null);
        view2131296643 = null;
        view2131296626.setOnClickListener(null);
        view2131296626 = null;
        view2131296609.setOnClickListener(null);
        view2131296609 = null;
        view2131296608.setOnClickListener(null);
        view2131296608 = null;
    }
}
