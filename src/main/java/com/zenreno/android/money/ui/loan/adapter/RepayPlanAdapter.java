/*
 * Lists a bill's repayment plan in item_rv_plan rows, showing the due date, the amount due and a
 * two-way status. Tapping the detail icon passes the plan item to OnPlanClickListener. Codes "1"
 * to "5" all collapse to 已还 and mark the status view selected, "7" shows 未还, and any other code
 * leaves the label blank and unselected.
 */
package com.zenreno.android.money.ui.loan.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.renrinia.common.util.MoneyFormatter;
import com.zenreno.android.money.R;
import com.zenreno.android.money.bean.BillDetail;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.CommonAdapter;

import java.util.List;

public class RepayPlanAdapter extends CommonAdapter<BillDetail.RepayPlan> {
    public interface OnPlanClickListener {
        void onPlanClick(BillDetail.RepayPlan item);
    }

    private OnPlanClickListener listener;

    public void setListener(OnPlanClickListener listener) {
        this.listener = listener;
    }

    public RepayPlanAdapter(Context context, List<BillDetail.RepayPlan> data) {
        super(context, R.layout.item_rv_plan, data);
    }

    @Override
    protected void convert(ViewHolder holder, BillDetail.RepayPlan plan, int position) {
        TextView tvStatus = holder.getView(R.id.tv_status);
        String statusTxt;
        boolean isSelected;
        switch (plan.status) {
            case "1":
            case "2":
            case "3":
            case "4":
            case "5":
                statusTxt = "已还";
                isSelected = true;
                break;
            case "7":
                statusTxt = "未还";
                isSelected = false;
                break;
            default:
                statusTxt = "";
                isSelected = false;
        }
        tvStatus.setText(statusTxt);
        tvStatus.setSelected(isSelected);

        holder.setText(R.id.tv_date, plan.deadline);
        // The amount comes from shouldreturn, not mtotal as in LoanScheduleAdapter.
        holder.setText(R.id.tv_amt, "￥" + MoneyFormatter.format(plan.shouldreturn));
        holder.getView(R.id.iv_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onPlanClick(plan);
            }
        });
    }
}
