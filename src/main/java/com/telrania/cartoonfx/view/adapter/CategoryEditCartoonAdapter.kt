/*
 * Shows a list of top-level edit categories, each a picture and a label, and a tap on a category's
 * picture opens or closes a horizontal strip of options under it. Rows 0, 1 and 2 each fill their
 * own strip with a new SubCategoryEditCartoonAdapter. That adapter is built from one of the
 * picture and label list pairs held here, and gets this adapter as its listener. The tapped row's
 * adapter position is stored in categoryPosition and positionSelected, and positionSelected drives
 * a full rebind that hides the strips of every other row. When an option in a strip is chosen, its
 * index comes back through onClickSubCategory and is passed to the OnClickCategory listener
 * together with categoryPosition.
 */
package com.telrania.cartoonfx.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telrania.cartoonfx.R
import com.squareup.picasso.Picasso

/**
 * arrayList supplies the row pictures and the row count. arrayListCategoryName is read at the same
 * index, so it needs at least as many entries or binding throws.
 */
class CategoryEditCartoonAdapter(
    private val context: Context,
    private val arrayList: Array<Int>,
    private val arrayListCategoryName: ArrayList<String>,
    private val onClickCategory: OnClickCategory
) :
    RecyclerView.Adapter<CategoryEditCartoonAdapter.ViewHolder>(),
    SubCategoryEditCartoonAdapter.OnClickSubCategory {

    /**
     * Adapter position of the last tapped row. On each bind, rows at any other position get all
     * three strips set to GONE, so after a rebind only this row can keep an open strip.
     */
    var positionSelected = 0
    /**
     * Row whose picture was tapped last, sent as the first argument of onClickCategory. For
     * example, if row 0 is tapped and its strip then reports option 3, the listener gets (0, 3).
     */
    var categoryPosition = 0

    /**
     * Set as the strip's animation when a strip is made visible.
     */
    val slideRight: Animation = AnimationUtils.loadAnimation(context, R.anim.slide_right)
    /**
     * Set as the strip's animation when a strip is hidden.
     */
    val slideLeft: Animation = AnimationUtils.loadAnimation(context, R.anim.slide_right)

    /**
     * Pictures for the row-1 strip, paired by index with arrayListCategoryNameSub. Both are handed
     * to the same SubCategoryEditCartoonAdapter.
     */
    private val arrayListSub =
        arrayOf(
            R.drawable.cartoon_1x,
            R.drawable.magic_1x,
            R.drawable.comic_1x,
        )

    private val arrayListCategoryNameSub = arrayListOf(
        "Model 1",
        "Model 2",
        "Model 3",
    )

    /**
     * Pictures for the row-0 strip, paired by index with arrayListSubEffectsNameSub. Both lists
     * hold nine entries, and the first is noneeffect with the label "None ".
     */
    private val arrayListSubEffects =
        arrayOf(
            R.drawable.noneeffect,
            R.drawable.fx06,
            R.drawable.fx08,
            R.drawable.fx01,
            R.drawable.fx07,
            R.drawable.fx05,
            R.drawable.fx04,
            R.drawable.fx03,
            R.drawable.fx02,
        )

    private val arrayListSubEffectsNameSub = arrayListOf(
        "None ",
        "Effect 1",
        "Effect 2",
        "Effect 3",
        "Effect 4",
        "Effect 5",
        "Effect 6",
        "Effect 7",
        "Effect 8",
    )

    /**
     * Pictures for the row-2 strip: eleven entries, noneeffect first and then the paper drawable
     * ten times. They are paired by index with arrayListSubSketchNameSub.
     */
    private val arrayListSubSketch =
        arrayOf(
            R.drawable.noneeffect,
            R.drawable.paper,
            R.drawable.paper,
            R.drawable.paper,
            R.drawable.paper,
            R.drawable.paper,
            R.drawable.paper,
            R.drawable.paper,
            R.drawable.paper,
            R.drawable.paper,
            R.drawable.paper,
        )

    private val arrayListSubSketchNameSub = arrayListOf(
        "None ",
        "Cartoon SKETCH 1",
        "Cartoon SKETCH 2",
        "Cartoon SKETCH 3",
        "Cartoon SKETCH 4",
        "Cartoon SKETCH 5",
        "Cartoon SKETCH 6",
        "Cartoon SKETCH 7",
        "Cartoon SKETCH 8",
        "Cartoon SKETCH 9",
        "Cartoon SKETCH 10",
    )

    /**
     * Entry names under the styles asset folder, read once when the adapter is constructed. The
     * non-null assertion throws if the listing returns null.
     */
    private val styles = context.assets.list("styles")!!.toList()

    /**
     * Receives the row and the option index once an option in an open strip is tapped.
     */
    interface OnClickCategory {
        fun onClickCategory(categoryPosition: Int, position: Int)
    }

    interface OnClickStyleTransferItem{
        fun onClickStyleTransferItem(item : String,pos : Int)
    }

    /**
     * Each row holds three strips, each a LinearLayout wrapping a RecyclerView. A tap fills and
     * toggles only the strip that matches the row's position.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(R.id.categoryImage)
        val textViewCategoryName: TextView = itemView.findViewById(R.id.textViewCategoryName)

        val ll_sub_categroies: LinearLayout =
            itemView.findViewById(R.id.linearLayoutSubCategoryItem)
        val recyclerviewSubCategroy: RecyclerView =
            itemView.findViewById(R.id.subCategoriesRecyclerView)


        val ll_sub_categroiesEffect: LinearLayout =
            itemView.findViewById(R.id.linearLayoutSubCategoryItemEffect)
        val recyclerviewSubCategroyEffect: RecyclerView =
            itemView.findViewById(R.id.subCategoriesRecyclerViewEffect)


        val ll_sub_categroiesMosaic: LinearLayout =
            itemView.findViewById(R.id.linearLayoutSubCategoryItemMosaic)
        val recyclerviewSubCategroyMosaic: RecyclerView =
            itemView.findViewById(R.id.subCategoriesRecyclerViewMosaic)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryEditCartoonAdapter.ViewHolder {
        val view =
            LayoutInflater.from(context)
                .inflate(R.layout.category_edit_cartoon_item, parent, false)
        return CategoryEditCartoonAdapter.ViewHolder(view)

    }

    /**
     * Sets the picture and label, installs the tap handler, then collapses the strips of any row
     * that is not the selected one.
     */
    override fun onBindViewHolder(holder: CategoryEditCartoonAdapter.ViewHolder, position: Int) {
        Picasso.get().load(arrayList[position]).into(holder.imageView)
        holder.textViewCategoryName.text = arrayListCategoryName[position]

        // Each tap builds a new layout manager and sub-adapter for the row's strip, replacing any
        // earlier ones, then flips the strip between GONE and VISIBLE.
        holder.imageView.setOnClickListener {
            categoryPosition = holder.adapterPosition
            try {
                // Branches on the position captured at bind time, while the stored positions use
                // adapterPosition at tap time. A row past index 2 opens no strip but still becomes
                // selected.
                when (position) {
                    0 -> {
                        holder.recyclerviewSubCategroyEffect.layoutManager =
                            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                        holder.recyclerviewSubCategroyEffect.setHasFixedSize(false)
                        val adapter =
                            SubCategoryEditCartoonAdapter(
                                context,
                                arrayListSubEffects,
                                arrayListSubEffectsNameSub,
                                this
                            )
                        holder.recyclerviewSubCategroyEffect.adapter = adapter




                        // A GONE strip is shown with slideRight, and a strip in any other state is
                        // hidden with slideLeft. So a second tap on the same row closes its strip.
                        if (holder.ll_sub_categroiesEffect.visibility == View.GONE) {
                            holder.ll_sub_categroiesEffect.visibility = View.VISIBLE
                            holder.ll_sub_categroiesEffect.animation = slideRight
                        } else {
                            holder.ll_sub_categroiesEffect.visibility = View.GONE
                            holder.ll_sub_categroiesEffect.animation = slideLeft
                        }
                    }
                    1 -> {
                        holder.recyclerviewSubCategroy.layoutManager =
                            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                        holder.recyclerviewSubCategroy.setHasFixedSize(false)
                        val adapter =
                            SubCategoryEditCartoonAdapter(
                                context,
                                arrayListSub,
                                arrayListCategoryNameSub,
                                this
                            )
                        holder.recyclerviewSubCategroy.adapter = adapter




                        if (holder.ll_sub_categroies.visibility == View.GONE) {
                            holder.ll_sub_categroies.visibility = View.VISIBLE
                            holder.ll_sub_categroies.animation = slideRight
                        } else {
                            holder.ll_sub_categroies.visibility = View.GONE
                            holder.ll_sub_categroies.animation = slideLeft
                        }
                    }
                    2 -> {
                        holder.recyclerviewSubCategroyMosaic.layoutManager =
                            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                        holder.recyclerviewSubCategroyMosaic.setHasFixedSize(false)
                        val adapter =
                            SubCategoryEditCartoonAdapter(
                                context,
                                arrayListSubSketch,
                                arrayListSubSketchNameSub,
                                this
                            )
                        holder.recyclerviewSubCategroyMosaic.adapter = adapter




                        if (holder.ll_sub_categroiesMosaic.visibility == View.GONE) {
                            holder.ll_sub_categroiesMosaic.visibility = View.VISIBLE
                            holder.ll_sub_categroiesMosaic.animation = slideRight
                        } else {
                            holder.ll_sub_categroiesMosaic.visibility = View.GONE
                            holder.ll_sub_categroiesMosaic.animation = slideLeft
                        }
                    }
                }

                // Set after the toggle so that the rebind below leaves this row's strip as toggled
                // and hides the strips of the other rows.
                positionSelected = holder.adapterPosition

                // Rebinds every row, which runs the collapse check at the end of onBindViewHolder
                // for each of them.
                notifyDataSetChanged()
            } catch (e: Exception) {
                // An exception in the tap handler is printed and swallowed, and the steps after
                // the failing one, including the selection update and the rebind, are skipped.
                e.printStackTrace()
            }
        }

        // positionSelected starts at 0, so on first display row 0 keeps its inflated strip
        // visibility and all other rows are collapsed.
        if (holder.adapterPosition != positionSelected) {
            holder.ll_sub_categroies.visibility = View.GONE
            holder.ll_sub_categroiesEffect.visibility = View.GONE
            holder.ll_sub_categroiesMosaic.visibility = View.GONE
        }

    }

    /**
     * Row count comes from arrayList alone.
     */
    override fun getItemCount(): Int {
        return arrayList.size
    }

    /**
     * Called by the sub-adapters, which got this adapter as their listener. Adds the row stored in
     * categoryPosition to the option index.
     */
    override fun onClickSubCategory(position: Int) {
        onClickCategory.onClickCategory(categoryPosition, position)
    }
}
