/*
 * Shows two lists back to back: items, set by setItems, then results, set by setResultItems, with
 * one position running across both. Views are built in code by view type. Type 0 is a history
 * title with a clear button, type 2 a hot keyword title over a StackLayout of chips, and any other
 * type a single padded TextView. Row taps go to onItemClickListener, keyword chips to
 * onHotKeywordClick, and the clear button to the ClearHistoryListener.
 */
package search

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import com.torlanix.R
import com.torlanix.ui.StackLayout
import wrapper.SearchItemWrapper

/** The search page's rows, then the part numbers found for the typed text. */
class SearchAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    interface OnItemClickListener {
        fun onItemClick(wrapper: SearchItemWrapper<*>, position: Int)
        fun onHotKeywordClick(keyword: String)
    }

    interface ClearHistoryListener {
        fun onClearHistory()
    }

    var onItemClickListener: OnItemClickListener? = null
    private var clearListener: ClearHistoryListener? = null
    private var items: List<SearchItemWrapper<*>> = emptyList()
    private var results: List<SearchItemWrapper<*>> = emptyList()

    fun setSuggestHistoryListener(listener: ClearHistoryListener) {
        clearListener = listener
    }

    fun setItems(items: List<SearchItemWrapper<*>>) {
        this.items = items
        notifyDataSetChanged()
    }

    fun setResultItems(results: List<SearchItemWrapper<*>>) {
        this.results = results
        notifyDataSetChanged()
    }

    fun clearResultItems() = setResultItems(emptyList())

    /**
     * With 5 items and 3 results, position 6 is results[1].
     */
    private fun item(position: Int) = if (position < items.size) items[position] else results[position - items.size]

    override fun getItemCount() = items.size + results.size

    override fun getItemViewType(position: Int) = item(position).viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        val view = when (viewType) {
            0 -> LinearLayout(context).apply {
                // Zero width with weight 1 lets the title take all the width the clear button
                // leaves.
                addView(row(parent, R.string.search_history_title), LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
                addView(row(parent, R.string.search_history_clear).apply { setOnClickListener { clearListener?.onClearHistory() } })
            }
            2 -> LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                addView(row(parent, R.string.search_hot_keywords))
                addView(StackLayout(context, null))
            }
            else -> row(parent, 0)
        }
        return object : RecyclerView.ViewHolder(view.apply { layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT) }) {}
    }

    private fun row(parent: ViewGroup, text: Int) = TextView(parent.context).apply {
        // setPadding takes pixels, not dp.
        setPadding(32, 24, 32, 24)
        // A text resource of 0 leaves the row empty for binding to fill.
        if (text != 0) setText(text)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = item(position)
        val view = holder.itemView
        when (item.viewType) {
            // The history header keeps its build-time texts and gets no row click; only its clear
            // button reacts.
            0 -> return
            2 -> ((view as ViewGroup).getChildAt(1) as StackLayout).apply {
                // Chips are rebuilt on each bind, so a recycled row shows only this item's
                // keywords. Data must be a list, and each entry's toString is the keyword.
                removeAllViews()
                for (keyword in item.data as List<*>) addView(Chip(context).apply {
                    text = keyword.toString()
                    setOnClickListener { onItemClickListener?.onHotKeywordClick(keyword.toString()) }
                })
            }
            else -> (view as TextView).text = when (item.viewType) {
                // For type 3, data is a function: true shows the less label and false the more
                // label.
                3 -> view.context.getString(if ((item.data as () -> Boolean)()) R.string.search_history_less else R.string.search_history_more)
                6 -> view.context.getString(R.string.search_part_number_row, item.data)
                else -> item.data.toString()
            }
        }
        // Type 2 rows get no row click, as their chips handle taps. The position is read at click
        // time, so it follows later changes.
        if (item.viewType != 2) view.setOnClickListener { onItemClickListener?.onItemClick(item, holder.bindingAdapterPosition) }
    }
}
