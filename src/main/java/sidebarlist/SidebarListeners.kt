/*
 * Click and touch handlers for side menu rows. The selected row is the shared
 * SidebarAdapter.selectedPosition: category taps write it and the touch listener reads it. Taps
 * report through the holder's action listeners, which may be unset.
 */
package sidebarlist

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import core.StringRes
import sidebaritem.BadgeItem

/** A category row: a row without children opens its page (and, if [selectAble], becomes the selected row); rows with children only open and close (DispatchClickListener). */
class CategoryClickListener(private val holder: SidebarAdapter.CategoryItemViewHolder, style: Int, private val selectAble: Boolean, itemView: View) : View.OnClickListener {
    override fun onClick(v: View) {
        // Read at tap time, so it is the row's current position rather than the one it had when
        // bound.
        val position = holder.bindingAdapterPosition
        val item = holder.categoryItems[position]
        // A row with children stops here.
        if (!item.nextList.isNullOrEmpty()) return
        if (selectAble) SidebarAdapter.selectedPosition = position
        // The tap is tracked with the category label and the row's title before its page opens.
        holder.actionListener?.onTrackEvent(v.context.getString(StringRes.fa_side_bar_category), null, item.sideBarTitle, null)
        holder.actionListener?.onItemAction(item.navigateName, item.bundle, position)
    }
}

/** While a finger is on the row its title is underlined, as the selected row's is. */
class SidebarTouchListener(private val adapter: SidebarAdapter, private val position: Int, private val holder: RecyclerView.ViewHolder) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        (holder as? BaseSidebarAdapter.BaseSidebarViewHolder)?.setSelectedState(event.action == MotionEvent.ACTION_DOWN || position == SidebarAdapter.selectedPosition)
        // Returns false so the row's click listener still receives the tap.
        return false
    }
}

/** A badge row's badge opens the row's page. */
class BadgeClickListener(private val holder: SidebarAdapter.BadgeItemViewHolder, private val item: BadgeItem, private val position: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        // Uses the position captured when the listener was made, and the badge listener instead of
        // the action listener.
        holder.badgeActionListener?.onItemAction(item.navigateName, item.bundle, position)
    }
}
