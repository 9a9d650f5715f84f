// Replacement written for this project for the DiscreteScrollView library (not served by a
// registry): changes an item's look by its distance from the centre.
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

public interface DiscreteScrollItemTransformer {
    /** position: 0 for the centred item, -1 or 1 for an item one slot (or more) to either side. */
    void transformItem(View item, float position);
}
