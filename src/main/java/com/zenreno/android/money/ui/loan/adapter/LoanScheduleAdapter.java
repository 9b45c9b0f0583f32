/*
 * Binds each instalment of a loan's schedule to a row with its due date, total and a status label.
 * Taps on the detail icon are forwarded to OnScheduleClickListener with the schedule item. Codes
 * "1" to "5" each get their own label and mark the status view selected, "7" shows 待还 unselected,
 * and any other code leaves the label blank. It uses the same item_rv_plan layout as
 * RepayPlanAdapter, which maps the same codes more coarsely.
 */
package com.zenreno.android.money.ui.loan.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.renrinia.common.util.MoneyFormatter;
import com.zenreno.android.money.R;
import com.zenreno.android.money.bean.BorrowDetail;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.CommonAdapter;

import java.util.List;

public class LoanScheduleAdapter extends CommonAdapter<BorrowDetail.LoanSchedule> {
    public interface OnScheduleClickListener {
        void onScheduleClick(BorrowDetail.LoanSchedule item);
    }

    private OnScheduleClickListener listener;

    public void setListener(OnScheduleClickListener listener) {
        this.listener = listener;
    }

    public LoanScheduleAdapter(Context context, List<BorrowDetail.LoanSchedule> data) {
        super(context, R.layout.item_rv_plan, data);
    }

    @Override
    protected void convert(ViewHolder holder, BorrowDetail.LoanSchedule schedule, int position) {
        TextView tvStatus = holder.getView(R.id.tv_status);
        String statusTxt;
        // Every branch assigns the selected flag, so a recycled row never keeps the previous
        // item's state.
        boolean isSelected;
        switch (schedule.status) {
            case "1":
                statusTxt = "已还完";
                isSelected = true;
                break;
            case "2":
                statusTxt = "已提前还款";
                isSelected = true;
                break;
            case "3":
                statusTxt = "3迟到未还";
                isSelected = true;
                break;
            case "4":
                statusTxt = "网站代还";
                isSelected = true;
                break;
            case "5":
                statusTxt = "逾期未还";
                isSelected = true;
                break;
            case "7":
                statusTxt = "待还";
                isSelected = false;
                break;
            default:
                statusTxt = "";
                isSelected = false;
        }
        tvStatus.setText(statusTxt);
        tvStatus.setSelected(isSelected);

        holder.setText(R.id.tv_date, schedule.deadline);
        // This row shows mtotal, whereas RepayPlanAdapter fills the same view from shouldreturn.
        holder.setText(R.id.tv_amt, "￥" + MoneyFormatter.format(schedule.mtotal));
        holder.getView(R.id.iv_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read when the icon is tapped, so calling setListener after
                // the rows are bound still takes effect.
                if (listener != null) listener.onScheduleClick(schedule);
            }
        });
    }
}
