/*
 * Shows one contract as a web page. The "contractNo" extra is put into the contract page's query
 * string, and the page is loaded once the view is bound.
 */
package com.zenreno.android.money.ui.loan.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.renrinia.common.base.BaseActivity;
import com.zenreno.android.money.R;

/**
 * Shows the contract whose number arrives in the "contractNo" extra as a web page.
 */
public class ContractDetailActivity extends BaseActivity {

    @BindView(R.id.webView)
    WebView webView;

    @Override
    protected String getTitleText() {
        return "合同详情";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_webview;
    }

    @Override
    public void initView() {
        // Links inside the contract stay in this view instead of opening a browser.
        webView.setWebViewClient(new WebViewClient());
        // The extra is inserted as it stands. A launch without it puts the text "null" into the
        // query, because String.format writes a null argument that way.
        webView.loadUrl(String.format("%s/pact/contract?contractNo=%s", "http://lender.example",
                getIntent().getStringExtra("contractNo")));
    }
}
