/*
 * Handles the Parse response for sticker categories: it reads the ParseFile under jsonFile and
 * asks the view model to fetch categories from its URL. StickerCategoryObserver then receives the
 * parsed list while the activity's lifecycle is active.
 */
package com.telrania.cartoonfx.activities

import android.widget.Toast

import com.parse.GetCallback
import com.parse.ParseException
import com.parse.ParseFile
import com.parse.ParseObject

/**
 * StickerCategory Callback
 */
internal class StickerCategoryCallback(val activity: CartoonEditorActivity) : GetCallback<ParseObject> {

    // Query errors are shown in a toast; only a successful response reaches the parsing below.
    override fun done(responseJson: ParseObject?, e: ParseException?) {
        if (e == null) try {
            println("Jsonnn from server")
            // Throws if the response is null or jsonFile holds something other than a ParseFile;
            // the catch turns that into a toast.
            val parseFile = responseJson!!["jsonFile"] as ParseFile
            activity.getCartoonEditorViewModel().fetchStickerCategory(parseFile.url)
                    .observe(activity, StickerCategoryObserver(this))

        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(activity, "" + e.message, Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(activity, "" + e.message, Toast.LENGTH_SHORT).show()
        }
    }

}
