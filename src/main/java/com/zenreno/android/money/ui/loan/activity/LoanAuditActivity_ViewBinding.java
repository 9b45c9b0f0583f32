/*
 * Binds LoanAuditActivity's three text views and routes clicks on the back-home button to its
 * no-argument onViewClicked. unbind nulls those fields and removes the listener, and it throws if
 * called a second time.
 */
package com.zenreno.android.money.ui.loan.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenreno.android.money.R;

@SuppressWarnings("ALL")
public class LoanAuditActivity_ViewBinding implements Unbinder {
    private LoanAuditActivity target;

    /**
     * Kept because the button has no activity field, so unbind can reach it only through this
     * reference.
     */
    private View viewBtnBackHome;

    public LoanAuditActivity_ViewBinding(LoanAuditActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LoanAuditActivity_ViewBinding(final LoanAuditActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws IllegalStateException if the id is absent or the view is not a
        // TextView.
        target.tvAmt = Utils.findRequiredViewAsType(source, R.id.tv_amt, "field 'tvAmt'", TextView.class);
        target.tvTerm = Utils.findRequiredViewAsType(source, R.id.tv_term, "field 'tvTerm'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_back_home, "method 'onViewClicked'");
        viewBtnBackHome = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {

                // Calls the argument-free handler, so the clicked view is not forwarded.
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        LoanAuditActivity target = this.target;
        // The target is cleared just below, so this check makes any second unbind fail.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvAmt = null;
        target.tvTerm = null;
        target.tvTime = null;

        viewBtnBackHome.setOnClickListener(null);
        viewBtnBackHome = null;
    }
}
