// Stand-in for AgentWeb's ChromeClientCallbackManager (not the library's code), written from the
// app's callers.
package com.just.library;

import android.webkit.WebView;

public class ChromeClientCallbackManager {

    /** Told the title of each page that the WebView loads. */
    public interface ReceivedTitleCallback {
        void onReceivedTitle(WebView view, String title);
    }
}
