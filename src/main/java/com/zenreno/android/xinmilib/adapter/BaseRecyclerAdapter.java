/*
 * Adds a one-row loading footer to RecyclerAdapter's item list: getItemCount counts it only in
 * STATE_LOADING, getItemViewType marks the position just past the items, and onCreateViewHolder
 * inflates the footer layout for that type. Subclasses supply the row layout id and convert.
 */
package com.zenreno.android.xinmilib.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenreno.android.xinmilib.R;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * Binds each item into one row layout through convert(holder, item, position) and, while the state is
 * STATE_LOADING, shows a "loading" footer after the last row. Screens set STATE_LOADING when they
 * ask for the next page and STATE_HIDE when the request ends.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerAdapter<T> {

    public static final int STATE_HIDE = 5;
    public static final int STATE_LOADING = 8;

    private static final int TYPE_FOOTER = -1;

    protected final Context context;
    private final int layoutId;
    private int state = STATE_HIDE;

    public BaseRecyclerAdapter(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
    }

    /**
     * Fills the row of holder with item.
     */
    protected abstract void convert(ViewHolder holder, T item, int position);

    /**
     * Sets the footer state; with isUpdate the list is redrawn at once.
     */
    public void setState(int state, boolean isUpdate) {
        this.state = state;
        if (isUpdate) {
            // With isUpdate false the caller must notify the list itself, for example through the
            // notify that a following addAll makes.
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // With 10 items and STATE_LOADING the count is 11, and position 10 is the footer.
        return items.size() + (state == STATE_LOADING ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position == items.size() ? TYPE_FOOTER : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_FOOTER) {
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_load_more_footer, parent, false)) {
            };
        }
        // Only row holders get the tap handler; the footer is not clickable.
        ViewHolder holder = new ViewHolder(inflater.inflate(layoutId, parent, false));
        bindItemClick(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer holder is a plain RecyclerView.ViewHolder, so this check skips it and
        // items.get is never asked for the footer position.
        if (holder instanceof ViewHolder) {
            convert((ViewHolder) holder, items.get(position), position);
        }
    }
}
