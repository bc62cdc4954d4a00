/*
 * Base row holder that every row type fills in by binding an untyped item at its position.
 */
package recycler

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A list row that shows the item it is bound to. */
abstract class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(item: Any?, position: Int)
}
