/*
 * Keeps a crop rectangle in image pixels, draws it through the image-to-view matrix with
 * everything outside it dimmed, and changes it from touch drags. getHit turns a touch point in
 * view pixels into GROW_ and MOVE flags. handleMotion takes those flags with a drag distance,
 * converts the distance to image pixels and moves or grows the rectangle. setup must run before
 * draw, getHit or handleMotion, since all three use the matrix and rectangles it stores.
 */
package com.renrinia.common.imagepicker.crop;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.view.View;

/**
 * The crop box over the image of a CropImageView. The box is kept in image pixels and inside the
 * image, and drawn through the view's image matrix with the image outside it dimmed. A resize
 * grows or shrinks it about its centre and, with a fixed aspect ratio, keeps its proportions.
 */
public class HighlightView {

    /**
     * Bit flags: the GROW_ values combine, e.g. GROW_LEFT | GROW_TOP = 5 for the top-left corner,
     * while MOVE is used alone.
     */
    static final int NONE = 0;
    static final int GROW_LEFT = 1;
    static final int GROW_RIGHT = 2;
    static final int GROW_TOP = 4;
    static final int GROW_BOTTOM = 8;
    static final int MOVE = 16;

    /**
     * A touch this many dp from a border grabs it.
     */
    private static final float TOUCH_SLOP_DP = 20f;
    /**
     * The box never shrinks below this many image pixels a side.
     */
    private static final float MIN_SIZE = 25f;

    private final View view;
    private final Paint outlinePaint = new Paint();
    private final Paint dimPaint = new Paint();

    private Matrix matrix;
    private Rect imageRect;
    /**
     * setup keeps the caller's RectF itself, so moves and resizes change that object in place.
     */
    private RectF cropRect;
    private boolean circle;
    private boolean maintainAspectRatio;
    /**
     * Width over height of the first box, e.g. 300 by 150 gives 2; resizes with
     * maintainAspectRatio keep it.
     */
    private float aspectRatio;
    private boolean focused;

    public HighlightView(View view) {
        this.view = view;
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(3f);
        outlinePaint.setAntiAlias(true);
        dimPaint.setColor(0x88000000);
    }

    /**
     * matrix maps image pixels to view pixels; cropRect is the first box, inside imageRect.
     */
    public void setup(Matrix matrix, Rect imageRect, RectF cropRect, boolean circle, boolean maintainAspectRatio) {
        this.matrix = matrix;
        this.imageRect = imageRect;
        this.cropRect = cropRect;
        this.circle = circle;
        this.maintainAspectRatio = maintainAspectRatio;
        aspectRatio = cropRect.width() / cropRect.height();
    }

    /**
     * A focused box is outlined in white, otherwise in grey.
     */
    public void setFocus(boolean focused) {
        this.focused = focused;
        view.invalidate();
    }

    /**
     * The box in image pixels.
     */
    public Rect getCropRect() {
        // The float box is truncated, not rounded: a left edge of 10.9 becomes 10.
        return new Rect((int) cropRect.left, (int) cropRect.top, (int) cropRect.right, (int) cropRect.bottom);
    }

    private RectF getDrawRect() {
        // Works on a copy, so mapping to view pixels leaves cropRect in image pixels.
        RectF drawRect = new RectF(cropRect);
        matrix.mapRect(drawRect);
        return drawRect;
    }

    void draw(Canvas canvas) {
        Path path = new Path();
        if (circle) {
            path.addOval(getDrawRect(), Path.Direction.CW);
        } else {
            path.addRect(getDrawRect(), Path.Direction.CW);
        }
        canvas.save();
        // With DIFFERENCE the clip is everything except the box's shape, so drawPaint dims only
        // the outside. Save and restore keep this clip from hiding the outline drawn next.
        canvas.clipPath(path, Region.Op.DIFFERENCE);
        canvas.drawPaint(dimPaint);
        canvas.restore();
        outlinePaint.setColor(focused ? Color.WHITE : Color.GRAY);
        canvas.drawPath(path, outlinePaint);
    }

