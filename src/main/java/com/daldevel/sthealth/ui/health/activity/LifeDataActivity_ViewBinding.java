/*
 * Binds LifeDataActivity's title bar and RecyclerView fields to views in its layout and clears
 * them on unbind. The single-argument constructor searches from the window's decor view, so the
 * content view must already be set. A missing or mistyped view makes findRequiredViewAsType throw.
 * Unbinding twice throws IllegalStateException, because target is set to null on the first call.
 */
package com.daldevel.sthealth.ui.health.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;

public class LifeDataActivity_ViewBinding implements Unbinder{
    private LifeDataActivity target;

    @UiThread
    public LifeDataActivity_ViewBinding(LifeDataActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LifeDataActivity_ViewBinding(LifeDataActivity target, View source) {
        this.target=target;

        target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LifeDataActivity target=this.target;
        if (null==target) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target=null;
        target.ntb=null;
        target.mRecyclerView=null;
    }
}
