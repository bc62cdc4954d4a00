package viewholder

import android.view.View

/** A list row bound through bind4. */
abstract class ItemViewHolder(itemView: View) : recycler.ItemViewHolder(itemView) {
    override fun bind(item: Any?, position: Int) = bind4(item, position)

    abstract fun bind4(data: Any?, position: Int)
}
