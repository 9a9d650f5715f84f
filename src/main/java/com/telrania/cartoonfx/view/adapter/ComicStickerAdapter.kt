/*
 * Lists the categories of the first ComicCategoryMainPojo in the given list as picture-and-name
 * rows, and reports a tapped row's category id to the OnClickComicCategory listener.
 */
package com.telrania.cartoonfx.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telrania.cartoonfx.R
import com.telrania.cartoonfx.pojos.ComicCategoryMainPojo
import com.squareup.picasso.Picasso

class ComicStickerAdapter(val context : Context,val mutableList: List<ComicCategoryMainPojo>,val onClickComicCategory: OnClickComicCategory): RecyclerView.Adapter<ComicStickerAdapter.ViewHolder>() {


    interface OnClickComicCategory{
        fun onClickComicCategory(refCode : Int)
    }
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(R.id.ComicCateImage)
        val textView: TextView = itemView.findViewById(R.id.textViewCategoryName)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(context)
                .inflate(R.layout.comic_category_item, parent, false)
        return ViewHolder(view)
    }

    /**
     * The picture URL is the first entry's imageUrl joined with the category's image. Any later
     * entries in the list are never shown.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        Picasso.get().load(mutableList[0].imageUrl+mutableList[0].categories[position].image)
            .into(holder.imageView)
        holder.textView.text = mutableList[0].categories[position].name
        // Reports the category's id, not its row position.
        holder.itemView.setOnClickListener{
            onClickComicCategory.onClickComicCategory(mutableList[0].categories[position].id)
        }
    }

    /**
     * Count comes from the first element, so an empty list makes this throw.
     */
    override fun getItemCount(): Int {
        return mutableList[0].categories.size
    }
}
