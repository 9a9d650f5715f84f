/*
 * Click listener bound to one dialog; a click cancels that dialog, which also fires the dialog's
 * own cancel listener if one is set.
 */
package com.telrania.cartoonfx.activities

import android.app.Dialog
import android.view.View

/**
 * Back button dialog Cancel listener
 */
internal class CartoonBackButtonDialogCancelListener(/**
                                                * Holds Dialog
                                                */
        private val dialog: Dialog?) : View.OnClickListener {

    override fun onClick(view: View?) {
        dialog!!.cancel()
    }

}
