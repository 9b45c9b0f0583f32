/*
 * Renders verification items with an icon, type, description and an action button whose label and
 * enabled state come from the item's status code. Only status "N" enables the button. "A", "S" and
 * "F" disable it with their own labels, and unknown codes disable it while showing the same label
 * as "N". Items whose type contains 支付宝 or 淘宝 have the button disabled and selected whatever their
 * status. A click listener is attached only when the status enabled the button, and it reports the
 * holder's adapter position rather than the item.
 */
package com.zenreno.android.money.ui.loan.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.zenreno.android.money.R;
import com.zenreno.android.money.bean.AuthBean;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.CommonAdapter;

import java.util.List;

public class AuthAdapter extends CommonAdapter<AuthBean> {

    public interface OnAuthClickListener {
        void onAuthClick(int position);
    }

    private OnAuthClickListener listener;

    public void setListener(OnAuthClickListener listener) {
        this.listener = listener;
    }

    public AuthAdapter(Context context, List<AuthBean> data) {
        super(context, R.layout.item_rv_auth, data);
    }

    @Override
    protected void convert(ViewHolder holder, AuthBean data, int position) {
        holder.setText(R.id.tv_type, data.type);
        holder.setText(R.id.tv_desc, data.desc);
        ((ImageView) holder.getView(R.id.iv_icon)).setImageResource(data.icon);
        boolean isEnabled;
        String statusTxt;
        switch (data.status) {
            case "N":
                isEnabled = true;
                statusTxt = "立即认证";
                break;
            case "A":
                isEnabled = false;
                statusTxt = "认证中";
                break;
            case "S":
                isEnabled = false;
                statusTxt = "认证成功";
                break;
            case "F":
                isEnabled = false;
                statusTxt = "认证失败";
                break;
            default:
                isEnabled = false;
                statusTxt = "立即认证";
        }
        Button btnAuth = holder.getView(R.id.btn_auth);
        btnAuth.setText(statusTxt);
        btnAuth.setEnabled(isEnabled);
        // Clearing the selected flag here keeps a recycled view from carrying the selected look of
        // an earlier 支付宝 or 淘宝 row.
        if (!data.type.contains("支付宝") && !data.type.contains("淘宝")) {
            btnAuth.setSelected(false);
        } else {
            btnAuth.setEnabled(false);
            btnAuth.setSelected(true);
        }
        if (isEnabled) {
            holder.getView(R.id.btn_auth).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, so the receiver looks the item up itself
                    // and gets the current index even if rows shifted since binding.
                    if (listener != null) listener.onAuthClick(holder.getAdapterPosition());
                }
            });
        }
    }
}
