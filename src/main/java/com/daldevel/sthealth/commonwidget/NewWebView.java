/*
 * WebView subclass with only the XML-inflation constructor, so it can be declared in layouts but
 * not built from a context alone.
 */
package com.daldevel.sthealth.commonwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 布局里用的网页控件（协议页等）
 */
public class NewWebView extends WebView {
    public NewWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
