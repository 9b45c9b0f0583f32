/*
 * Shows a single message's title, body and time, taken from the "msg" extra that MsgCenterActivity
 * puts on the intent.
 */
package com.zenreno.android.money.ui.main.activity;

import android.widget.TextView;

import butterknife.BindView;

import com.renrinia.common.base.BaseActivity;
import com.zenreno.android.money.R;
import com.zenreno.android.money.bean.MsgListResult;

public class MsgDetailActivity extends BaseActivity {

    @BindView(R.id.tv_msg_title)
    TextView tvMsgTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_msg)
    TextView tvMsg;

    @Override
    protected String getTitleText() {
        return "消息中心";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_msg_detail;
    }

    @Override
    public void initView() {
        // Expects the "msg" extra; MsgCenterActivity.onItemClick sets it from the tapped row.
        MsgListResult.Message message = (MsgListResult.Message) getIntent().getSerializableExtra("msg");
        tvMsgTitle.setText(message.title);
        tvMsg.setText(message.msg);
        tvTime.setText(message.add_time);
    }
}
