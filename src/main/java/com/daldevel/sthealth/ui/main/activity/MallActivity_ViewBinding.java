/*
 * Binds MallActivity's title bar, map view and the three clinic detail text views from a root
 * view, and clears them again on unbind. The one-argument constructor searches the activity
 * window's decor view. unbind may be called only once: a second call finds target already null and
 * throws.
 */
package com.daldevel.sthealth.ui.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.daldevel.sthealth.R;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;

public class MallActivity_ViewBinding implements Unbinder
{
    private MallActivity target;

    @UiThread
    public MallActivity_ViewBinding(MallActivity target)
    {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MallActivity_ViewBinding(MallActivity target, View source)
    {
        this.target = target;

        // Each lookup throws if the id is missing or the view has a different type, and the
        // message names the field.
        target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
        target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapview, "field 'mMapView'", MapView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.tvAddress =
                Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind()
    {
        MallActivity target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Only fields are cleared here, since this binding attaches no listeners.
        target.ntb = null;
        target.mMapView = null;
        target.tvName = null;
        target.tvPhone = null;
        target.tvAddress = null;
    }
}
