// Stand-in for AgentWeb, old package com.just.library (not the library's code), written from the
// app's callers. It wraps a real android.webkit.WebView.
package com.just.library;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A WebView added to a given parent, with an optional progress bar along its top edge. Built by
 * {@code with(activity) ... createAgentWeb()}, then {@code ready().go(url)} loads the page.
 */
public class AgentWeb {

    /** How strictly the WebView is checked for unsafe settings. */
    public enum SecurityType {
        strict
    }

    private final WebView webView;
    private final WebCreator webCreator;

    private AgentWeb(final AgentBuilder b) {
        webView = new WebView(b.activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(b.webViewClient != null ? b.webViewClient : new WebViewClient());

        FrameLayout frame = new FrameLayout(b.activity);
        frame.addView(webView, new FrameLayout.LayoutParams(-1, -1));
        final ProgressBar indicator;
        if (b.useIndicator) {
            indicator = new ProgressBar(b.activity, null, android.R.attr.progressBarStyleHorizontal);
            indicator.setMax(100);
            int height = (int) (3 * b.activity.getResources().getDisplayMetrics().density);
            frame.addView(indicator, new FrameLayout.LayoutParams(-1, height));
        } else {
            indicator = null;
        }
        // The title goes to the title callback; the app's own chrome client still gets its calls.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (indicator != null) {
                    indicator.setProgress(newProgress);
                    indicator.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
                }
                if (b.webChromeClient != null) {
                    b.webChromeClient.onProgressChanged(view, newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (b.titleCallback != null) {
                    b.titleCallback.onReceivedTitle(view, title);
                }
                if (b.webChromeClient != null) {
                    b.webChromeClient.onReceivedTitle(view, title);
                }
            }
        });
        b.parent.addView(frame, b.layoutParams);
        webCreator = new WebCreator() {
            @Override
            public WebView get() {
                return webView;
            }
        };
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    public AgentWeb ready() {
        return this;
    }

    public AgentWeb go(String url) {
        webView.loadUrl(url);
        return this;
    }

    public void clearWebCache() {
        webView.clearCache(true);
    }

    public WebCreator getWebCreator() {
        return webCreator;
    }

    public static class AgentBuilder {

        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private boolean useIndicator;
        private ChromeClientCallbackManager.ReceivedTitleCallback titleCallback;
        private WebChromeClient webChromeClient;
        private WebViewClient webViewClient;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        public AgentBuilder useDefaultIndicator() {
            useIndicator = true;
            return this;
        }

        /** Keeps the progress bar's own colour. */
        public AgentBuilder defaultProgressBarColor() {
            return this;
        }

        public AgentBuilder setReceivedTitleCallback(ChromeClientCallbackManager.ReceivedTitleCallback callback) {
            this.titleCallback = callback;
            return this;
        }

        public AgentBuilder setWebChromeClient(WebChromeClient webChromeClient) {
            this.webChromeClient = webChromeClient;
            return this;
        }

        public AgentBuilder setWebViewClient(WebViewClient webViewClient) {
            this.webViewClient = webViewClient;
            return this;
        }

        /**
         * strict is the only type offered. The WebView made here adds no JavaScript interface,
         * so there is nothing more to remove.
         */
        public AgentBuilder setSecutityType(SecurityType type) {
            return this;
        }

        public AgentWeb createAgentWeb() {
            return new AgentWeb(this);
        }
    }
}
