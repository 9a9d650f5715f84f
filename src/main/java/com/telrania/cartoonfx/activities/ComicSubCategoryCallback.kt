/*
 * Handles the Parse response for one comic sub-category by reading its jsonFile ParseFile. It asks
 * the view model for sticker data at that URL, tagged with refCode. ComicSubCategoryObserver then
 * shows the resulting stickers in the activity's sub-category list.
 */
package com.telrania.cartoonfx.activities

import android.widget.Toast

import com.parse.GetCallback
import com.parse.ParseException
import com.parse.ParseFile
import com.parse.ParseObject

/**
 * ComicSubCategory Callback
 */
internal class ComicSubCategoryCallback(val activity: CartoonEditorActivity, private val refCode: Int) : GetCallback<ParseObject> {

    // A non-null ParseException is shown in a toast; refCode is passed through to the view model
    // unchanged.
    override fun done(responseJson: ParseObject?, e: ParseException?) {
        if (e == null) try {
            println("Jsonnn from server")

            // A missing response or a jsonFile that is not a ParseFile raises an exception that is
            // caught below and shown in a toast.
            val parseFile = responseJson!!["jsonFile"] as ParseFile
            activity.getCartoonEditorViewModel()
                    .fetchStickerData(parseFile.url, refCode).observe(activity,
                            ComicSubCategoryObserver(this)
                    )

        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(activity, "" + e.message, Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(activity, "" + e.message, Toast.LENGTH_SHORT).show()
        }
    }

}
