/*
 * Rebuilds the sticker category list's adapter whenever the category data changes. When there is
 * at least one category, it then loads the sub-categories of the first one.
 */
package com.telrania.cartoonfx.activities

import androidx.lifecycle.Observer

import com.telrania.cartoonfx.pojos.StickerCategoryPojo
import com.telrania.cartoonfx.view.adapter.StickerCategoryAdapter

internal class StickerCategoryObserver(private val callback: StickerCategoryCallback) : Observer<List<StickerCategoryPojo>> {

    override fun onChanged(list: List<StickerCategoryPojo>) {
        val adapter = StickerCategoryAdapter(callback.activity, list, callback.activity)
        callback.activity.getRecyclerViewStickerCategory().adapter = adapter
        if (list.isNotEmpty()) {
            // The first category's id must be non-null; it is converted with toInt before being
            // passed on to load its sub-categories.
            callback.activity.loadStickerSubCategroy(list[0].id!!.toInt())
        }
    }

}
