package com.zenreno.android.money.ui.loan.adapter;

import android.content.Context;

import com.renrinia.common.util.MoneyFormatter;
import com.zenreno.android.money.R;
import com.zenreno.android.money.bean.CalRepayDetail;
import com.zhy.a.a.a.c;
import com.zhy.a.a.a_2;

import java.util.List;

public class CalRepayDetailAdapter extends a_2<CalRepayDetail.RepayPlan> {
    public CalRepayDetailAdapter(Context context, List<CalRepayDetail.RepayPlan> data) {
        super(context, R.layout.item_rv_loan_repay_detail, data);
    }

    @Override
    protected void a(c holder, CalRepayDetail.RepayPlan data, int position) {
        holder.a(R.id.tv_date, data.repayment_time);
        holder.a(R.id.tv_amt, MoneyFormatter.format(data.mtotal));
        holder.a(R.id.tv_repay_detail, String.format("含本金%s,息费%s,管理费%s", MoneyFormatter.format(data.capital),
                MoneyFormatter.format(data.interest), MoneyFormatter.format(data.management_fee)));
    }
}
