/*
 * Fills one contract row per ContractData; as a BaseRecyclerAdapter it can show a loading footer
 * after the last row while the next page is fetched.
 */
package com.zenreno.android.money.ui.setting.adapter;

import android.content.Context;

import com.renrinia.common.util.MoneyFormatter;
import com.zenreno.android.money.R;
import com.zenreno.android.money.bean.ContractData;
import com.zenreno.android.xinmilib.adapter.BaseRecyclerAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * One row per loan contract: the amount borrowed, the contract number and the day the loan was
 * approved.
 */
public class ContractAdapter extends BaseRecyclerAdapter<ContractData> {

    public ContractAdapter(Context context) {
        super(context, R.layout.item_rv_contract);
    }

    @Override
    public void convert(ViewHolder holder, ContractData data, int position) {
        // The amount goes through MoneyFormatter and sits between the fixed text before and after
        // it.
        holder.setText(R.id.tv_title, String.format("借款%s元", MoneyFormatter.format(data.borrow_money)));
        holder.setText(R.id.tv_contract_no, "合同编号：" + data.contractno);
        // The approval time is shown exactly as the server sends it.
        holder.setText(R.id.tv_time, data.second_verify_time);
    }
}
