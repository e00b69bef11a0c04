/*
 * Connects MyFoodsActivity's seven view fields to views found by id in a source view, which is the
 * window's decor view by default. unbind clears those fields and, if called a second time, throws
 * IllegalStateException.
 */
package com.daldevel.sthealth.ui.health.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;

public class MyFoodsActivity_ViewBinding implements Unbinder
{
    private MyFoodsActivity target;

    @UiThread
    public MyFoodsActivity_ViewBinding(MyFoodsActivity target)
    {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyFoodsActivity_ViewBinding(MyFoodsActivity target, View source)
    {
        this.target = target;

        // Each lookup throws when the id is missing or the view has another type, so both layout
        // blocks must be present in the layout.
        target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
        target.llEditable = Utils.findRequiredViewAsType(source, R.id.ll_editable, "field 'llEditable'", LinearLayout.class);
        target.llDiseditable = Utils.findRequiredViewAsType(source, R.id.ll_diseditable, "field 'llDiseditable'", LinearLayout.class);
        target.etPlace = Utils.findRequiredViewAsType(source, R.id.et_place, "field 'etPlace'", EditText.class);
        target.etFood = Utils.findRequiredViewAsType(source, R.id.et_food, "field 'etFood'", EditText.class);
        target.tvPlace = Utils.findRequiredViewAsType(source, R.id.tv_place, "field 'tvPlace'", TextView.class);
        target.tvFood = Utils.findRequiredViewAsType(source, R.id.tv_food, "field 'tvFood'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        MyFoodsActivity target = this.target;
        // A null target means unbind has already run once.
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ntb = null;
        target.llEditable = null;
        target.llDiseditable = null;
        target.etPlace = null;
        target.etFood = null;
        target.tvPlace = null;
        target.tvFood = null;
    }
}
