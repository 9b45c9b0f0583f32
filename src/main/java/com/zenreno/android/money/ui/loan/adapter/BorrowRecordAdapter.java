/*
 * Shows one borrow record per row: the borrowed amount, the time it was added, and a status line
 * built from the status code followed by the progress value. The list is managed by
 * BaseRecyclerAdapter, which is built with the layout only.
 */
package com.zenreno.android.money.ui.loan.adapter;

import android.content.Context;

import com.renrinia.common.util.MoneyFormatter;
import com.zenreno.android.money.R;
import com.zenreno.android.money.bean.BorrowRecord;
import com.zenreno.android.xinmilib.adapter.BaseRecyclerAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class BorrowRecordAdapter extends BaseRecyclerAdapter<BorrowRecord> {
    public BorrowRecordAdapter(Context context) {
        super(context, R.layout.item_rv_loan_record);
    }

    @Override
    public void convert(ViewHolder holder, BorrowRecord data, int position) {
        holder.setText(R.id.tv_title, String.format("借款%s元", MoneyFormatter.format(data.borrow_money)));
        holder.setText(R.id.tv_time, data.add_time);
        // Codes other than "0", "2", "6" and "7" leave the label empty, so the row shows just the
        // progress and ">". For example, code "6" with progress "3/12" gives "还款中3/12>".
        String statusTxt = "";
        switch (data.borrow_status) {
            case "0":
                statusTxt = "审核中";
                break;
            case "2":
                statusTxt = "募集中";
                break;
            case "6":
                statusTxt = "还款中";
                break;
            case "7":
                statusTxt = "已完成";
                break;
        }
        holder.setText(R.id.tv_status, statusTxt + data.progress + ">");
    }

}
