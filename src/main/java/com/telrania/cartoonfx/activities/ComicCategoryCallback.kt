/*
 * Receives the Parse query result for comic categories and takes the ParseFile stored under the
 * jsonFile key. It hands that file's URL to the activity's view model. The returned observable
 * list is then watched by ComicCategoryObserver, tied to the activity's lifecycle.
 */
package com.telrania.cartoonfx.activities

import android.widget.Toast

import com.parse.GetCallback
import com.parse.ParseException
import com.parse.ParseFile
import com.parse.ParseObject

/**
 * ComicCategory Callback
 */
internal class ComicCategoryCallback(val activity: CartoonEditorActivity) : GetCallback<ParseObject> {

    // An error from the query is shown in a toast; only a successful response is parsed.
    override fun done(responseJson: ParseObject?, e: ParseException?) {
        if (e == null) try {
            println("Jsonnn from server")
            // A null response or a jsonFile value that is not a ParseFile throws here and ends in
            // the catch toast.
            val parseFile = responseJson!!["jsonFile"] as ParseFile
            activity.getCartoonEditorViewModel().fetchComicCategory(parseFile.url)
                    .observe(activity, ComicCategoryObserver(this))

        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(activity, "" + e.message, Toast.LENGTH_SHORT).show()
        } else {
            // Concatenating with an empty string turns a null message into the text "null" instead
            // of failing.
            Toast.makeText(activity, "" + e.message, Toast.LENGTH_SHORT).show()
        }
    }

}
