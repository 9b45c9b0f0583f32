/*
 * Connects QADetailActivity's title view and WebView to views found in a layout tree, and clears
 * both fields in unbind.
 */
package com.zenreno.android.money.ui.setting.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenreno.android.money.R;

public class QADetailActivity_ViewBinding implements Unbinder {
    private QADetailActivity target;

    public QADetailActivity_ViewBinding(QADetailActivity target) {
        // This variant searches the window's decor view, which holds the content view once it is
        // set.
        this(target, target.getWindow().getDecorView());
    }

    public QADetailActivity_ViewBinding(QADetailActivity target, View source) {
        this.target = target;

        // The lookup throws if the id is absent or the view is not of the expected type.
        target.tvQaTitle = Utils.findRequiredViewAsType(source, R.id.tv_qa_title, "field 'tvQaTitle'", TextView.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    }

    @Override
    public void unbind() {
        QADetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind throw instead of running twice.
        this.target = null;

        target.tvQaTitle = null;
        target.webView = null;
    }
}
