/*
 * Binds LoanDetailActivity's text views and schedule list and forwards clicks on the contract and
 * IOU entries to onViewClicked with the clicked view. unbind clears the six fields, detaches both
 * listeners and throws on a second call.
 */
package com.zenreno.android.money.ui.loan.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenreno.android.money.R;

@SuppressWarnings("ALL")
public class LoanDetailActivity_ViewBinding implements Unbinder {
    private LoanDetailActivity target;

    /**
     * Saved so unbind can detach the listener; the same view is also the activity's
     * tvContractDetail field.
     */
    private View viewTvContractDetail;

    /**
     * The IOU entry has no activity field, so this is the only reference unbind has to it.
     */
    private View viewTvIouDetail;

    public LoanDetailActivity_ViewBinding(LoanDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LoanDetailActivity_ViewBinding(final LoanDetailActivity target, View source) {
        this.target = target;

        View view;
        target.tvCurTermAmt = Utils.findRequiredViewAsType(source, R.id.tv_cur_term_amt, "field 'tvCurTermAmt'", TextView.class);
        target.tvTotalAmt = Utils.findRequiredViewAsType(source, R.id.tv_total_amt, "field 'tvTotalAmt'", TextView.class);
        target.tvLimitDate = Utils.findRequiredViewAsType(source, R.id.tv_limit_date, "field 'tvLimitDate'", TextView.class);
        // Found once and then cast, so the field and the click listener share one view instance; a
        // missing id or a wrong type throws at bind time.
        view = Utils.findRequiredView(source, R.id.tv_contract_detail, "field 'tvContractDetail' and method 'onViewClicked'");
        target.tvContractDetail = Utils.castView(view, R.id.tv_contract_detail, "field 'tvContractDetail'", TextView.class);
        viewTvContractDetail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {

                // Forwards the view so onViewClicked can switch on its id.
                target.onViewClicked(v);
            }
        });
        target.tvTerm = Utils.findRequiredViewAsType(source, R.id.tv_term, "field 'tvTerm'", TextView.class);
        target.rvSchedule = Utils.findRequiredViewAsType(source, R.id.rv_schedule, "field 'rvSchedule'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_iou_detail, "method 'onViewClicked'");
        viewTvIouDetail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {

                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        LoanDetailActivity target = this.target;
        // A second unbind throws, since the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCurTermAmt = null;
        target.tvTotalAmt = null;
        target.tvLimitDate = null;
        target.tvContractDetail = null;
        target.tvTerm = null;
        target.rvSchedule = null;

        viewTvContractDetail.setOnClickListener(null);
        viewTvContractDetail = null;
        viewTvIouDetail.setOnClickListener(null);
        viewTvIouDetail = null;
    }
}
