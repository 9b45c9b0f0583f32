package com.zenreno.android.money.ui.main.adapter;

import android.content.Context;

import com.zenreno.android.money.R;
import com.zenreno.android.money.bean.MsgListResult;
import com.zenreno.android.xinmilib.adapter.CommonRecyclerAdapter;
import com.zhy.a.a.a.c;

/**
 * Shows one MsgListResult.Message per row in item_rv_msg, filling in its title, body and add time.
 */
public class MsgListAdapter extends CommonRecyclerAdapter<MsgListResult.Message> {

    public MsgListAdapter(Context context) {
        super(context, R.layout.item_rv_msg);
    }

    @Override
    public void convert(c holder, MsgListResult.Message message, int position) {
        holder.a(R.id.tv_title, message.title);
        holder.a(R.id.tv_content, message.msg);
        holder.a(R.id.tv_time, message.add_time);
    }
}
