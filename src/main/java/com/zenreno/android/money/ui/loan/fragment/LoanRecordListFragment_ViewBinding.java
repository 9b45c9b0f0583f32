/*
 * Links LoanRecordListFragment's recyclerView and refreshLayout fields to the views with matching
 * ids in the given tree, and sets both back to null on unbind.
 */
package com.zenreno.android.money.ui.loan.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenreno.android.money.R;
import com.zenreno.android.xinmilib.widget.RecyclerRefreshLayout;

public class LoanRecordListFragment_ViewBinding implements Unbinder {
    private LoanRecordListFragment target;

    public LoanRecordListFragment_ViewBinding(LoanRecordListFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is of another type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RecyclerRefreshLayout.class);
    }

    @Override
    public void unbind() {
        LoanRecordListFragment target = this.target;
        // Because target is nulled on the first call, unbind can run only once; a second call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.refreshLayout = null;
    }
}
