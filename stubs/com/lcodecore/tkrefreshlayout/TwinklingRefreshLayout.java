// Stand-in for TwinklingRefreshLayout (not the library's code), written from the app's callers,
// which use it only as the root of a layout that holds a WebView: no refresh member is called, so
// this is the plain container.
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TwinklingRefreshLayout extends FrameLayout {

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