    /**
     * What a touch at (x, y) in view pixels takes hold of: the GROW_ flags of the borders near it,
     * else MOVE inside the box, else NONE.
     */
    int getHit(float x, float y) {
        RectF r = getDrawRect();
        // Example: at density 2 the slop is 40 view pixels.
        float slop = TOUCH_SLOP_DP * view.getResources().getDisplayMetrics().density;
        // These limit border hits to the box's span widened by the slop, so a touch on the line of
        // a border but well beyond the box's ends grabs nothing.
        boolean vertical = y >= r.top - slop && y < r.bottom + slop;
        boolean horizontal = x >= r.left - slop && x < r.right + slop;
        int edges = NONE;
        // Near a corner two flags are set, and on a box narrower than twice the slop both
        // GROW_LEFT and GROW_RIGHT can be set.
        if (vertical && Math.abs(r.left - x) < slop) {
            edges |= GROW_LEFT;
        }
        if (vertical && Math.abs(r.right - x) < slop) {
            edges |= GROW_RIGHT;
        }
        if (horizontal && Math.abs(r.top - y) < slop) {
            edges |= GROW_TOP;
        }
        if (horizontal && Math.abs(r.bottom - y) < slop) {
            edges |= GROW_BOTTOM;
        }
        // MOVE is chosen only when no border is near, so the band just inside the border resizes
        // rather than moves.
        if (edges == NONE && r.contains(x, y)) {
            edges = MOVE;
        }
        return edges;
    }

    /**
     * Moves or resizes the box by a drag of (dx, dy) view pixels on what getHit returned.
     */
    void handleMotion(int edge, float dx, float dy) {
        if (edge == NONE) {
            return;
        }
        // View pixels per image pixel; an image shown at half size gives 0.5, so a 10 pixel drag
        // becomes 20 image pixels.
        float scale = getDrawRect().width() / cropRect.width();
        dx /= scale;
        dy /= scale;
        if (edge == MOVE) {
            moveBy(dx, dy);
        } else {
            // A drag toward the outside grows the box: on the left border a drag of -20 becomes
            // +20, and an axis with no flag gets 0. With both LEFT and RIGHT set, the left rule
            // applies.
            dx = (edge & (GROW_LEFT | GROW_RIGHT)) == 0 ? 0 : (edge & GROW_LEFT) != 0 ? -dx : dx;
            dy = (edge & (GROW_TOP | GROW_BOTTOM)) == 0 ? 0 : (edge & GROW_TOP) != 0 ? -dy : dy;
            growBy(dx, dy);
        }
        view.invalidate();
    }

    private void moveBy(float dx, float dy) {
        cropRect.offset(dx, dy);
        // Pushes the box back right or down by however far it passed the image's left or top edge;
        // the next line does the same for the right and bottom edges. This lands it inside the
        // image as long as it is no larger than the image, which growBy ensures.
        cropRect.offset(Math.max(0, imageRect.left - cropRect.left), Math.max(0, imageRect.top - cropRect.top));
        cropRect.offset(Math.min(0, imageRect.right - cropRect.right), Math.min(0, imageRect.bottom - cropRect.bottom));
    }

    /**
     * Widens each side by dx and heightens each by dy; a box that would leave the size limits
     * stays as it is, and one that crosses the image's border is pushed back inside.
     */
    private void growBy(float dx, float dy) {
        if (maintainAspectRatio) {
            // With a locked ratio the horizontal change sets the vertical one, e.g. a ratio of 2
            // and dx 10 give dy 5, so a corner drag follows its horizontal part only.
            if (dx != 0) {
                dy = dx / aspectRatio;
            } else {
                dx = dy * aspectRatio;
            }
        }
        RectF r = new RectF(cropRect);
        // A negative inset moves every side out, so the box grows by 2 * dx and 2 * dy about its
        // centre: 200 by 100 with dx 10 and dy 5 becomes 220 by 110.
        r.inset(-dx, -dy);
        // The limits are checked on the copy, so a refused resize leaves cropRect unchanged.
        if (r.width() < MIN_SIZE || r.height() < MIN_SIZE
                || r.width() > imageRect.width() || r.height() > imageRect.height()) {
            return;
        }
        cropRect.set(r);
        // A zero move runs only the edge clamping, shifting a grown box that crossed the image
        // border back inside.
        moveBy(0, 0);
    }
}
