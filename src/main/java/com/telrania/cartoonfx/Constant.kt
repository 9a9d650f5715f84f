/*
 * Holds a request code and a gallery-path key as compile-time constants.
 */
package com.telrania.cartoonfx

object Constant {
    const val REQUEST_CODE_COMIC_TEXT_EDIT_ACTIVITY = 111
    const val IMAGE_PICKER_GALLERY_PATH = "ImagePicker.Gallery.Path"
}
