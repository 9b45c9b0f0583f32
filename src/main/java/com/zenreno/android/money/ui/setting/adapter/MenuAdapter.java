package com.zenreno.android.money.ui.setting.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.zenreno.android.money.R;
import com.zenreno.android.money.bean.MenuData;
import com.zhy.a.a.a.c;
import com.zhy.a.a.a_2;

import java.util.List;

/**
 * One help-center category per grid cell in item_rv_menu: its icon above its name. Cell taps go
 * to the listener set with a(listener).
 */
public class MenuAdapter extends a_2<MenuData> {

    public MenuAdapter(Context context, List<MenuData> data) {
        super(context, R.layout.item_rv_menu, data);
    }

    @Override
    protected void a(c holder, MenuData item, int position) {
        ((ImageView) holder.c(R.id.iv_icon)).setImageResource(item.iconId);
        holder.a(R.id.tv_type, item.type);
    }
}
