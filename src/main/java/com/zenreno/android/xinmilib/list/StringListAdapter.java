/*
 * Shows a list of strings in the platform's single-line row layout and reports which string was
 * tapped. Because items is the caller's list, the tapped string is read from it at tap time, and a
 * listener swapped in with setOnItemClickListener also applies to rows already created.
 */
package com.zenreno.android.xinmilib.list;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * One line of text per string. The list is the caller's, not a copy: the caller changes it and
 * then notifies.
 */
public class StringListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(String item, int position);
    }

    private final List<String> items;
    private OnItemClickListener listener;

    public StringListAdapter(List<String> items, OnItemClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_1, parent, false);
        // An empty subclass is needed because RecyclerView.ViewHolder is abstract.
        final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {
        };
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time; NO_POSITION during a pending layout is
                // ignored, and so is a null listener.
                int position = holder.getAdapterPosition();
                if (listener != null && position != RecyclerView.NO_POSITION) {
                    listener.onItemClick(items.get(position), position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(items.get(position));
    }

    @Override
    public int getItemCount() {
        // The size is read live, so the caller must notify after every change to keep the count
        // and the rows in step.
        return items.size();
    }
}
