/*
 * Tracks one drag across a 3x3 point grid: onTouchEvent feeds each touch position to joinCellAt,
 * which appends newly hit cells to cells and marks them in selected, and on lift the listener gets
 * a copy of cells. onDraw paints from the same state plus the last touch point. joinCellAt and
 * clearGesture keep cells and selected in step, and callers may call clearGesture to wipe a
 * pattern, as after a failed check.
 */
package com.zenreno.android.money.widget.gesture;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zenreno.android.money.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A 3x3 grid of gesture points. A drag joins each point it touches, once; when the finger lifts,
 * the listener gets the joined cells in drawing order. Cell (row, column) is centred in its third
 * of the view's width and height, and a touch within the drawn circle joins it. A new drag starts
 * a new gesture.
 */
public class ChaosGestureView extends View {

    /**
     * At least MIN_CELLS points were joined.
     */
    public static final int CODE_OK = 100;

    /**
     * Fewer than MIN_CELLS points were joined.
     */
    public static final int CODE_TOO_SHORT = 101;

    /**
     * Three joined cells give CODE_TOO_SHORT; four or more give CODE_OK.
     */
    private static final int MIN_CELLS = 4;

    public interface GestureListener {
        /**
         * errCode is CODE_OK or CODE_TOO_SHORT; used is false when the drag joined no point.
         */
        void onGestureComplete(int errCode, List<GestureCell> gestures, boolean used);
    }

    /**
     * row and column run from 0 to 2, and only this package creates cells.
     */
    public static class GestureCell {
        private final int row;
        private final int column;

        GestureCell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }
    }

    /**
     * Cells in the order they were joined; these drive the lines in onDraw and the list reported
     * on lift.
     */
    private final List<GestureCell> cells = new ArrayList<>();
    /**
     * Indexed row * 3 + column, 0 to 8; it stops a cell joining twice and picks each circle's
     * colour.
     */
    private final boolean[] selected = new boolean[9];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private GestureListener listener;
    /**
     * True between down and up, so onDraw draws the line to the finger only during a drag.
     */
    private boolean dragging;
    private float touchX;
    private float touchY;

    public ChaosGestureView(Context context) {
        this(context, null);
    }

    public ChaosGestureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGestureCallBack(GestureListener listener) {
        this.listener = listener;
    }

    public void clearGesture() {
        cells.clear();
        Arrays.fill(selected, false);
        dragging = false;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Any earlier pattern is dropped first; clearGesture also resets dragging, so
                // dragging is set again after it.
                clearGesture();
                dragging = true;
                joinCellAt(touchX, touchY);
                break;
            case MotionEvent.ACTION_MOVE:
                joinCellAt(touchX, touchY);
                break;
            case MotionEvent.ACTION_UP:
                dragging = false;
                if (listener != null) {
                    // A copy is handed over, so a later clear does not empty the listener's list;
                    // used is false for a lift that joined nothing.
                    listener.onGestureComplete(cells.size() >= MIN_CELLS ? CODE_OK : CODE_TOO_SHORT,
                            new ArrayList<>(cells), !cells.isEmpty());
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                clearGesture();
                break;
        }
        invalidate();
        // Returning true claims the gesture, so MOVE and UP events keep arriving after DOWN.
        return true;
    }

    private void joinCellAt(float x, float y) {
        float cellWidth = getWidth() / 3f;
        float cellHeight = getHeight() / 3f;
        int column = (int) (x / cellWidth);
        int row = (int) (y / cellHeight);
        // x and y are checked directly because the int cast truncates toward zero: x = -10 with
        // 300 px cells still gives column 0. Touches past the right or bottom edge give column or
        // row 3.
        if (x < 0 || y < 0 || column > 2 || row > 2 || selected[row * 3 + column]) {
            return;
        }
        float dx = x - (column + 0.5f) * cellWidth;
        float dy = y - (row + 0.5f) * cellHeight;
        float radius = radius();
        // For a 900 by 900 view, cells are 300 px and the radius is 100: a touch at (520, 150)
        // lies 70 px from the centre (450, 150), so it joins cell 1.
        if (dx * dx + dy * dy <= radius * radius) {
            selected[row * 3 + column] = true;
            cells.add(new GestureCell(row, column));
        }
    }

    private float radius() {
        // A ninth of the shorter side, so each circle's diameter, two ninths, fits inside its
        // third on either axis.
        return Math.min(getWidth(), getHeight()) / 9f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / 3f;
        float cellHeight = getHeight() / 3f;
        int joinedColor = ContextCompat.getColor(getContext(), R.color.colorAccent);
        // With the paint's default fill style the width affects the lines only; it is a quarter of
        // the radius, 25 px when the radius is 100.
        paint.setStrokeWidth(radius() / 4);
        for (int i = 0; i < 9; i++) {
            paint.setColor(selected[i] ? joinedColor : Color.WHITE);
            // i % 3 is the column and i / 3 the row, matching the index into selected.
            canvas.drawCircle((i % 3 + 0.5f) * cellWidth, (i / 3 + 0.5f) * cellHeight, radius(), paint);
        }
        paint.setColor(joinedColor);
        for (int i = 1; i < cells.size(); i++) {
            GestureCell from = cells.get(i - 1);
            GestureCell to = cells.get(i);
            canvas.drawLine((from.column + 0.5f) * cellWidth, (from.row + 0.5f) * cellHeight,
                    (to.column + 0.5f) * cellWidth, (to.row + 0.5f) * cellHeight, paint);
        }
        if (dragging && !cells.isEmpty()) {
            GestureCell last = cells.get(cells.size() - 1);
            // Rubber-band line from the last joined centre to the finger.
            canvas.drawLine((last.column + 0.5f) * cellWidth, (last.row + 0.5f) * cellHeight, touchX, touchY, paint);
        }
    }
}
