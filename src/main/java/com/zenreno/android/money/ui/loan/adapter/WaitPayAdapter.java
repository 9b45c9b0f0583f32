/*
 * Binds pending payments to rows showing the amount due and the deadline, with action text chosen
 * by the payType given to the constructor. The same tap handler on that text calls
 * OnWaitPayClickListener with the row data, whether it reads 立即还款 or 查看详情>, so the receiver
 * decides what the tap does.
 */
package com.zenreno.android.money.ui.loan.adapter;

import android.content.Context;
import android.view.View;

import com.renrinia.common.util.MoneyFormatter;
import com.zenreno.android.money.R;
import com.zenreno.android.money.bean.WfPayResult;
import com.zenreno.android.xinmilib.adapter.BaseRecyclerAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class WaitPayAdapter extends BaseRecyclerAdapter<WfPayResult.WaitPayData> {
    public interface OnWaitPayClickListener {
        void onWaitPayClick(WfPayResult.WaitPayData data);
    }

    private OnWaitPayClickListener listener;

    public void setListener(OnWaitPayClickListener listener) {
        this.listener = listener;
    }

    /**
     * Fixed for the adapter's lifetime and compared with "1" in convert. It must not be null,
     * because convert calls equals on it.
     */
    private String payType;

    public WaitPayAdapter(Context context, String payType) {
        super(context, R.layout.item_rv_wait_pay);
        this.payType = payType;
    }

    @Override
    public void convert(ViewHolder holder, WfPayResult.WaitPayData data, int position) {
        holder.setText(R.id.tv_amt, "应还" + MoneyFormatter.format(data.shouldreturn) + "元");
        holder.setText(R.id.tv_date, data.deadline + "还款");
        holder.setText(R.id.tv_detail, payType.equals("1") ? "立即还款" : "查看详情>");
        holder.getView(R.id.tv_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onWaitPayClick(data);
            }
        });
    }
}
