package com.telrania.cartoonfx.utilsClasses;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * A VideoView that can either keep the video's own aspect ratio (ORIGINAL, VideoView's behaviour)
 * or fill all the space its parent gives it (FULL_SCREEN).
 */
public class ScalableVideoView extends VideoView {

    public enum DisplayMode {
        ORIGINAL,
        FULL_SCREEN
    }

    private DisplayMode displayMode = DisplayMode.ORIGINAL;

    public ScalableVideoView(Context context) {
        super(context);
    }

    public ScalableVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScalableVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDisplayMode(DisplayMode mode) {
        displayMode = mode;
        // Triggers onMeasure again so the new mode applies at once.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (displayMode == DisplayMode.FULL_SCREEN) {
            // getDefaultSize(0, spec) takes the spec's size for EXACTLY and AT_MOST, so the view
            // takes all the offered space regardless of the video's ratio. Under UNSPECIFIED it
            // measures 0.
            setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
