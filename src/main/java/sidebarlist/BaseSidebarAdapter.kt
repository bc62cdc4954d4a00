/*
 * Base for side menu adapters whose holders bind by position and switch the selected look, which
 * SidebarTouchListener calls on touch.
 */
package sidebarlist

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseSidebarAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    abstract class BaseSidebarViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(position: Int)

        /** The selected row's title is underlined. */
        abstract fun setSelectedState(selected: Boolean)
    }
}
