package com.zhy.a.a;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zhy.a.a.a.c;
import com.zhy.a.a.b.a;

import java.util.List;

/**
 * Stand-in for the RecyclerView list adapter of an adapter library that no registry serves. Each
 * row inflates the one item layout and is filled by a(holder, item, position); row taps and long
 * presses go to the listener set with a(listener).
 */
public abstract class a_2<T> extends RecyclerView.Adapter<c> {

    private final Context context;
    private final int layoutId;
    /**
     * The list the adapter was built over, not a copy: callers change it and then notify.
     */
    protected List<T> b_4;
    private a listener;

    public a_2(Context context, int layoutId, List<T> datas) {
        this.context = context;
        this.layoutId = layoutId;
        this.b_4 = datas;
    }

    /**
     * Fills the row of holder with item.
     */
    protected abstract void a(c holder, T item, int position);

    /**
     * Sets the listener told of row taps and long presses.
     */
    public void a(a listener) {
        this.listener = listener;
    }

    @Override
    public c onCreateViewHolder(ViewGroup parent, int viewType) {
        final c holder = new c(LayoutInflater.from(context).inflate(layoutId, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.a(v, holder, holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return listener != null && listener.b(v, holder, holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(c holder, int position) {
        a(holder, b_4.get(position), position);
    }

    @Override
    public int getItemCount() {
        return b_4.size();
    }
}
