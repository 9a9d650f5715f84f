/*
 * Declares the same request code and gallery-path key values as Constant, inlined wherever used.
 */
package com.telrania.cartoonfx

object Constants {
    const val REQUEST_CODE_COMIC_TEXT_EDIT_ACTIVITY = 111
    const val IMAGE_PICKER_GALLERY_PATH = "ImagePicker.Gallery.Path"
}
