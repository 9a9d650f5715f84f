/*
 * Handles the Parse response for one sticker sub-category by taking the URL of the ParseFile
 * stored under jsonFile. It passes that URL, together with refCode, to the view model's
 * fetchStickerSubCategory. StickerSubCategoryObserver then puts the resulting list into the
 * activity's sticker sub-category view.
 */
package com.telrania.cartoonfx.activities

import android.widget.Toast

import com.parse.GetCallback
import com.parse.ParseException
import com.parse.ParseFile
import com.parse.ParseObject

/**
 * StickerSubCategory Callback
 */
internal class StickerSubCategoryCallback
(val activity: CartoonEditorActivity, private val refCode: Int) : GetCallback<ParseObject> {

    // A non-null ParseException is shown in a toast; refCode is forwarded unchanged to
    // fetchStickerSubCategory.
    override fun done(responseJson: ParseObject?, e: ParseException?) {
        if (e == null) try {
            println("Jsonnn from server")
            // A null response or a jsonFile value that is not a ParseFile throws here; the catch
            // block logs it and shows a toast.
            val parseFile = responseJson!!["jsonFile"] as ParseFile
            activity.getCartoonEditorViewModel()
                    .fetchStickerSubCategory(parseFile.url, refCode)
                    .observe(activity,
                            StickerSubCategoryObserver(this)
                    )

        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(activity, "" + e.message, Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(activity, "" + e.message, Toast.LENGTH_SHORT).show()
        }
    }

}
