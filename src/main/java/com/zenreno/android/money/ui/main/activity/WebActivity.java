/*
 * Hosts one WebView that loads a URL passed in intent extras, showing a progress bar while each
 * page loads and an optional screen title. The static starters put "url" and an optional "title"
 * into the intent. initView reads these, plus the "isSupport" and "isSetFont" flags, then sets up
 * listeners and settings before it loads the URL, so the first page already uses them. Downloads
 * and sms: links are handed to other apps through ACTION_VIEW intents. The back key walks the
 * WebView history before leaving, and onDestroy tears the WebView down.
 */
package com.zenreno.android.money.ui.main.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.renrinia.common.base.BaseActivity;
import com.zenreno.android.money.R;

@SuppressLint("SetJavaScriptEnabled")
public class WebActivity extends BaseActivity {


    WebView webView;
    ProgressBar progressBar;

    /**
     * Defaults to false and is replaced in initView by the "isSupport" extra, which controls pinch
     * zoom.
     */
    private boolean zoomSupported = false;
    /**
     * Although this starts as true, initView replaces it with the "isSetFont" extra, whose default
     * is false. The 18-point font sizes therefore apply only when a caller sets that extra to
     * true, which neither starter does.
     */
    private boolean fontSizeEnabled = true;

    /**
     * No title extra is set, so initView falls back to the app name.
     */
    public static void startWithUrl(Context context, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    public static void startWithTitle(Context context, String title, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public void initView() {
        webView = findViewById(R.id.webview);
        progressBar = findViewById(R.id.progressBar);
        zoomSupported = getIntent().getBooleanExtra("isSupport", false);
        fontSizeEnabled = getIntent().getBooleanExtra("isSetFont", false);
        String title = getIntent().getStringExtra("title");
        // isEmpty treats a missing extra (null) and "" alike, so both show the app name.
        if (TextUtils.isEmpty(title)) {
            setTitle(getString(R.string.app_name));
        } else {
            setTitle(title);
        }

        // Every download is forwarded as a VIEW intent for its URL, so another app handles it; the
        // page itself saves nothing.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        webView.removeJavascriptInterface("searchBoxJavaBredge_");
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onLoadResource(WebView webView, String url) {
                super.onLoadResource(webView, url);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                // Turns automatic image loading back on if it was switched off, and hides the
                // progress bar after every finished page.
                if (!WebActivity.this.webView.getSettings().getLoadsImagesAutomatically()) {
                    WebActivity.this.webView.getSettings().setLoadsImagesAutomatically(true);
                }
                progressBar.setVisibility(View.GONE);

                super.onPageFinished(webView, url);
            }


            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                // Runs for every page start, including redirects, so the bar may show and hide
                // several times for one navigation.
                progressBar.setVisibility(View.VISIBLE);

                super.onPageStarted(webView, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // sms: links open the messaging app instead of loading. Every "sms:" in the string
                // is removed and the rest becomes the "address" extra, e.g. "sms:123" gives "123".
                // Returning true stops the WebView from loading the link.
                if (url.startsWith("sms:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.putExtra("address", url.replace("sms:", ""));
                    intent.setType("vnd.android-dir/mms-sms");
                    startActivity(intent);
                    return true;
                }
                return super.shouldOverrideUrlLoading(webView, url);
            }
        });

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // No cache is used, so every load goes to the network.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // A wide viewport together with overview mode fits the page width to the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBlockNetworkImage(false);

        if (fontSizeEnabled) {
            settings.setDefaultFontSize(18);
            settings.setMinimumFontSize(18);
            settings.setDefaultFixedFontSize(18);
        }

        // Pinch zoom follows the flag, but the on-screen zoom buttons are always hidden.
        settings.setBuiltInZoomControls(zoomSupported);
        settings.setSupportZoom(zoomSupported);
        settings.setDisplayZoomControls(false);

        // Mixed-content modes exist only from API 21 on, so older devices keep their default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        String url = getIntent().getStringExtra("url");

        Log.d("WebActivity", "url->" + url);
        // A missing or empty URL leaves a blank WebView and loads nothing.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }

    }

    @Override
    protected void onDestroy() {

        // The WebView is stopped, its cache is cleared (true also removes disk files), and it is
        // destroyed before super.onDestroy runs.
        webView.stopLoading();
        webView.clearCache(true);
        webView.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through page history and consumes the key. With no history left,
        // RESULT_OK is set and super handles the key, which normally closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            } else {
                setResult(Activity.RESULT_OK);
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
