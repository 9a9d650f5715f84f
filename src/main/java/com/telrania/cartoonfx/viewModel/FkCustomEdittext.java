/*
 * Extends AppCompatEditText with a padded edit frame and a delete corner drawn in onDraw, and a
 * minimum text size that both size setters keep. Its touch handling splits a press between
 * deletion, editing and dragging. onTouchEvent and onDraw both place the corner through
 * updateDeleteRect, so the hit area matches what is drawn. A drag ends by sending the superclass a
 * cancel, so the text widget does not take it as a tap.
 */
package com.telrania.cartoonfx.viewModel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A text layer of the template editor: an EditText the user can drag over the canvas. While it is
 * "in edit" it draws a frame and a delete corner (top right); a touch on the corner reports
 * onDeleteClick, any other touch reports onEdit, and a drag moves the view when translation is on.
 */
public class FkCustomEdittext extends AppCompatEditText {

    /**
     * What the editor hears from a text layer.
     */
    public interface OperationListener {
        void onDeleteClick();

        /**
         * Called on every down outside the delete corner, before any drag can start.
         */
        void onEdit(FkCustomEdittext fkcustomView);
    }

    private OperationListener operationListener;
    private boolean shouldTranslate;
    private boolean inEdit;
    private float minTextSize;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF deleteRect = new RectF();
    private final float cornerSize;
    private final int touchSlop;
    /**
     * Finger position in screen coordinates and view position at the last down. A drag sets the
     * view to its down position plus the finger's screen offset.
     */
    private float downRawX, downRawY, downX, downY;
    private boolean dragging;

    public FkCustomEdittext(Context context) {
        this(context, null);
    }

    public FkCustomEdittext(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        cornerSize = 20 * density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        framePaint.setColor(Color.WHITE);
        deletePaint.setColor(Color.RED);
        deletePaint.setStrokeWidth(2 * density);
        setBackground(null);
        // Room for the frame and the delete corner around the text.
        int pad = (int) cornerSize;
        setPadding(pad, pad, pad, pad);
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    /** When true, a drag moves the view over its parent. */
    public void setShouldTranslate(boolean shouldTranslate) {
        this.shouldTranslate = shouldTranslate;
    }

    /** The text never gets smaller than this size (pixels). */
    public void setMinTextSizee(float minTextSize) {
        this.minTextSize = minTextSize;
        // Only raises a smaller current size at once; a larger size is left as it is.
        if (getTextSize() < minTextSize) {
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, minTextSize);
        }
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        // getTextSize is in pixels after unit conversion, so 10sp at a scaled density of 3 (30px),
        // against a 40px minimum, ends at 40px.
        if (getTextSize() < minTextSize) {
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, minTextSize);
        }
    }

    /** Shows or hides the frame and the delete corner. */
    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public boolean isInEdit() {
        return inEdit;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!inEdit) {
            return;
        }
        // The canvas is shifted by the scroll offset when the text scrolls, so adding that offset
        // keeps the frame fixed on the view.
        float sx = getScrollX();
        float sy = getScrollY();
        // Inset by half the stroke so the whole line falls inside the view instead of being half
        // clipped.
        float half = framePaint.getStrokeWidth() / 2;
        canvas.drawRect(sx + half, sy + half, sx + getWidth() - half, sy + getHeight() - half, framePaint);
        updateDeleteRect();
        // Only the drawn copy is shifted. onTouchEvent rebuilds the rectangle without the scroll
        // because touch coordinates are already relative to the view.
        deleteRect.offset(sx, sy);
        deletePaint.setStyle(Paint.Style.FILL);
        deletePaint.setColor(Color.RED);
        canvas.drawOval(deleteRect, deletePaint);
        deletePaint.setColor(Color.WHITE);
        float in = cornerSize / 4;
        canvas.drawLine(deleteRect.left + in, deleteRect.top + in, deleteRect.right - in, deleteRect.bottom - in, deletePaint);
        canvas.drawLine(deleteRect.right - in, deleteRect.top + in, deleteRect.left + in, deleteRect.bottom - in, deletePaint);
    }

    private void updateDeleteRect() {
        deleteRect.set(getWidth() - cornerSize, 0, getWidth(), cornerSize);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                updateDeleteRect();
                // A press on the corner is consumed here, so the EditText never sees that down and
                // its cursor does not move.
                if (inEdit && deleteRect.contains(event.getX(), event.getY())) {
                    if (operationListener != null) {
                        operationListener.onDeleteClick();
                    }
                    return true;
                }
                if (operationListener != null) {
                    operationListener.onEdit(this);
                }
                // Drag state starts fresh on each down. The down still reaches the EditText at the
                // end, so a plain tap places the cursor.
                dragging = false;
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downX = getX();
                downY = getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (shouldTranslate) {
                    float dx = event.getRawX() - downRawX;
                    float dy = event.getRawY() - downRawY;
                    // Once past the slop, the drag stays on until up or cancel. With a 24px slop,
                    // a move of (18, 18) measures about 25.5 and starts the drag.
                    if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                        dragging = true;
                    }
                    if (dragging) {
                        // setX and setY change translation, so the layout position stays where the
                        // parent put it. Drag moves are consumed and never reach the EditText.
                        setX(downX + dx);
                        setY(downY + dy);
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // The EditText saw the down but not the drag moves, so it gets a cancel copy
                    // instead of the up and ends its gesture without a click. The copy is recycled
                    // after use.
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }
}
