package com.telrania.cartoonfx.viewModel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * A movable picture layer of the template editor. It draws its bitmap stretched over its own
 * bounds; one finger drags it, two fingers scale and rotate it (view scale and rotation around its
 * centre). While "in edit" it draws a frame. setColorFilters tints the bitmap with a colour filter.
 */
public class StickerLayerView extends View {

    /** Told when the user touches the layer, so the editor can make it the current one. */
    public interface OnLayerTouchListener {
        void onLayerTouched(StickerLayerView view);
    }

    /**
     * Pinch scale is clamped to 0.2 to 8 times the view's own size.
     */
    private static final float MIN_SCALE = 0.2f;
    private static final float MAX_SCALE = 8f;

    private Bitmap bitmap;
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect srcRect = new Rect();
    private final RectF dstRect = new RectF();
    private boolean inEdit;
    private OnLayerTouchListener onLayerTouchListener;

    // Gesture state, in the parent's coordinates.
    private float lastX, lastY;
    private float startDistance, startAngle, startScale, startRotation;
    private boolean twoFingers;

    public StickerLayerView(Context context) {
        super(context);
        framePaint.setStyle(Paint.Style.STROKE);
        // A 2 dp frame, whatever the screen density.
        framePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        framePaint.setColor(Color.WHITE);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    public void setOnLayerTouchListener(OnLayerTouchListener onLayerTouchListener) {
        this.onLayerTouchListener = onLayerTouchListener;
    }

    /** Tints the bitmap: the colour is combined with each pixel by the given mode. */
    public void setColorFilters(int color, PorterDuff.Mode mode) {
        bitmapPaint.setColorFilter(new PorterDuffColorFilter(color, mode));
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap != null && !bitmap.isRecycled()) {
            // The whole bitmap is stretched over the view, so its aspect ratio follows the view's,
            // not the bitmap's.
            srcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            dstRect.set(0, 0, getWidth(), getHeight());
            canvas.drawBitmap(bitmap, srcRect, dstRect, bitmapPaint);
        }
        if (inEdit) {
            // A stroke is centred on its path, so insetting by half the width keeps the whole
            // frame inside the view.
            float half = framePaint.getStrokeWidth() / 2;
            canvas.drawRect(half, half, getWidth() - half, getHeight() - half, framePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The event in the parent's coordinates, so the layer's own scale and rotation do not
        // feed back into the gesture.
        MotionEvent ev = MotionEvent.obtain(event);
        // getMatrix holds translation, scale and rotation but not left and top, so adding the
        // offset completes the mapping to parent coordinates.
        ev.transform(getMatrix());
        ev.offsetLocation(getLeft(), getTop());
        try {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    if (onLayerTouchListener != null) {
                        onLayerTouchListener.onLayerTouched(this);
                    }
                    // Every new gesture starts as a one-finger drag.
                    twoFingers = false;
                    lastX = ev.getX();
                    lastY = ev.getY();
                    return true;
                case MotionEvent.ACTION_POINTER_DOWN:
                    if (ev.getPointerCount() >= 2) {
                        twoFingers = true;
                        startDistance = distance(ev);
                        startAngle = angle(ev);
                        // Scale and rotation are worked out from these start values, not step by
                        // step, so rounding does not pile up over a long gesture.
                        startScale = getScaleX();
                        startRotation = getRotation();
                    }
                    return true;
                case MotionEvent.ACTION_MOVE:
                    if (twoFingers && ev.getPointerCount() >= 2) {
                        // Skipped when both fingers started on the same point, to avoid dividing
                        // by zero. Example: 100 px apart at the start and 200 px now at start
                        // scale 1 gives 2; 2000 px gives 20, clamped to 8.
                        if (startDistance > 0) {
                            float scale = startScale * distance(ev) / startDistance;
                            scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale));
                            setScaleX(scale);
                            setScaleY(scale);
                        }
                        // atan2 jumps by 360° when the fingers cross ±180°, which leaves the drawn
                        // rotation unchanged.
                        setRotation(startRotation + angle(ev) - startAngle);
                    } else if (!twoFingers) {
                        setTranslationX(getTranslationX() + ev.getX() - lastX);
                        setTranslationY(getTranslationY() + ev.getY() - lastY);
                        lastX = ev.getX();
                        lastY = ev.getY();
                    }
                    return true;
                case MotionEvent.ACTION_POINTER_UP:
                    return true;
                default:
                    return true;
            }
        } finally {
            // ev is a copy from obtain, so it is recycled on every return path.
            ev.recycle();
        }
    }

    private static float distance(MotionEvent ev) {
        return (float) Math.hypot(ev.getX(0) - ev.getX(1), ev.getY(0) - ev.getY(1));
    }

    private static float angle(MotionEvent ev) {
        // Degrees from finger 0 to finger 1. With y pointing down this grows clockwise, like View
        // rotation.
        return (float) Math.toDegrees(Math.atan2(ev.getY(1) - ev.getY(0), ev.getX(1) - ev.getX(0)));
    }
}
