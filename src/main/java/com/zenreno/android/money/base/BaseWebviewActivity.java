/*
 * initView calls loadPage, which installs a WebViewClient, enables JavaScript and loads the URL
 * from the subclass's buildPageUrl. Each navigation the page requests passes through
 * shouldOverrideUrlLoading. That method either hands the URL to onPageFinished or loads it in the
 * same WebView, so links stay inside this activity.
 */
package com.zenreno.android.money.base;

import android.net.http.SslError;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.renrinia.common.base.BaseActivity;
import com.zenreno.android.money.R;

/**
 * Loads buildPageUrl in a WebView and closes with RESULT_OK once a URL containing getSuccessPath
 * is requested.
 */
public abstract class BaseWebviewActivity extends BaseActivity {

    @BindView(R.id.webView)
    WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_webview;
    }

    @Override
    public void initView() {
        loadPage();
    }

    /**
     * Finishes with RESULT_OK by default; subclasses may override it to use the matched URL first.
     */
    protected void onPageFinished(String url) {
        setResult(RESULT_OK);
        finish();
    }

    public abstract String buildPageUrl();

    public String getSuccessPath() {

        return "other/successfu";
    }

    private void loadPage() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d("sheng", url);
                if (url.contains(getSuccessPath())) {
                    BaseWebviewActivity.this.onPageFinished(url);
                } else {
                    webView.loadUrl(url);
                }
                // Returning true tells the WebView the URL is handled here, so the WebView does
                // not load it a second time.
                return true;
            }

            @Override 
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error) { 
                // Any certificate error cancels that load rather than proceeding.
                handler.cancel();
            }
        });
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        String url = buildPageUrl();
        Log.d("sheng", url);
        webView.loadUrl(url);
    }
}
