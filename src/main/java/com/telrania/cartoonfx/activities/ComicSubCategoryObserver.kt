/*
 * Replaces the comic sub-category list's adapter with a fresh one on every sticker list update,
 * passing the activity for two of the adapter's arguments.
 */
package com.telrania.cartoonfx.activities

import androidx.lifecycle.Observer

import com.telrania.cartoonfx.pojos.StickersPojo
import com.telrania.cartoonfx.view.adapter.ComicSubCategoryAdapter

internal class ComicSubCategoryObserver(private val callback: ComicSubCategoryCallback) : Observer<List<StickersPojo>> {

    override fun onChanged(stickersPojos: List<StickersPojo>) {
        val adapter = ComicSubCategoryAdapter(callback.activity, stickersPojos, callback.activity)
        callback.activity.getRecyclerViewComicSubCategory().adapter = adapter
    }

}
