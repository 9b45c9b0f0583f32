/*
 * Binds MenuData cells through the CommonAdapter base, which is given the list passed in and
 * inflates item_rv_menu for each cell.
 */
package com.zenreno.android.money.ui.setting.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.zenreno.android.money.R;
import com.zenreno.android.money.bean.MenuData;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.CommonAdapter;

import java.util.List;

/**
 * One help-center category per grid cell in item_rv_menu: its icon above its name. Cell taps go
 * to the listener set with setOnItemClickListener.
 */
public class MenuAdapter extends CommonAdapter<MenuData> {

    public MenuAdapter(Context context, List<MenuData> data) {
        super(context, R.layout.item_rv_menu, data);
    }

    @Override
    protected void convert(ViewHolder holder, MenuData item, int position) {
        ((ImageView) holder.getView(R.id.iv_icon)).setImageResource(item.iconId);
        holder.setText(R.id.tv_type, item.type);
    }
}
