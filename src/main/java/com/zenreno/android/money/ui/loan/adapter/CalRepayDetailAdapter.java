/*
 * Lists a calculated repayment plan with one row per instalment, showing its date, its total
 * amount and a breakdown of principal, interest and management fee. Each amount is passed through
 * MoneyFormatter, and the adapter holds no state beyond the list given to its constructor.
 */
package com.zenreno.android.money.ui.loan.adapter;

import android.content.Context;

import com.renrinia.common.util.MoneyFormatter;
import com.zenreno.android.money.R;
import com.zenreno.android.money.bean.CalRepayDetail;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.CommonAdapter;

import java.util.List;

public class CalRepayDetailAdapter extends CommonAdapter<CalRepayDetail.RepayPlan> {
    public CalRepayDetailAdapter(Context context, List<CalRepayDetail.RepayPlan> data) {
        super(context, R.layout.item_rv_loan_repay_detail, data);
    }

    @Override
    protected void convert(ViewHolder holder, CalRepayDetail.RepayPlan data, int position) {
        holder.setText(R.id.tv_date, data.repayment_time);
        holder.setText(R.id.tv_amt, MoneyFormatter.format(data.mtotal));
        // The three parts are formatted separately, and nothing here checks that they add up to
        // mtotal.
        holder.setText(R.id.tv_repay_detail, String.format("含本金%s,息费%s,管理费%s", MoneyFormatter.format(data.capital),
                MoneyFormatter.format(data.interest), MoneyFormatter.format(data.management_fee)));
    }
}
