/*
 * Binds MainActivity's views from a root view and routes clicks on the mynews container to
 * MainActivity.onClick. The constructor fills the point, mynews, mainFragmentContainer and
 * mainBottomeSwitcherContainer fields on the target and keeps the clicked view in mynewsView.
 * unbind later clears those fields and detaches the listener, and it may run only once.
 */
package com.daldevel.sthealth.ui.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldevel.sthealth.R;

public class MainActivity_ViewBinding implements Unbinder
{
    private MainActivity target;

    private View mynewsView;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target)
    {
        // With no root given, the search runs over the activity window's decor view, so the ids
        // must be in the activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source)
    {
        this.target = target;

        View view;
        target.point = Utils.findRequiredViewAsType(source, R.id.image_right_point, "field 'point'",
                                                    ImageView.class);
        // The view is looked up once, untyped, because it serves two bindings: it is cast to
        // FrameLayout for the field and also used as the click source.
        view = Utils.findRequiredView(source, R.id.mynews, "field 'mynews' and method 'onClick'");

        target.mynews = Utils.castView(view, R.id.mynews, "field 'mynews'", FrameLayout.class);
        mynewsView = view;
        // The debouncing listener passes the clicked view on to the activity's own onClick.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clicked)
            {
                target.onClick(clicked);
            }
        });
        target.mainFragmentContainer = Utils
                .findRequiredViewAsType(source, R.id.main_fragment_container, "field 'mainFragmentContainer'",
                                        FrameLayout.class);
        target.mainBottomeSwitcherContainer = Utils
                .findRequiredViewAsType(source, R.id.main_bottome_switcher_container,
                                        "field 'mainBottomeSwitcherContainer'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind()
    {
        MainActivity target = this.target;
        // A null target means unbind already ran, so a second call throws rather than doing
        // nothing.
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.point = null;
        target.mynews = null;
        target.mainFragmentContainer = null;
        target.mainBottomeSwitcherContainer = null;

        // Removing the listener drops the anonymous listener's reference to the activity once it
        // is unbound.
        mynewsView.setOnClickListener(null);
        mynewsView = null;
    }
}
