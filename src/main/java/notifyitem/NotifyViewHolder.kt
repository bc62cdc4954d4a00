/*
 * Binds a notification message's title and content; the item must be a NotifyMessage or the cast
 * throws, and the position is unused.
 */
package notifyitem

import android.view.View
import android.widget.TextView
import com.torlanix.R
import com.torlanix.data.model.NotifyMessage
import recycler.ItemViewHolder

/** A message row: its title and content. */
class NotifyViewHolder(view: View) : ItemViewHolder(view) {
    override fun bind(item: Any?, position: Int) {
        val message = item as NotifyMessage
        itemView.findViewById<TextView>(R.id.notify_item_title).text = message.Title
        itemView.findViewById<TextView>(R.id.notify_item_content).text = message.Content
    }
}
