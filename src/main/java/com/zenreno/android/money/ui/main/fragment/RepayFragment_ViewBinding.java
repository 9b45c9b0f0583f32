/*
 * Connects RepayFragment's layout to the fragment. The constructor fills six typed fields from the
 * inflated source and attaches debounced listeners to btn_loan, ll_all and iv_msg. All three
 * listeners forward to target.onViewClicked, which switches on the view id. unbind clears those
 * fields and listeners, and it may run only once.
 */
package com.zenreno.android.money.ui.main.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenreno.android.money.R;

public class RepayFragment_ViewBinding implements Unbinder {
    private RepayFragment target;

    /**
     * Kept so unbind can detach listeners; ll_all and iv_msg have no fragment field and are
     * reachable only here.
     */
    private View viewBtnLoan;

    private View viewLlAll;

    private View viewIvMsg;

    public RepayFragment_ViewBinding(final RepayFragment target, View source) {
        this.target = target;

        View view;
        // btn_loan is both a fragment field and a click target, so it is found once, cast to
        // Button and stored in both places.
        view = Utils.findRequiredView(source, R.id.btn_loan, "field 'btnLoan' and method 'onViewClicked'");
        target.btnLoan = Utils.castView(view, R.id.btn_loan, "field 'btnLoan'", Button.class);
        viewBtnLoan = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Each lookup throws if its id is missing from the layout or has another class, so the
        // layout and the fragment's field types must stay in step.
        target.llEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'llEmptyView'", LinearLayout.class);
        target.tvAmt = Utils.findRequiredViewAsType(source, R.id.tv_amt, "field 'tvAmt'", TextView.class);
        target.llNoCurRepay = Utils.findRequiredViewAsType(source, R.id.ll_no_cur_repay, "field 'llNoCurRepay'", LinearLayout.class);
        target.llRepay = Utils.findRequiredViewAsType(source, R.id.ll_repay, "field 'llRepay'", LinearLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.ll_all, "method 'onViewClicked'");
        viewLlAll = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_msg, "method 'onViewClicked'");
        viewIvMsg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        RepayFragment target = this.target;
        // A second unbind throws, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnLoan = null;
        target.llEmptyView = null;
        target.tvAmt = null;
        target.llNoCurRepay = null;
        target.llRepay = null;
        target.recyclerView = null;

        // Detaching listeners releases the anonymous listeners that capture target.
        viewBtnLoan.setOnClickListener(null);
        viewBtnLoan = null;
        viewLlAll.setOnClickListener(null);
        viewLlAll = null;
        viewIvMsg.setOnClickListener(null);
        viewIvMsg = null;
    }
}
