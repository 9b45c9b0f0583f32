package com.zenreno.android.money.ui.setting.adapter;

import android.content.Context;

import com.zenreno.android.money.R;
import com.zenreno.android.money.bean.QAData;
import com.zhy.a.a.a.c;
import com.zhy.a.a.a_2;

import java.util.List;

/**
 * One question title per row in item_rv_qa. Row taps go to the listener set with a(listener).
 */
public class QaAdapter extends a_2<QAData> {

    public QaAdapter(Context context, List<QAData> data) {
        super(context, R.layout.item_rv_qa, data);
    }

    @Override
    protected void a(c holder, QAData item, int position) {
        holder.a(R.id.tv_question, item.title);
    }
}
