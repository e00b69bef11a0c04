// Stand-in for AgentWeb's IWebLayout (not the library's code), written from the app's
// implementation (commonwidget.RefreshWebLayout).
package com.just.library;

import android.view.ViewGroup;
import android.webkit.WebView;

/** A layout that holds the WebView: the group to add to the parent, and the WebView inside it. */
public interface IWebLayout {

    ViewGroup getLayout();

    WebView getWeb();
}
