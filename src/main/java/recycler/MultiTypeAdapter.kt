/*
 * Picks a row holder for each item class. register adds a class with its holder factory, the view
 * type is that registration's index, and binding passes the item to the holder made for it.
 */
package recycler

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** Items of several classes, each class with the holder [register] gave it. */
class MultiTypeAdapter<T> : RecyclerView.Adapter<ItemViewHolder>() {
    @JvmField val items: MutableList<T> = ArrayList()
    private val types = ArrayList<Pair<Class<*>, (ViewGroup) -> ItemViewHolder>>()

    fun register(type: Class<*>, create: (ViewGroup) -> ItemViewHolder) = apply { types.add(type to create) }

    override fun getItemCount() = items.size

    /**
     * The first match wins, so a subclass must be registered before its superclass; an item of no
     * registered class gets -1, and types[-1] then throws.
     */
    override fun getItemViewType(position: Int) = types.indexOfFirst { it.first.isInstance(items[position]) }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = types[viewType].second(parent)

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) = holder.bind(items[position], position)
}
