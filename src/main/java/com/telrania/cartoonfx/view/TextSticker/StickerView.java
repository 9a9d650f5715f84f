/*
 * Keeps the stickers in a list ordered bottom to top and draws them after the child views, with a
 * frame and a delete circle around the current sticker. Touch handling is a small state machine:
 * ACTION_DOWN picks DELETE, DRAG or NONE and copies the sticker's matrix into downMatrix. Each
 * move rebuilds the matrix from that copy plus the total offset, scale and angle since the gesture
 * began, so small errors do not pile up. A second finger switches to ZOOM_ROTATE with a fresh
 * copy, and ACTION_UP deletes the sticker or reports a click.
 */
package com.telrania.cartoonfx.view.TextSticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the picture (its child views) and draws stickers over it. A touch selects the topmost
 * sticker under the finger as the current sticker; one finger drags it, two fingers scale and
 * rotate it, the red corner button deletes it, and a tap without moving reports it to the
 * OnStickerClickListener.
 */
public class StickerView extends FrameLayout {

    public interface OnStickerClickListener {
        void onStickerClicked(Sticker sticker);
    }

    /**
     * DELETE means the gesture began on the delete circle; the sticker is removed only if the
     * gesture also ends there.
     */
    private enum Mode { NONE, DRAG, ZOOM_ROTATE, DELETE }

