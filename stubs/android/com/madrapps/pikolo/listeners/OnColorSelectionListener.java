// Replacement written for this project for the pikolo colour picker library (not served by a
// registry): what HSLColorPicker reports while the user picks a colour.
package com.madrapps.pikolo.listeners;

public interface OnColorSelectionListener {
    /** The finger went down on the picker at this colour. */
    void onColorSelectionStart(int color);

    /** The picked colour, on every move of the finger. */
    void onColorSelected(int color);

    /** The finger was lifted at this colour. */
    void onColorSelectionEnd(int color);
}
