// Replacement written for this project for the QuadFlask colorpicker library (not served by a
// registry): a wheel of colour dots to tap.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Dots laid out in density rings: white in the centre, the hue going round each ring and the
 * saturation growing ring by ring to pure hues at the rim. A tap selects the nearest dot, which
 * gets a ring around it. FLOWER draws the outer dots larger, CIRCLE draws all dots the same size.
 */
public class ColorPickerView extends View {

    public enum WHEEL_TYPE {
        FLOWER, CIRCLE
    }

    private static final class Dot {
        final float x;
        final float y;
        final float radius;
        final int color;

        Dot(float x, float y, float radius, int color) {
            this.x = x;
            this.y = y;
            this.radius = radius;
            this.color = color;
        }
    }

    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Dot> dots = new ArrayList<>();
    private WHEEL_TYPE wheelType = WHEEL_TYPE.FLOWER;
    private int density = 10;
    private int selectedColor = Color.WHITE;

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        selectionPaint.setStyle(Paint.Style.STROKE);
        selectionPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        selectionPaint.setColor(Color.DKGRAY);
    }

    public void setWheelType(WHEEL_TYPE wheelType) {
        this.wheelType = wheelType;
        buildDots();
    }

    public void setDensity(int density) {
        this.density = Math.max(2, density);
        buildDots();
    }

    public void setInitialColor(int color) {
        selectedColor = color;
        invalidate();
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int fallback = (int) (260 * getResources().getDisplayMetrics().density);
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? fallback : MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? width : MeasureSpec.getSize(heightMeasureSpec);
        int side = Math.min(width, height);
        setMeasuredDimension(side, side);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        buildDots();
    }

    private void buildDots() {
        dots.clear();
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float step = Math.min(cx, cy) / density;
        if (step <= 0) {
            return;
        }
        for (int ring = 0; ring < density; ring++) {
            float saturation = ring / (float) (density - 1);
            float ringRadius = ring * step + step / 2f * (ring == 0 ? 0 : 1);
            float dotRadius = wheelType == WHEEL_TYPE.FLOWER
                    ? step * (0.2f + 0.25f * saturation) : step * 0.4f;
            int count = ring == 0 ? 1 : Math.max(6, (int) (2 * Math.PI * ringRadius / step));
            for (int i = 0; i < count; i++) {
                float hue = 360f * i / count;
                double angle = Math.toRadians(hue);
                // Value is always 1 and this view has no lightness or alpha setting, both of which
                // the library view has, so a tap never yields a darker or translucent colour.
                dots.add(new Dot(cx + (float) (Math.cos(angle) * ringRadius),
                        cy + (float) (Math.sin(angle) * ringRadius), dotRadius,
                        Color.HSVToColor(new float[]{hue, saturation, 1f})));
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Dot dot : dots) {
            dotPaint.setColor(dot.color);
            canvas.drawCircle(dot.x, dot.y, dot.radius, dotPaint);
            if (dot.color == selectedColor) {
                canvas.drawCircle(dot.x, dot.y, dot.radius + selectionPaint.getStrokeWidth() * 2, selectionPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            Dot nearest = null;
            float best = Float.MAX_VALUE;
            for (Dot dot : dots) {
                float d = (float) Math.hypot(event.getX() - dot.x, event.getY() - dot.y);
                if (d < best) {
                    best = d;
                    nearest = dot;
                }
            }
            if (nearest != null) {
                // A tap only stores the colour and redraws; unlike the library view, there is no
                // colour-changed or colour-selected listener to be told.
                selectedColor = nearest.color;
                invalidate();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
