/*
 * Shows services as platform single-choice rows. The tick is decided only by selectedIndex at bind
 * time, and the adapter never changes that value itself, so the owner has to update it and rebind
 * for the tick to move.
 */
package servicelist

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView
import com.torlanix.px.salepagelist.data.ServicePageWrapper

/** The services to pick from, the selected one ticked; a tap hands its position and service to listener. */
class ServiceListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * -1 ticks no row.
     */
    var selectedIndex = -1
    /**
     * Assigning a new list does not notify the adapter; the caller has to do that.
     */
    var items = listOf<ServicePageWrapper>()
    var listener: ((Int, ServicePageWrapper) -> Unit)? = null

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_single_choice, parent, false),
    ) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as CheckedTextView).run {
            text = items[position].name
            isChecked = position == selectedIndex
            // The tap reports the position bound here together with the service at that position.
            setOnClickListener { listener?.invoke(position, items[position]) }
        }
    }
}
