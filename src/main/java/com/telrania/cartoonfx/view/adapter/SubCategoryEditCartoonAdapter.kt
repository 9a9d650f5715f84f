/*
 * Pairs two parallel collections by index: arrayList holds drawable resource ids shown with
 * setImageResource, and arrayListName holds the captions. The row count comes from arrayList
 * alone. arrayListName therefore needs at least as many entries, or binding a row past its end
 * throws IndexOutOfBoundsException.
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

/**
 * Nested horizontal list of one effect row: a thumbnail and a name per item; a tap reports the
 * item's position.
 */
class SubCategoryEditCartoonAdapter(
    private val context: Context,
    private val arrayList: Array<Int>,
    private val arrayListName: ArrayList<String>,
    private val onClickSubCategory: OnClickSubCategory
) : RecyclerView.Adapter<SubCategoryEditCartoonAdapter.ViewHolder>() {

    interface OnClickSubCategory {
        fun onClickSubCategory(position: Int)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(R.id.subCategoryImage)
        val textView: TextView = itemView.findViewById(R.id.textViewSubCategoryName)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.sub_category_edit_cartoon_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.imageView.setImageResource(arrayList[position])
        holder.textView.text = arrayListName[position]
        holder.itemView.setOnClickListener {
            // adapterPosition is read at tap time, so the reported index follows the row's current
            // place rather than the one it was bound at. It is NO_POSITION (-1) when the row is no
            // longer in the adapter.
            onClickSubCategory.onClickSubCategory(holder.adapterPosition)
        }
    }

    override fun getItemCount(): Int {
        return arrayList.size
    }
}
