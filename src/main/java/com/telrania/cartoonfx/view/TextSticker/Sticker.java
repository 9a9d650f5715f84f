package com.telrania.cartoonfx.view.TextSticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;

/**
 * Something drawn over the picture in a StickerView: its own content in the rectangle
 * (0, 0, getWidth(), getHeight()), placed on the view by its matrix (move, scale, rotate).
 */
public abstract class Sticker {

    private final Matrix matrix = new Matrix();

    public abstract int getWidth();

    public abstract int getHeight();

    /** Draws the content in the sticker's own coordinates. */
    protected abstract void drawContent(Canvas canvas);

    public void draw(Canvas canvas) {
        canvas.save();
        // concat keeps the canvas's own transform, so the sticker's matrix is applied on top of
        // it.
        canvas.concat(matrix);
        drawContent(canvas);
        canvas.restore();
    }

    public Matrix getMatrix() {
        return matrix;
    }

    /** The four corners in view coordinates: left-top, right-top, left-bottom, right-bottom. */
    public float[] getMappedCorners() {
        // Pairs of x and y: indices 0-1 left-top, 2-3 right-top, 4-5 left-bottom, 6-7
        // right-bottom.
        float[] pts = {0, 0, getWidth(), 0, 0, getHeight(), getWidth(), getHeight()};
        matrix.mapPoints(pts);
        return pts;
    }

    public PointF getMappedCenter() {
        float[] pt = {getWidth() / 2f, getHeight() / 2f};
        matrix.mapPoints(pt);
        return new PointF(pt[0], pt[1]);
    }

    /** Whether the view point (x, y) falls on the sticker, rotation included. */
    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        // A matrix with zero scale has no inverse; such a sticker covers no point.
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] pt = {x, y};
        // Mapping the touch back into the sticker's own space lets a plain rectangle test handle
        // rotation.
        inverse.mapPoints(pt);
        return pt[0] >= 0 && pt[0] <= getWidth() && pt[1] >= 0 && pt[1] <= getHeight();
    }
}
