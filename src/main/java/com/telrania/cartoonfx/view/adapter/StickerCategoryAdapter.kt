/*
 * Binds each StickerCategoryPojo to one comic_category_item row, where Picasso loads the category
 * image and its name fills the text view. Each bind sets a fresh click listener that reads the
 * element at that bind's position and passes its id, converted to an Int, to the callback.
 */
package com.telrania.cartoonfx.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import com.telrania.cartoonfx.R
import com.telrania.cartoonfx.pojos.StickerCategoryPojo

/**
 * Lists the sticker categories; a tap reports the category id (its feed's refCode).
 */
class StickerCategoryAdapter(
    val context: Context,
    val mutableList: List<StickerCategoryPojo>,
    val onClickStickerCategory: OnClickStickerCategory
) : RecyclerView.Adapter<StickerCategoryAdapter.ViewHolder>() {

    interface OnClickStickerCategory {
        fun onClickStickerCategory(refCode: Int)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(R.id.ComicCateImage)
        val textView: TextView = itemView.findViewById(R.id.textViewCategoryName)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.comic_category_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        Picasso.get().load(mutableList[position].image).into(holder.imageView)
        holder.textView.text = mutableList[position].name
        holder.itemView.setOnClickListener {
            // The element is looked up only when the tap happens, using the position captured at
            // this bind. !! turns a null id into a NullPointerException before toInt runs.
            onClickStickerCategory.onClickStickerCategory(mutableList[position].id!!.toInt())
        }
    }

    override fun getItemCount(): Int {
        return mutableList.size
    }
}
