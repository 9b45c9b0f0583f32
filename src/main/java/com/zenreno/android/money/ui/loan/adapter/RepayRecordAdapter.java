/*
 * Shows repayment history rows, each with a title, a time and an amount.
 */
package com.zenreno.android.money.ui.loan.adapter;

import android.content.Context;

import com.renrinia.common.util.MoneyFormatter;
import com.zenreno.android.money.R;
import com.zenreno.android.money.bean.RepayRecord;
import com.zenreno.android.xinmilib.adapter.BaseRecyclerAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class RepayRecordAdapter extends BaseRecyclerAdapter<RepayRecord> {
    public RepayRecordAdapter(Context context) {
        super(context, R.layout.item_rv_repay_record);
    }

    @Override
    public void convert(ViewHolder holder, RepayRecord data, int position) {
        holder.setText(R.id.tv_status, data.title);
        holder.setText(R.id.tv_time, data.add_time);
        // Every "-" is stripped from the formatted text, so an amount that formats with a leading
        // minus sign is shown unsigned after ￥.
        holder.setText(R.id.tv_amt, "￥" + MoneyFormatter.format(data.affect_money).replaceAll("-",""));
    }
}
