/*
 * Lists a category's rows: a CMS header and sale pages from items, followed by recommended rows
 * from recommendData. Positions run through items first and then through the recommended items.
 * Each row's class picks its view type. Plain sale pages are shown as grid or list cards,
 * depending on the fragment's listMode. Cards and touches report to scrollTracker, which learns
 * the RecyclerView's layout manager on attach.
 */
package com.torlanix.category.newcategory

import android.graphics.Rect
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.category.cards.ProductCardScrollTracker
import app.click.DispatchClickListener
import com.torlanix.category.SalePageListFragment
import com.torlanix.category.productcardcomponent.ProductCardComponentView
import com.torlanix.category.ui.SmallListProductCardComponentView
import com.torlanix.category.ui.SmallProductCardComponentView
import com.torlanix.data.model.layout.LayoutTemplateData
import com.torlanix.event.SalePageHeadClickEvent
import core.ImageLoader
import de.greenrobot.event.EventBus
import listitem.HeaderItem
import listitem.RecommendAItem
import listitem.RecommendBHeaderItem
import listitem.RecommendBItem
import listitem.RecommendLoadingItem
import listmode.ListMode
import salepage.SalePageItem
import salepagelist.RecommendAWrapper
import salepagelist.RecommendBWrapper

/** A category list's rows: CMS header, sale pages (grid or list cards), recommended rows. */
class SalePageListAdapter(private val fragment: SalePageListFragment, owner: LifecycleOwner) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    enum class ViewType {
        HEADER, GRID, LIST, RECOMMEND_A, RECOMMEND_B_HEADER, RECOMMEND_B_LOADING, RECOMMEND_B;

        /**
         * Ids are ordinals, used both to produce and to read view types, so reordering the entries
         * keeps them consistent.
         */
        val id get() = ordinal

        companion object {
            fun fromId(id: Int) = entries.getOrNull(id)
        }
    }

    /**
     * The recommended rows come after items; clear() resets them with the sale pages.
     */
    class RecommendData {
        var recommendA: RecommendAWrapper? = null
        var recommendB: RecommendBWrapper? = null
        val items = mutableListOf<Any>()

        fun reset() {
            recommendA = null
            recommendB = null
            items.clear()
        }
    }

    /**
     * Public and mutable; callers that change it directly must notify the adapter themselves.
     */
    val items = mutableListOf<Any>()
    private val recommendData = RecommendData()
    var itemClickListener: ((SalePageItem) -> Unit)? = null
    var recommendScrollListener: RecyclerView.OnScrollListener? = null
    val scrollTracker = ProductCardScrollTracker()

    fun getRecommendData() = recommendData

    fun clear() {
        items.clear()
        recommendData.reset()
        notifyDataSetChanged()
    }

    fun addSalePages(list: List<SalePageItem>) {
        items.addAll(list)
        // Inserted at the old sale-page count: with 10 pages and 3 recommended rows, adding 5
        // announces rows 10 to 14 and pushes the recommended rows to 15 to 17.
        notifyItemRangeInserted(items.size - list.size, list.size)
    }

    /**
     * Positions past items index into recommendData.items: with 10 items, position 12 is
     * recommended row 2.
     */
    private fun item(position: Int) = items.getOrNull(position) ?: recommendData.items[position - items.size]

    override fun getItemCount() = items.size + recommendData.items.size

    /** -1 past the last row. */
    override fun getItemViewType(position: Int) = if (position >= itemCount) -1 else when (item(position)) {
        is HeaderItem -> ViewType.HEADER
        is RecommendAItem -> ViewType.RECOMMEND_A
        is RecommendBHeaderItem -> ViewType.RECOMMEND_B_HEADER
        is RecommendLoadingItem -> ViewType.RECOMMEND_B_LOADING
        is RecommendBItem -> ViewType.RECOMMEND_B
        else -> if (fragment.listMode == ListMode.GRID) ViewType.GRID else ViewType.LIST
    }.id

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        val view = when (ViewType.fromId(viewType)) {
            // Grid, list and recommended-B views must be ProductCardComponentView, because
            // bindCard casts to it.
            ViewType.GRID, ViewType.RECOMMEND_B -> SmallProductCardComponentView(context)
            ViewType.LIST -> SmallListProductCardComponentView(context)
            ViewType.HEADER -> ImageView(context).apply { adjustViewBounds = true; contentDescription = context.getString(R.string.salepage_category_header) }
            ViewType.RECOMMEND_B_LOADING -> ProgressBar(context)
            else -> TextView(context)
        }
        // Every row fills the width and wraps its content.
        view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val row = item(position)) {
            is HeaderItem -> (holder.itemView as ImageView).let {
                ImageLoader.getInstance(it.context).loadImage(row.data.PicUrl, it, R.drawable.bg_default)
                // A header tap posts its template data on the default EventBus.
                it.setOnClickListener(DispatchClickListener({ template: LayoutTemplateData -> EventBus.getDefault().post(SalePageHeadClickEvent(template)) }, row.data))
            }
            is RecommendBHeaderItem -> (holder.itemView as TextView).text = row.title
            is RecommendBItem -> bindCard(holder, row.salePage)
            is SalePageItem -> bindCard(holder, row)
        }
    }

    private fun bindCard(holder: RecyclerView.ViewHolder, item: SalePageItem) {
        val card = holder.itemView as ProductCardComponentView
        card.bind(item)
        card.setOnClickListener { itemClickListener?.invoke(item) }
        // Opening a card's quantity control clears the tracker's selection and records the card's
        // position and bounds. The bounds are relative to the RecyclerView, the same space as the
        // touch coordinates checked later.
        card.onQtyOpened = {
            scrollTracker.clearSelection()
            scrollTracker.trackedPosition = holder.bindingAdapterPosition
            scrollTracker.visibleBounds = Rect(card.left, card.top, card.right, card.bottom)
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // The list must have its layout manager before this adapter is attached, or the tracker
        // gets null.
        scrollTracker.layoutManager = recyclerView.layoutManager
        recyclerView.addOnScrollListener(scrollTracker.scrollListener)
        // Added only if it is set before the adapter is attached.
        recommendScrollListener?.let(recyclerView::addOnScrollListener)
        recyclerView.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                // Each touch-down's coordinates go to the tracker. Returning false never
                // intercepts, so rows still get the touch.
                if (e.action == MotionEvent.ACTION_DOWN) scrollTracker.boundsCheck(e.x, e.y)
                return false
            }
        })
    }
}
