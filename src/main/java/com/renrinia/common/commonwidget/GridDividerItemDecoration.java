/*
 * Draws a grid of one-pixel divider lines. getItemOffsets leaves one pixel of room on the right
 * and bottom of each cell, and onDraw fills that room for every child on screen.
 */
package com.renrinia.common.commonwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renrinia.common.R;

/**
 * One-pixel lines in the divider colour on the right and bottom of every cell of a grid.
 */
public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();

    public GridDividerItemDecoration(Context context) {
        paint.setColor(ContextCompat.getColor(context, R.color.divider));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The one pixel kept on the right and bottom of each cell is the gap the lines are drawn
        // into.
        outRect.set(0, 0, 1, 1);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int right = child.getRight();
            int bottom = child.getBottom();
            // The right line runs one pixel past the bottom so it meets the bottom line at the
            // corner. For a cell at right 100 and bottom 50, it fills x 100..101 and y top..51.
            c.drawRect(right, child.getTop(), right + 1, bottom + 1, paint);
            c.drawRect(child.getLeft(), bottom, right, bottom + 1, paint);
        }
    }
}
