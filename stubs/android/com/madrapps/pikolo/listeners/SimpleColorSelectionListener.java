// Replacement written for this project for the pikolo colour picker library (not served by a
// registry): a listener to override only the calls one needs.
package com.madrapps.pikolo.listeners;

public class SimpleColorSelectionListener implements OnColorSelectionListener {
    @Override
    public void onColorSelectionStart(int color) {
    }

    @Override
    public void onColorSelected(int color) {
    }

    @Override
    public void onColorSelectionEnd(int color) {
    }
}
