// Replacement written for this project for the QuadFlask colorpicker library (not served by a
// registry): the positive button's callback with the picked colour.
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

public interface ColorPickerClickListener {
    void onClick(DialogInterface dialog, int lastSelectedColor, Integer[] allColors);
}
