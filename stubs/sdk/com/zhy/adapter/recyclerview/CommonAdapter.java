package com.zhy.adapter.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * Stand-in for the RecyclerView list adapter of an adapter library that no registry serves. Each
 * row inflates the one item layout and is filled by convert(holder, item, position); row taps and
 * long presses go to the listener set with setOnItemClickListener.
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    /**
     * Told of a tap on a row, and of a long press, which it consumes by returning true.
     */
    public interface OnItemClickListener {

        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
    }

    private final Context context;
    private final int layoutId;
    /**
     * The list the adapter was built over, not a copy: callers change it and then notify.
     */
    protected List<T> mDatas;
    private OnItemClickListener listener;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        this.context = context;
        this.layoutId = layoutId;
        this.mDatas = datas;
    }

    /**
     * Fills the row of holder with item.
     */
    protected abstract void convert(ViewHolder holder, T item, int position);

    /**
     * Sets the listener told of row taps and long presses.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ViewHolder holder = new ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, holder, holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return listener != null && listener.onItemLongClick(v, holder, holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        convert(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }
}
