/*
 * Binds advance-repayment entries to a list in which at most one row can be checked, and hands the
 * checked entry back through getSelectedItem. convert fills in each row's amount, loan date and
 * remaining terms. It then ties the row's checkbox to the shared selectedPosition field and
 * redraws every row, so a previously checked box clears. Taps on the detail text go to the
 * optional OnDetailClickListener with that row's data.
 */
package com.zenreno.android.money.ui.loan.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.renrinia.common.util.MoneyFormatter;
import com.zenreno.android.money.R;
import com.zenreno.android.money.bean.AdvanceRepayData;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.CommonAdapter;

import java.util.List;

public class AdvanceRepayAdapter extends CommonAdapter<AdvanceRepayData> {

    public interface OnDetailClickListener {
        void onDetailClick(AdvanceRepayData data);
    }

    private OnDetailClickListener listener;

    public void setListener(OnDetailClickListener listener) {
        this.listener = listener;
    }

    /**
     * -1 means no row is checked; any other value is an adapter position that getSelectedItem
     * indexes into mDatas.
     */
    private int selectedPosition = -1;

    public AdvanceRepayAdapter(Context context, List<AdvanceRepayData> data) {
        super(context, R.layout.item_rv_pre_repay, data);
    }

    @Override
    protected void convert(ViewHolder holder, AdvanceRepayData data, int position) {
        holder.setText(R.id.tv_amt, "待还" + MoneyFormatter.format(data.sum_money) + "元");
        holder.setText(R.id.tv_date, data.second_verify_time + "借款" + MoneyFormatter.format(data.borrow_money) + "元");
        holder.setText(R.id.tv_term, String.format("剩余%s期", data.urplus));

        CheckBox box = holder.getView(R.id.checkbox);
        // Detaching the listener before setChecked stops a recycled view's old listener from
        // firing and overwriting selectedPosition while the row is only being rebound.
        box.setOnCheckedChangeListener(null);
        box.setChecked(position == selectedPosition);
        box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // The position is read when the box is tapped rather than taken from the bound
                    // position, so it stays correct if rows moved after binding.
                    selectedPosition = holder.getAdapterPosition();
                    notifyDataSetChanged();
                } else {
                    selectedPosition = -1;
                    notifyDataSetChanged();
                }
            }
        });
        holder.getView(R.id.tv_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onDetailClick(data);
            }
        });
    }

    public AdvanceRepayData getSelectedItem() {
        // Returns null when nothing is checked, so callers must handle a missing selection.
        return selectedPosition == -1 ? null : mDatas.get(selectedPosition);
    }
}
