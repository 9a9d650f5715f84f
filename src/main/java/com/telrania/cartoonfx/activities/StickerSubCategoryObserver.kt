/*
 * Sets a new StickerSubAdapter on the sticker sub-category list each time the observed sub-banner
 * list changes, including when it is empty.
 */
package com.telrania.cartoonfx.activities

import androidx.lifecycle.Observer

import com.telrania.cartoonfx.pojos.SubBannerPojo
import com.telrania.cartoonfx.view.adapter.StickerSubAdapter

internal class StickerSubCategoryObserver(private val callback: StickerSubCategoryCallback) : Observer<List<SubBannerPojo>> {

    override fun onChanged(list: List<SubBannerPojo>) {
        val adapter = StickerSubAdapter(callback.activity, list, callback.activity)
        callback.activity.getRecyclerViewStickerSubCategory().adapter = adapter
    }

}
