package com.zhy.a.a.b;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Stand-in for the row listener of the list adapter com.zhy.a.a.a_2: a is told of a tap on a row,
 * b of a long press, which it consumes by returning true.
 */
public interface a {

    void a(View view, RecyclerView.ViewHolder holder, int position);

    boolean b(View view, RecyclerView.ViewHolder holder, int position);
}
