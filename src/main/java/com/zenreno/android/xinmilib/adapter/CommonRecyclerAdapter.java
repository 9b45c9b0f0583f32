/*
 * Thin layer over BaseRecyclerAdapter that makes convert public and gives resetItem and addAll the
 * names resetItems and addItems.
 */
package com.zenreno.android.xinmilib.adapter;

import android.content.Context;

import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * BaseRecyclerAdapter whose rows are filled by convert(holder, item, position).
 */
public abstract class CommonRecyclerAdapter<T> extends BaseRecyclerAdapter<T> {

    public CommonRecyclerAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    /**
     * Fills the row of holder with item.
     */
    public abstract void convert(ViewHolder holder, T item, int position);

    public void resetItems(List<T> list) {
        // Replaces the rows and notifies once; a null list leaves the rows empty.
        resetItem(list);
    }

    public void addItems(List<T> list) {
        addAll(list);
    }
}
