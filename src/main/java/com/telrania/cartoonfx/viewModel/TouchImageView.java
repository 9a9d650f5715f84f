package com.telrania.cartoonfx.viewModel;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView the user can pinch to zoom (up to MAX_ZOOM times) and drag to pan while zoomed.
 * Until the first pinch it draws exactly like a plain ImageView with its scale type; the first
 * pinch takes the current placement over into an image matrix. A new image, a new scale type or a
 * new size puts the view back to its plain placement.
 */
public class TouchImageView extends AppCompatImageView {

    private static final float MAX_ZOOM = 4f;

    private final Matrix zoomMatrix = new Matrix();
    private ScaleGestureDetector scaleDetector;
    private ScaleType plainScaleType;
    private boolean takenOver;
    private float zoom = 1f;
    private float lastFocusX, lastFocusY;
    private boolean moved;

    public TouchImageView(Context context) {
        super(context);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The zoom stays between 1 and MAX_ZOOM over the plain placement, and factor is
                // the part of the request actually applied. Example: zoom 3.5 × 1.5 = 5.25 is
                // clamped to 4, so factor = 4 / 3.5 ≈ 1.14.
                float newZoom = Math.max(1f, Math.min(MAX_ZOOM, zoom * detector.getScaleFactor()));
                float factor = newZoom / zoom;
                // Must run before postScale, so the scale starts from the plain placement.
                takeOver();
                // The image matrix works inside the padding, so the touch focus is shifted by it.
                zoomMatrix.postScale(factor, factor, detector.getFocusX() - getPaddingLeft(),
                        detector.getFocusY() - getPaddingTop());
                zoom = newZoom;
                applyMatrix();
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable drawable = getDrawable();
        // Without a drawable that has a size there is nothing to zoom, and the plain ImageView
        // handling applies.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);

        // The focus is the middle of the fingers that stay down, so lifting or adding a finger
        // does not make the picture jump.
        int action = event.getActionMasked();
        // On ACTION_POINTER_UP the lifted finger is still in the event, so it is left out.
        // Example: fingers at x 100 and 300, with 300 lifting, give a focus of 100, not 200.
        int skip = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        float sumX = 0, sumY = 0;
        int count = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i != skip) {
                sumX += event.getX(i);
                sumY += event.getY(i);
                count++;
            }
        }
        float focusX = count > 0 ? sumX / count : event.getX();
        float focusY = count > 0 ? sumY / count : event.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = focusX - lastFocusX;
                float dy = focusY - lastFocusY;
                // Any focus change rules out a click.
                if (dx != 0 || dy != 0) {
                    moved = true;
                }
                // Panning only happens while zoomed in and taken over.
                if (takenOver && zoom > 1f) {
                    zoomMatrix.postTranslate(dx, dy);
                    applyMatrix();
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger also rules out a click.
                moved = true;
                break;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    performClick();
                }
                break;
            default:
                break;
        }
        // Stored after every event, so the next move delta starts from the focus of the current
        // set of fingers.
        lastFocusX = focusX;
        lastFocusY = focusY;
        return true;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // Reset before super, so the new drawable is placed by the plain scale type.
        resetZoom();
        super.setImageDrawable(drawable);
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // An explicit scale type drops the zoom. The takeover's own switches go through super and
        // do not reach this.
        if (takenOver) {
            takenOver = false;
            zoom = 1f;
        }
        super.setScaleType(scaleType);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetZoom();
    }

    /** Puts the view back to the placement of its own scale type. */
    private void resetZoom() {
        zoom = 1f;
        if (takenOver) {
            takenOver = false;
            // Through super, so this class's override does not run again.
            super.setScaleType(plainScaleType);
        }
    }

    /** Starts the zoom from where the plain scale type draws the picture. */
    private void takeOver() {
        if (takenOver) {
            return;
        }
        plainScaleType = getScaleType();
        // FIT_XY stretches the drawable's bounds instead of using a matrix, so the equivalent
        // matrix is built from the intrinsic size. Example: a 90×60 drawable in 300×300 content
        // scales by about 3.33 across and 5 down.
        if (plainScaleType == ScaleType.FIT_XY) {
            // FIT_XY stretches the drawable's bounds instead of using a matrix.
            Drawable drawable = getDrawable();
            zoomMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, contentWidth(), contentHeight()), Matrix.ScaleToFit.FILL);
        } else {
            zoomMatrix.set(getImageMatrix());
        }
        takenOver = true;
        super.setScaleType(ScaleType.MATRIX);
    }

    /** Keeps the picture on the view: centred where it is smaller, edge to edge where larger. */
    private void applyMatrix() {
        Drawable drawable = getDrawable();
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // The picture's bounds after the matrix, in content coordinates.
        zoomMatrix.mapRect(rect);
        // The correction is written into zoomMatrix itself, so the next gesture starts from the
        // corrected position.
        zoomMatrix.postTranslate(fit(rect.left, rect.right, contentWidth()), fit(rect.top, rect.bottom, contentHeight()));
        setImageMatrix(zoomMatrix);
        invalidate();
    }

    /**
     * Returns the shift for one axis. Example, size 300: a picture from 20 to 220 is 200 wide, so
     * it moves 30 and is centred at 50 to 250. A larger picture starting at 10 moves -10; one
     * ending at 280 moves +20.
     */
    private static float fit(float start, float end, float size) {
        if (end - start <= size) {
            return (size - (end - start)) / 2f - start;
        }
        if (start > 0) {
            return -start;
        }
        if (end < size) {
            return size - end;
        }
        return 0;
    }

    private float contentWidth() {
        // This is 0 or less before layout, so the matrix is only built from touches on a laid-out
        // view.
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private float contentHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }
}
