package com.telrania.cartoonfx.activities

import androidx.lifecycle.Observer

import com.telrania.cartoonfx.pojos.SubBannerPojo
import com.telrania.cartoonfx.view.adapter.StickerSubAdapter

/**
 * Swaps the sub-category adapter each time new banners arrive.
 */
internal class StickerSubCategoryObserver//Constructor
(private val callback: StickerSubCategoryCallback) : Observer<List<SubBannerPojo>> {

    override fun onChanged(list: List<SubBannerPojo>) {
        // The activity must implement OnClickStickerSubCategory, else this cast throws.
        val adapter = StickerSubAdapter(callback.activity, list, callback.activity as StickerSubAdapter.OnClickStickerSubCategory)
        callback.activity.accessRecyclerViewStickerSubCategory().adapter = adapter
    }

}
