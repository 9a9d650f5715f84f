/*
 * Feeds a RecyclerView from the singleStickerPojos of the list's first element. getItemCount sizes
 * the list from that collection, and onBindViewHolder builds each picture's address from the
 * shared imageUrl prefix plus the entry's image. It then loads the picture with Picasso and hands
 * the same address to the click callback.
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
import com.telrania.cartoonfx.pojos.StickersPojo

/**
 * Lists the comic pictures of the first element of mutableList (an empty list shows nothing); a
 * tap reports the picture's full URL.
 */
class ComicSubCategoryAdapter(
    val context: Context,
    val mutableList: List<StickersPojo>,
    val onClickComicSubCategory: OnClickComicSubCategory
) : RecyclerView.Adapter<ComicSubCategoryAdapter.ViewHolder>() {

    interface OnClickComicSubCategory {
        fun onClickComicSubCategory(imageUrl: String)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(R.id.stickerItemImage)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.sticker_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Plain string concatenation with no separator added: a base of "a/" and an image of
        // "b.png" give "a/b.png", so the base must end in whatever separator the address needs.
        val url = mutableList[0].imageUrl + mutableList[0].singleStickerPojos[position].image
        Picasso.get().load(url).into(holder.imageView)
        holder.itemView.setOnClickListener {
            onClickComicSubCategory.onClickComicSubCategory(url)
        }
    }

    override fun getItemCount(): Int {
        // An empty list or a null singleStickerPojos both give 0 rows, and RecyclerView then never
        // calls onBindViewHolder, whose unchecked reads rely on that.
        return if (mutableList.isEmpty()) 0 else mutableList[0].singleStickerPojos?.size ?: 0
    }
}
