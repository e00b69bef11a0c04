// Stand-in for AgentWeb's WebCreator (not the library's code), written from the app's callers.
package com.just.library;

import android.webkit.WebView;

/** Gives the WebView that an AgentWeb created. */
public interface WebCreator {

    WebView get();
}
