/*
 * Shows product cards in one of three layouts, all inflated from the same layout and reshaped by
 * Holder. addItems appends a page of items and clear empties the list. setViewType switches layout
 * for every row. The view type is the layout's ordinal, so RecyclerView never reuses a holder
 * built for another layout.
 */
package com.torlanix.category.newcategory

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.torlanix.R
import mj.ProductClickListener
import nj.ProductInfo
import price.PriceFormatHelper
import product.ProductCardItem
import t4.ImageSize
import androidx.recyclerview.widget.RecyclerView

/** Product cards in the list's layout; a tap goes to productClickListener. */
class CategoryProductAdapter(owner: Fragment, loadMore: ImageSize.OnLoadMoreListener?) : RecyclerView.Adapter<CategoryProductAdapter.Holder>() {
    enum class ViewType { LARGE, GRID, LIST }

    private val items = ArrayList<ProductCardItem>()
    /**
     * Defaults to GRID until setViewType is called.
     */
    private var type = ViewType.GRID
    var productClickListener: ProductClickListener? = null

    fun addItems(list: List<ProductCardItem>) {
        items.addAll(list)
        // Inserted at the old size: with 20 items and 10 added, rows 20 to 29 are announced.
        notifyItemRangeInserted(items.size - list.size, list.size)
    }

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    fun setViewType(type: ViewType) {
        this.type = type
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    /**
     * Every row has the same type, which changes only through setViewType.
     */
    override fun getItemViewType(position: Int) = type.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.search_product_card, parent, false), ViewType.entries[viewType])

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.title.text = item.title
        holder.price.text = PriceFormatHelper.currencyFormat().format(item.price)
        // Reads bindingAdapterPosition at click time, so the position is current even after
        // inserts.
        holder.itemView.setOnClickListener { productClickListener?.onProductClick(ProductInfo(item.itemId), holder.bindingAdapterPosition) }
    }

    /** A card: image beside the text in a list, above it otherwise (full width when large). */
    class Holder(view: View, type: ViewType) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.product_card_title)
        val price: TextView = view.findViewById(R.id.product_card_price)

        init {
            (view as LinearLayout).orientation = if (type == ViewType.LIST) LinearLayout.HORIZONTAL else LinearLayout.VERTICAL
            // Sizes are in dp times density. At density 2, a list image is 192 by 192 px, a grid
            // image full width by 320 px, and a large image full width by 640 px.
            val size = view.resources.displayMetrics.density * if (type == ViewType.LIST) 96 else 160
            view.findViewById<ImageView>(R.id.product_card_image).layoutParams =
                LinearLayout.LayoutParams(if (type == ViewType.LIST) size.toInt() else ViewGroup.LayoutParams.MATCH_PARENT, (if (type == ViewType.LARGE) size * 2 else size).toInt())
        }
    }
}
