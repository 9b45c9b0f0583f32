/*
 * Owns the item list that subclasses bind from: resetItem and addAll change it and notify the
 * whole list, and bindItemClick attaches the tap handler that reports to the stored listener.
 */
package com.zenreno.android.xinmilib.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over its own copy of the items. A refresh replaces them with resetItem and a further
 * page is appended with addAll; a null list counts as empty. Row taps go to the listener set with
 * setOnItemClickListener.
 */
public abstract class RecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The row tap listener under this adapter's name; any base listener is taken as well.
     */
    public interface OnItemClickListener extends com.zenreno.android.xinmilib.base.adapter.OnItemClickListener {
    }

    /**
     * Changed only through resetItem and addAll, which call notifyDataSetChanged after each
     * change.
     */
    protected final List<T> items = new ArrayList<>();
    private com.zenreno.android.xinmilib.base.adapter.OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(com.zenreno.android.xinmilib.base.adapter.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public T getItem(int position) {
        return items.get(position);
    }

    public void resetItem(List<T> list) {
        items.clear();
        // Clearing and adding together make only one notify, through addAll.
        addAll(list);
    }

    public void addAll(List<T> list) {
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Reports taps on the holder's row with the position it has when tapped.
     */
    protected void bindItemClick(final RecyclerView.ViewHolder holder) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time, since the holder may have moved; NO_POSITION, which occurs
                // during a pending layout after a data change, is ignored.
                int position = holder.getAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    // holder.getItemId is RecyclerView.NO_ID unless the adapter uses stable ids.
                    onItemClickListener.onItemClick(position, holder.getItemId());
                }
            }
        });
    }
}
