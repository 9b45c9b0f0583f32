/*
 * Connects MyContractActivity's list and refresh layout to views found in a layout tree, and sets
 * both fields back to null in unbind.
 */
package com.zenreno.android.money.ui.setting.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenreno.android.money.R;
import com.zenreno.android.xinmilib.widget.RecyclerRefreshLayout;

public class MyContractActivity_ViewBinding implements Unbinder {
    private MyContractActivity target;

    public MyContractActivity_ViewBinding(MyContractActivity target) {
        // Searches the activity window's decor view, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    public MyContractActivity_ViewBinding(MyContractActivity target, View source) {
        this.target = target;

        // A missing id or a wrong view type makes the lookup throw, with the quoted field name in
        // the message.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RecyclerRefreshLayout.class);
    }

    @Override
    public void unbind() {
        MyContractActivity target = this.target;
        // A second unbind throws. The null fields it leaves are what the null check in the
        // activity's onCompleted guards against.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.refreshLayout = null;
    }
}
