/*
 * Binds QAData rows through the CommonAdapter base, showing only each entry's title.
 */
package com.zenreno.android.money.ui.setting.adapter;

import android.content.Context;

import com.zenreno.android.money.R;
import com.zenreno.android.money.bean.QAData;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.CommonAdapter;

import java.util.List;

/**
 * One question title per row in item_rv_qa. Row taps go to the listener set with setOnItemClickListener.
 */
public class QaAdapter extends CommonAdapter<QAData> {

    public QaAdapter(Context context, List<QAData> data) {
        super(context, R.layout.item_rv_qa, data);
    }

    @Override
    protected void convert(ViewHolder holder, QAData item, int position) {
        // Rows are recycled, so the title is set on every bind, replacing whatever an earlier item
        // left there.
        holder.setText(R.id.tv_question, item.title);
    }
}
