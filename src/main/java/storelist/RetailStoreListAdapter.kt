/*
 * Shows StoreItem rows in platform single-choice rows. submit replaces the whole list and redraws
 * every row. The tick comes from each store's isChecked, and a tap passes its pickUpInStoreId to
 * listener.
 */
package storelist

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView
import retailstore.StoreItem
import userdata.ImageSize

/** The pickup stores for an address, one tickable row each; a tap hands the store's id to listener. */
class RetailStoreListAdapter(userData: ImageSize) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var listener: ((Int) -> Unit)? = null
    var items = listOf<StoreItem>()
        /**
         * Only submit can change the list, so every change is followed by a notify.
         */
        private set

    fun submit(list: List<StoreItem>) {
        items = list
        // Redraws every row; there is no diffing.
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_single_choice, parent, false),
    ) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val store = items[position]
        (holder.itemView as CheckedTextView).run {
            text = "${store.name}\n${store.address}"
            isChecked = store.isChecked
            // Tapping does not tick the row; the tick changes only when submit brings stores with
            // new isChecked values. With no listener, a tap does nothing.
            setOnClickListener { listener?.invoke(store.pickUpInStoreId) }
        }
    }
}
