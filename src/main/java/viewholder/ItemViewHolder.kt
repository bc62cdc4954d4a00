/*
 * Turns the base holder's bind into an abstract bindRow, passing on the item, which may be null,
 * and its position unchanged.
 */
package viewholder

import android.view.View

/** A list row bound through bindRow. */
abstract class ItemViewHolder(itemView: View) : recycler.ItemViewHolder(itemView) {
    override fun bind(item: Any?, position: Int) = bindRow(item, position)

    abstract fun bindRow(data: Any?, position: Int)
}
