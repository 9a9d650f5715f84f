package com.telrania.cartoonfx.activities;

import android.graphics.PorterDuff;

import com.madrapps.pikolo.listeners.SimpleColorSelectionListener;

/**
 * Tints the current layer with the picked color; SRC_ATOP colours the layer's own pixels and
 * keeps its transparency.
 */
class GraphicsColorFilterListener extends SimpleColorSelectionListener {
    final SecondActivity activity;
    GraphicsColorFilterListener(SecondActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onColorSelected(int color) {
        // Tints whatever mCurrentView is when the colour is picked, not the layer that was current
        // when the picker opened.
        activity.mCurrentView.setColorFilters(color, PorterDuff.Mode.SRC_ATOP);
        activity.mCurrentView.invalidate();
    }
}
