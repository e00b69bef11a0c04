/*
 * Shows a web page inside an AgentWeb view placed in the layout's container, taking the URL and an
 * optional fixed title from the launching intent's extras. initView reads the title, builds the
 * AgentWeb instance and loads getUrl(). The lifecycle overrides then pause, resume and destroy the
 * underlying WebView, so they rely on initView having run first. The title bar shows the intent's
 * title when one is given, otherwise the page's own title as it arrives.
 */
package com.daldevel.sthealth.ui.main.activity;

import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.just.library.AgentWeb;
import com.just.library.ChromeClientCallbackManager;
import com.daldevel.sthealth.R;
import com.daldevel.sthealth.app.BaseActivity;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;

public class WebViewActivity extends BaseActivity {

    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.container)
    LinearLayout mLinearLayout;

    private AgentWeb mAgentWeb;
    /**
     * Only logs when a page starts loading; it is handed to AgentWeb in initView.
     */
    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.i("Info", "WebActivity onPageStarted");
        }

    };
    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }
    };

    /**
     * A title from the intent wins over the page title. The ntb null check skips the update while
     * the title bar field is null, as it is after the view binding's unbind.
     */
    private ChromeClientCallbackManager.ReceivedTitleCallback mCallback = new ChromeClientCallbackManager.ReceivedTitleCallback() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (ntb != null) {
                if (mTitle == null) {
                    ntb.setTitleText(title);
                } else {
                    ntb.setTitleText(mTitle);
                }
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.act_webview;
    }

    @Override
    public void initPresenter() {

    }

    /**
     * Null when the intent carries no "title" extra, which makes the title callback fall back to
     * the page title.
     */
    private String mTitle;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        mAgentWeb.clearWebCache();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mAgentWeb.getWebCreator().get().onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mAgentWeb.getWebCreator().get().onResume();
    }

    @Override
    protected void onDestroy() {
        mAgentWeb.getWebCreator().get().destroy();
        super.onDestroy();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        mTitle = getIntent().getStringExtra("title");
        // LayoutParams(-1, -1) is MATCH_PARENT for both width and height, so the web view fills
        // mLinearLayout.
        this.mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(this.mLinearLayout, new LinearLayout.LayoutParams(-1, -1))//传入AgentWeb的父控件
                .useDefaultIndicator()// 使用默认进度条
                .defaultProgressBarColor() // 使用默认进度条颜色
                .setReceivedTitleCallback(mCallback) //设置 Web 页面的 title 回调
                .setWebChromeClient(mWebChromeClient)
                .setWebViewClient(mWebViewClient)
                .setSecutityType(AgentWeb.SecurityType.strict) //AgentWeb 安全的警告规则,详细见 SecurityType
                .createAgentWeb()
                .ready()
                .go(getUrl());


    }

    /**
     * Null when the intent has no "url" extra.
     */
    public String getUrl() {
        return getIntent().getStringExtra("url");
    }
}
