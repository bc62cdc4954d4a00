/*
 * Holds a list row's item and the row's view holder, with an optional item-click callback.
 */
package itemlist

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A row of an item list and its item. */
class ItemListWrapper(val item: Any)

class ItemListViewHolder(itemView: View, val onItemClick: ((ItemListWrapper) -> Unit)?) : RecyclerView.ViewHolder(itemView)
