/*
 * Drives a RecyclerView over a mixed item list. An item's view type is the index of the first
 * registered row whose class matches it, and that row's holder class is built by reflection around
 * its inflated layout. A tap calls that row's listener. Register rows before setting items and
 * notifying, since view types are indices into the registration order.
 */
package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import recycler.ItemClickListener
import recycler.ItemViewHolder

/** A list whose rows are made per item class by a registered holder class and layout; a tap goes to that class's listener. */
class ItemAdapter : RecyclerView.Adapter<ItemViewHolder>() {
    private class Row(val item: Class<*>, val holder: Class<out ItemViewHolder>, val layout: Int, val listener: ItemClickListener?)

    private val rows = ArrayList<Row>()

    @JvmField var items: List<*> = emptyList<Any>()

    fun register(item: Class<*>, holder: Class<out ItemViewHolder>, layout: Int, listener: ItemClickListener?) {
        rows += Row(item, holder, layout, listener)
    }

    override fun getItemCount() = items.size

    /**
     * The first match wins, so register a subclass before its superclass; e.g. rows for String
     * then Any map "x" to type 0 and 5 to type 1.
     */
    override fun getItemViewType(position: Int) = rows.indexOfFirst { it.item.isInstance(items[position]) }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder = rows[viewType].run {
        // The holder class needs a public constructor taking one View; getConstructor throws
        // NoSuchMethodException otherwise.
        holder.getConstructor(View::class.java).newInstance(LayoutInflater.from(parent.context).inflate(layout, parent, false))
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item, position)
        holder.itemView.setOnClickListener { rows[getItemViewType(position)].listener?.onItemClick(item, position) }
    }
}
