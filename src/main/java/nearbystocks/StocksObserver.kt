/*
 * Renders the nearby-stocks view model into the popup's binding. Each observer instance handles
 * one LiveData, chosen by its code, and casts the value to that field's type. Code 0 builds a new
 * store list adapter for every new list. Each row shows the store name plus its distance and
 * stock, and a tap reports the store's LocationId.
 */
package nearbystocks

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.torlanix.R
import com.torlanix.px.selectstore.nearbystockspopup.NearbyRetailStoreStocksPopup
import core.ImageLoader
import retailstore.NearbyStock

/** Shows one of the popup's view model values; code picks which (the order the popup observes them in). */
class StocksObserver(private val popup: NearbyRetailStoreStocksPopup, private val code: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        val binding = popup.binding
        // A value of the wrong type for its code throws ClassCastException at the cast; any other
        // code does nothing.
        when (code) {
            0 -> binding.stockList.adapter = StockAdapter(value as List<*>)
            1 -> binding.currentStoreGroup.isGone = value as Boolean
            2 -> binding.currentStore.text = value as String
            // For example, a stock of 3 is passed as the integer argument of the
            // nearby_stock_count string.
            3 -> binding.currentStoreStock.text = popup.getString(R.string.nearby_stock_count, value as Int)
            4 -> binding.progressBar.isVisible = value as Boolean
            5 -> binding.emptyView.isVisible = value as Boolean
            6 -> ImageLoader.getInstance(popup.context).load(value as String, binding.productImage)
        }
    }

    /** The stores with stock; a tap hands the store's id to the popup's onItemSelected. */
    private inner class StockAdapter(private val items: List<*>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = items.size

        /**
         * Uses the platform two-line layout, whose text1 and text2 views are filled when the row
         * is bound.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false),
        ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val stock = items[position] as NearbyStock
            holder.itemView.findViewById<TextView>(android.R.id.text1).text = stock.Name
            holder.itemView.findViewById<TextView>(android.R.id.text2).text =
                popup.getString(R.string.nearby_stock_row, stock.Distance, stock.Stock)
            // The listener is set on every bind, so a recycled row reports its new store; nothing
            // happens while onItemSelected is null.
            holder.itemView.setOnClickListener { popup.onItemSelected?.invoke(stock.LocationId) }
        }
    }
}
