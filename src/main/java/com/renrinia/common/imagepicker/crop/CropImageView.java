/*
 * Displays a bitmap through an image matrix that centres and fits it, draws a HighlightView's crop
 * box on top, and turns touch drags into moves or resizes of that box. A drag starts with
 * ACTION_DOWN asking the box what the finger holds. Each ACTION_MOVE then passes the distance
 * since the previous event to the box and redraws. lastX and lastY carry that previous position
 * from one event to the next.
 */
package com.renrinia.common.imagepicker.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Shows the image to crop, centred in the view, with the crop box of a HighlightView over it. A
 * drag inside the box moves it and a drag at its border resizes it.
 */
public class CropImageView extends ImageView {

    private HighlightView highlightView;

    /**
     * What the current drag holds, as HighlightView flags; it is NONE between gestures.
     */
    private int motionEdge = HighlightView.NONE;
    private float lastX;
    private float lastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The MATRIX scale type makes the view draw with the matrix set in setBitmap; other scale
        // types would ignore it.
        setScaleType(ScaleType.MATRIX);
    }

    /**
     * Shows bitmap centred in the view and scaled down to fit it; with scaleUp a smaller bitmap
     * is also enlarged to fill it. The view must have been laid out.
     */
    public void setBitmap(Bitmap bitmap, boolean scaleUp) {
        setImageBitmap(bitmap);
        // Example: a 1080 by 1920 view and a 2160 by 1440 bitmap give min(0.5, 1.33) = 0.5, so the
        // image shows at 1080 by 720 and is moved down (1920 - 720) / 2 = 600 pixels.
        float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        if (!scaleUp) {
            // Without scaleUp the factor is capped at 1, so a small bitmap keeps its pixel size
            // and is only centred.
            scale = Math.min(scale, 1f);
        }
        Matrix matrix = new Matrix();
        matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                new RectF(0, 0, bitmap.getWidth() * scale, bitmap.getHeight() * scale), Matrix.ScaleToFit.FILL);
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
        setImageMatrix(matrix);
    }

    public void setHighlightView(HighlightView highlightView) {
        this.highlightView = highlightView;
        invalidate();
    }

    public HighlightView getHighlightView() {
        return highlightView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (highlightView != null) {
            highlightView.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a box the event is refused, so touches go to whatever else handles them.
        if (highlightView == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                motionEdge = highlightView.getHit(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                // Deltas are in view pixels; HighlightView converts them to image pixels.
                highlightView.handleMotion(motionEdge, event.getX() - lastX, event.getY() - lastY);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                motionEdge = HighlightView.NONE;
                break;
        }
        // Updated after every event, ACTION_DOWN included, so the first move measures from the
        // touch-down point.
        lastX = event.getX();
        lastY = event.getY();
        // Consuming ACTION_DOWN is what makes the view receive the ACTION_MOVE and ACTION_UP of
        // the same gesture.
        return true;
    }
}
