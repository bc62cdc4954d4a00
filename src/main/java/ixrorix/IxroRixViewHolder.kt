/*
 * A view holder for a board list row, carrying a listener that a click passes the row's id, type
 * and title to.
 */
package ixrorix

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A staff board row. */
class IxroRixViewHolder(itemView: View, val listener: ItemListener) : RecyclerView.ViewHolder(itemView) {
    fun interface ItemListener {
        fun onItemClick(id: Int, type: String, title: String)
    }
}