    private final List<Sticker> stickers = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint deleteMarkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix downMatrix = new Matrix();
    /**
     * 12 dp in pixels.
     */
    private final float deleteRadius;
    /**
     * Finger movement within this many pixels still counts as a tap.
     */
    private final int touchSlop;
    /**
     * Null when nothing is selected; gestures change only this sticker.
     */
    private Sticker currentSticker;
    private OnStickerClickListener onStickerClickListener;
    private Mode mode = Mode.NONE;
    private float downX;
    private float downY;
    /**
     * Set once the finger passes the slop or a second finger lands; a set flag stops the click
     * report.
     */
    private boolean moved;
    private float oldDistance;
    private float oldRotation;
    /**
     * Pivot for scaling and rotating, fixed when the second finger goes down.
     */
    private PointF midPoint = new PointF();

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        float density = context.getResources().getDisplayMetrics().density;
        deleteRadius = 12 * density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
        deletePaint.setColor(Color.RED);
        deleteMarkPaint.setColor(Color.WHITE);
        deleteMarkPaint.setStrokeWidth(2 * density);
    }

    public void setOnStickerClickListener(OnStickerClickListener listener) {
        this.onStickerClickListener = listener;
    }

    public Sticker getCurrentSticker() {
        return currentSticker;
    }

    public List<Sticker> getStickers() {
        // Returns the list itself, so changes made by callers show at the next redraw.
        return stickers;
    }

    /**
     * Adds a sticker in the middle of the view, shrunk to at most half the view's width or
     * height, and makes it the current sticker.
     */
    public void addSticker(Sticker sticker) {
        float scale = 1f;
        if (getWidth() > 0 && getHeight() > 0) {
            // Only shrinks: a 1000x800 view and a 600x200 sticker give min(500/600, 400/200) =
            // 0.83. Before layout the view size is 0 and the scale stays 1.
            scale = Math.min(1f, Math.min(getWidth() / 2f / sticker.getWidth(), getHeight() / 2f / sticker.getHeight()));
        }
        Matrix m = sticker.getMatrix();
        // Reset drops any earlier placement, so a re-added sticker starts fresh.
        m.reset();
        m.postScale(scale, scale);
        // Centres the scaled sticker: in the example above, x = (1000 - 500) / 2 = 250.
        m.postTranslate((getWidth() - sticker.getWidth() * scale) / 2f, (getHeight() - sticker.getHeight() * scale) / 2f);
        stickers.add(sticker);
        currentSticker = sticker;
        invalidate();
    }

    public void removeCurrentSticker() {
        if (currentSticker != null) {
            stickers.remove(currentSticker);
            currentSticker = null;
            invalidate();
        }
    }

    /** Draws the stickers alone, without the selection frame (for saving). */
    public void drawStickers(Canvas canvas) {
        // List order is drawing order, so the last sticker is on top.
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        drawStickers(canvas);
        if (currentSticker != null) {
            // Indices 0-1, 2-3, 4-5 and 6-7 are the left-top, right-top, left-bottom and
            // right-bottom corners; the lines go round the outline in that order.
            float[] c = currentSticker.getMappedCorners();
            canvas.drawLine(c[0], c[1], c[2], c[3], borderPaint);
            canvas.drawLine(c[2], c[3], c[6], c[7], borderPaint);
            canvas.drawLine(c[6], c[7], c[4], c[5], borderPaint);
            canvas.drawLine(c[4], c[5], c[0], c[1], borderPaint);
            // The delete button sits on the mapped left-top corner, so it follows rotation.
            canvas.drawCircle(c[0], c[1], deleteRadius, deletePaint);
            float d = deleteRadius / 2;
            canvas.drawLine(c[0] - d, c[1] - d, c[0] + d, c[1] + d, deleteMarkPaint);
            canvas.drawLine(c[0] - d, c[1] + d, c[0] + d, c[1] - d, deleteMarkPaint);
        }
    }

    private boolean onDeleteButton(float x, float y) {
        if (currentSticker == null) {
            return false;
        }
        float[] c = currentSticker.getMappedCorners();
        float dx = x - c[0];
        float dy = y - c[1];
        // The hit area has radius deleteRadius times √2, a little larger than the drawn circle.
        return dx * dx + dy * dy <= deleteRadius * deleteRadius * 2;
    }

    private Sticker findStickerAt(float x, float y) {
        // Searching from the end makes the topmost sticker win.
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    private static float distance(MotionEvent e) {
        float dx = e.getX(0) - e.getX(1);
        float dy = e.getY(0) - e.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    private static float rotation(MotionEvent e) {
        // The angle of the line between the two pointers, in degrees; its change gives the
        // rotation.
        return (float) Math.toDegrees(Math.atan2(e.getY(0) - e.getY(1), e.getX(0) - e.getX(1)));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                moved = false;
                // The button is checked first, so it works even where it overlaps another sticker.
                if (onDeleteButton(downX, downY)) {
                    mode = Mode.DELETE;
                } else {
                    // A touch on empty space clears the selection.
                    currentSticker = findStickerAt(downX, downY);
                    if (currentSticker != null) {
                        // The touched sticker comes to the front.
                        stickers.remove(currentSticker);
                        stickers.add(currentSticker);
                        downMatrix.set(currentSticker.getMatrix());
                        mode = Mode.DRAG;
                    } else {
                        mode = Mode.NONE;
                    }
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                // downMatrix is refreshed so scaling starts from the current placement, any drag
                // included.
                if (currentSticker != null && event.getPointerCount() >= 2) {
                    oldDistance = distance(event);
                    oldRotation = rotation(event);
                    midPoint = new PointF((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    downMatrix.set(currentSticker.getMatrix());
                    mode = Mode.ZOOM_ROTATE;
                    // A pinch is never reported as a click.
                    moved = true;
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getX() - downX) > touchSlop || Math.abs(event.getY() - downY) > touchSlop) {
                    moved = true;
                }
                if (mode == Mode.DRAG && currentSticker != null) {
                    Matrix m = currentSticker.getMatrix();
                    m.set(downMatrix);
                    // The total offset since the down event is applied to the copy, not added to
                    // the last frame.
                    m.postTranslate(event.getX() - downX, event.getY() - downY);
                    invalidate();
                } else if (mode == Mode.ZOOM_ROTATE && currentSticker != null && event.getPointerCount() >= 2 && oldDistance > 0) {
                    // Fingers 100 px apart at the start and 150 px now give a scale of 1.5 about
                    // the midpoint.
                    float scale = distance(event) / oldDistance;
                    Matrix m = currentSticker.getMatrix();
                    m.set(downMatrix);
                    m.postScale(scale, scale, midPoint.x, midPoint.y);
                    m.postRotate(rotation(event) - oldRotation, midPoint.x, midPoint.y);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // After one finger lifts, the one left does not drag until a new ACTION_DOWN.
                if (mode == Mode.ZOOM_ROTATE) {
                    mode = Mode.NONE;
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Sliding off the button before lifting keeps the sticker.
                if (mode == Mode.DELETE && onDeleteButton(event.getX(), event.getY())) {
                    removeCurrentSticker();
                } else if (mode == Mode.DRAG && !moved && currentSticker != null && onStickerClickListener != null) {
                    onStickerClickListener.onStickerClicked(currentSticker);
                }
                mode = Mode.NONE;
                return true;
            case MotionEvent.ACTION_CANCEL:
                mode = Mode.NONE;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
