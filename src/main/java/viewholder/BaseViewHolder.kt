/*
 * A RecyclerView row holder whose bindData passes the item straight on to bindViewItem. A ListItem
 * is accepted where a ViewItem is expected, so a subclass may override either method, and by
 * default nothing is drawn.
 */
package viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.list.ViewItem
import listitem.ListItem

/** A member zone row; BrivaNorAdapter binds every row through bindData. */
abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    open fun bindData(data: ListItem, pos: Int) = bindViewItem(data, pos)

    open fun bindViewItem(data: ViewItem, position: Int) {}
}
