/*
 * Callback that hands a finished effect bitmap to its listener.
 */
package com.telrania.cartoonfx.view.listener

import android.graphics.Bitmap

interface OnClickCartoonEditorActivityEffectItems {
    fun onClickCartoonEditorActivityEffectItems(resultBitmap: Bitmap)
}
