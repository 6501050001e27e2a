/*
 * Shows a web page in a WebView that fills the screen and hands the page a JSON string through a
 * JavaScript bridge. launch packs url, title and state into the Intent; onCreate reads them back,
 * registers the bridge under the name "app" and loads the url. The screen title is the one passed
 * in, or the page's own title when none was given. Back steps through the page history before
 * leaving the screen.
 */
package com.mibemex.netutils;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 网页页面：打开 url，页面可通过 JS 调用 window.app.getState() 取得传入的 JSON 参数
 */
public class BrowserActivity extends AppCompatActivity {
    /**
     * Intent extra keys shared by launch and onCreate; renaming only one side breaks the hand-off.
     */
    private static final String EXTRA_URL = "url";
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_STATE = "state";
    private WebView webView;

    /**
     * @param title 为空时显示网页标题
     * @param state 交给网页的 JSON 参数
     */
    public static void launch(FragmentActivity activity, String url, String title, String state) {
        Intent intent = new Intent(activity, BrowserActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_STATE, state);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String title = getIntent().getStringExtra(EXTRA_TITLE);
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        webView = new WebView(this);
        setContentView(webView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // The bridge is added before loadUrl so the page's scripts can already see window.app; it
        // is reachable only because JavaScript is enabled above.
        webView.addJavascriptInterface(new StateBridge(getIntent().getStringExtra(EXTRA_STATE)), "app");
        // A plain WebViewClient keeps link navigation inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // title is the captured extra, so a non-empty title given to launch is never
                // replaced by page titles.
                if (TextUtils.isEmpty(title)) {
                    setTitle(pageTitle);
                }
            }
        });
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Frees the WebView's resources; it is created in onCreate, so it is not null here.
        webView.destroy();
        super.onDestroy();
    }

    static class StateBridge {
        private final String state;

        StateBridge(String state) {
            this.state = state;
        }

        /**
         * Only methods with this annotation can be called from JavaScript; the state string is
         * returned as passed, possibly null.
         */
        @JavascriptInterface
        public String getState() {
            return state;
        }
    }
}
