/*
 * Connects QAListActivity's header text view and its list to views found in a layout tree, and
 * clears both in unbind.
 */
package com.zenreno.android.money.ui.setting.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenreno.android.money.R;

public class QAListActivity_ViewBinding implements Unbinder {
    private QAListActivity target;

    public QAListActivity_ViewBinding(QAListActivity target) {
        // Uses the window's decor view, so the content view must be set before this is called.
        this(target, target.getWindow().getDecorView());
    }

    public QAListActivity_ViewBinding(QAListActivity target, View source) {
        this.target = target;

        // A lookup throws if the id is missing from the layout or the view type does not match.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        QAListActivity target = this.target;
        // unbind can run only once; a later call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.recyclerView = null;
    }
}
