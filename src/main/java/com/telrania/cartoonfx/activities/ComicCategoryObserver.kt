/*
 * Each time the comic category data changes, it builds a new adapter for the category list, then
 * loads sub-categories for the first category.
 */
package com.telrania.cartoonfx.activities

import androidx.lifecycle.Observer

import com.telrania.cartoonfx.pojos.ComicCategoryMainPojo
import com.telrania.cartoonfx.view.adapter.ComicStickerAdapter

internal class ComicCategoryObserver(private val callback: ComicCategoryCallback) : Observer<List<ComicCategoryMainPojo>> {

    override fun onChanged(list: List<ComicCategoryMainPojo>) {
        val adapter = ComicStickerAdapter(callback.activity, list, callback.activity)
        callback.activity.getRecyclerViewComicCategory().adapter = adapter
        if (list.size > 0) {
            // Requires the first entry to have a non-empty categories list whose first id is
            // non-null; otherwise this line throws.
            callback.activity.loadComicSubCategroy(list[0].categories?.get(0)?.id!!)
        }
    }

}
