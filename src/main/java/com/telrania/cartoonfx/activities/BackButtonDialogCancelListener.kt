/*
 * Click listener that closes the dialog it was built with through cancel, so any cancel listener
 * set on that dialog also runs.
 */
package com.telrania.cartoonfx.activities

import android.app.Dialog
import android.view.View

/**
 * Back button dialog Cancel listener
 */
internal class BackButtonDialogCancelListener(/**
                                               * Holds Dialog
                                               */
        private val dialog: Dialog?) : View.OnClickListener {

    override fun onClick(view: View?) {
        dialog!!.cancel()
    }

}
