/*
 * Shows each SubBannerPojo's image in a sticker_item row, loaded by Picasso straight from the
 * pojo's image field. On a tap it passes that same field to the callback, so the receiver gets the
 * string that was loaded, not a rebuilt address.
 */
package com.telrania.cartoonfx.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import com.telrania.cartoonfx.R
import com.telrania.cartoonfx.pojos.SubBannerPojo

/**
 * Lists the stickers of one sticker category; a tap reports the sticker's picture URL.
 */
class StickerSubAdapter(
    val context: Context,
    val mutableList: List<SubBannerPojo>,
    val onClickStickerSubCategory: OnClickStickerSubCategory
) : RecyclerView.Adapter<StickerSubAdapter.ViewHolder>() {

    interface OnClickStickerSubCategory {
        fun onClickStickerSubCategory(imageUrl: String)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(R.id.stickerItemImage)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.sticker_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        Picasso.get().load(mutableList[position].image).into(holder.imageView)
        holder.itemView.setOnClickListener {
            // Unlike the comic list, no base prefix is added here, so the image field must already
            // be a full address, both for Picasso and for the receiver.
            onClickStickerSubCategory.onClickStickerSubCategory(mutableList[position].image)
        }
    }

    override fun getItemCount(): Int {
        return mutableList.size
    }
}
