/*
 * Gives a web-view library a pull-to-refresh container, a TwinklingRefreshLayout inflated from
 * fragment_twk_web, together with the WebView inside it, so pages load within the refresh layout.
 * Both views are created once in the constructor, and the same instances are returned on every
 * call.
 */
package com.daldevel.sthealth.commonwidget;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.just.library.IWebLayout;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.daldevel.sthealth.R;

public class RefreshWebLayout implements IWebLayout {

    private final TwinklingRefreshLayout refreshLayout;
    private Activity activity;
    private WebView webView = null;

    public RefreshWebLayout(Activity activity){
        this.activity = activity;
        refreshLayout = (TwinklingRefreshLayout) LayoutInflater.from(activity).inflate(R.layout.fragment_twk_web, null);
        webView = (WebView) refreshLayout.findViewById(R.id.webView);
    }


    @Override
    @NonNull
    public ViewGroup getLayout() {
        return refreshLayout;
    }

    @Override
    @Nullable
    public WebView getWeb() {
        return webView;
    }
}
