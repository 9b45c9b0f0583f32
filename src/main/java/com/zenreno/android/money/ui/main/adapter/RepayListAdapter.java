/*
 * Renders one row per repayment due, with amount, due date, term and overdue state, and passes
 * repay-button taps to an optional listener.
 */
package com.zenreno.android.money.ui.main.adapter;

import android.content.Context;
import android.view.View;

import com.renrinia.common.util.MoneyFormatter;
import com.zenreno.android.money.R;
import com.zenreno.android.money.bean.RepayListResult;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.CommonAdapter;

import java.util.List;

public class RepayListAdapter extends CommonAdapter<RepayListResult.RepayData> {

    public interface RepayClickListener {
        void onRepayClick(RepayListResult.RepayData data);
    }

    private RepayClickListener listener;

    public RepayListAdapter(Context context, List<RepayListResult.RepayData> data) {
        super(context, R.layout.item_rv_repay, data);
    }

    public void setListener(RepayClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(ViewHolder holder, final RepayListResult.RepayData data, int position) {
        // The date line joins deadline and days left, and the term line joins the current period
        // and the total; for example, sort_order 2 and total 6 give 当前为第2期(共6期).
        holder.setText(R.id.tv_amt, MoneyFormatter.format(data.shouldreturn));
        holder.setText(R.id.tv_date, String.format("%s(剩余%s天)", data.deadline, data.surplus));
        holder.setText(R.id.tv_term, String.format("当前为第%s期(共%s期)", data.sort_order, data.total));

        // Rows are recycled, so both branches set visibility: is_detention "0" hides the overdue
        // views, and any other value shows them with detention_day, for example 3 gives 已逾期3天.
        if (data.is_detention.equals("0")) {
            holder.getView(R.id.tv_status).setVisibility(View.GONE);
            holder.getView(R.id.tv_overdue_date).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.tv_status).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv_overdue_date).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_overdue_date, String.format("已逾期%s天", data.detention_day));
        }

        // A new listener is set on each bind, so the button reports this row's data; with no
        // listener set, a tap does nothing.
        holder.getView(R.id.btn_repay_now).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRepayClick(data);
                }
            }
        });
    }
}
