/*
 * Fills each item_rv_msg row of the message list with the message's title, body text and time;
 * MsgCenterActivity feeds it pages through the base adapter's resetItems and addItems.
 */
package com.zenreno.android.money.ui.main.adapter;

import android.content.Context;

import com.zenreno.android.money.R;
import com.zenreno.android.money.bean.MsgListResult;
import com.zenreno.android.xinmilib.adapter.CommonRecyclerAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class MsgListAdapter extends CommonRecyclerAdapter<MsgListResult.Message> {

    public MsgListAdapter(Context context) {
        super(context, R.layout.item_rv_msg);
    }

    @Override
    public void convert(ViewHolder holder, MsgListResult.Message message, int position) {
        holder.setText(R.id.tv_title, message.title);
        holder.setText(R.id.tv_content, message.msg);
        holder.setText(R.id.tv_time, message.add_time);
    }
}
