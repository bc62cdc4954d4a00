/*
 * Wraps a no-argument action as a click listener. The side menu form reads the holder's adapter
 * position at click time and tracks the item's title. It then passes the item's navigate name,
 * bundle and position to the action listener; with no listener, a click does nothing.
 */
package app.cms

import android.view.View
import com.torlanix.data.bffmodel.salepage.RelatedCategory
import res.StringRes
import sidebarlist.SidebarAdapter

/** A tap on a row that opens a page. */
class RelatedCategoryClickListener private constructor(private val onItemClick: () -> Unit) : View.OnClickListener {
    /** [view], the row of [category]. */
    constructor(onItemClick: () -> Unit, category: RelatedCategory, view: View) : this(onItemClick)

    /** A side menu row: tracked, then its page opens. */
    constructor(holder: SidebarAdapter.NormalItemViewHolder, actionListener: SidebarAdapter.SidebarActionListener?, itemView: View) : this({
        val position = holder.bindingAdapterPosition
        val item = holder.items[position]
        actionListener?.onTrackEvent(itemView.context.getString(StringRes.fa_side_bar_nav_menu), null, item.sideBarTitle, null)
        actionListener?.onItemAction(item.navigateName, item.bundle, position)
    })

    override fun onClick(v: View) = onItemClick()
}
