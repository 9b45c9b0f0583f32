/*
 * Draws row dividers for a vertical RecyclerView. getItemOffsets leaves one pixel under each row
 * except the last. onDraw fills that pixel across the list's padded width, shifted right by
 * insetLeft.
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
 * One-pixel line in the divider colour under every row of a vertical list but the last, starting
 * insetLeft pixels in from the list's left padding.
 */
public class ListDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int insetLeft;

    public ListDividerItemDecoration(Context context, int insetLeft) {
        this.insetLeft = insetLeft;
        paint.setColor(ContextCompat.getColor(context, R.color.divider));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The last item gets no gap, so nothing is drawn below the end of the list.
        outRect.set(0, 0, 0, isLast(view, parent, state) ? 0 : 1);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // For padding 16 and insetLeft 56, lines start at x 72 and end at the right padding edge.
        int left = parent.getPaddingLeft() + insetLeft;
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!isLast(child, parent, state)) {
                // Adding translationY keeps the line under its row while the row animates.
                int top = child.getBottom() + Math.round(child.getTranslationY());
                c.drawRect(left, top, right, top + 1, paint);
            }
        }
    }

    private boolean isLast(View view, RecyclerView parent, RecyclerView.State state) {
        // getChildAdapterPosition returns -1 for a view being removed. With zero items, itemCount
        // - 1 is also -1, so that view counts as last.
        return parent.getChildAdapterPosition(view) == state.getItemCount() - 1;
    }
}
