/*
 * Base row-tap callback that RecyclerAdapter stores and calls.
 */
package com.zenreno.android.xinmilib.base.adapter;

/**
 * Told of a tap on a list row, with the row's adapter position and item id.
 */
public interface OnItemClickListener {

    void onItemClick(int position, long itemId);
}
