/*
 * Binds paged invite records to two-line rows, with the name on top and the date below. DiffUtil
 * computes the changes between lists.
 */
package invitecode.records

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/** One tab's invite records: the invited member's name and date. */
class InviteRecordListAdapter : PagedListAdapter<InviteRecord, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<InviteRecord>() {
    /**
     * Records with the same Id are the same item, and a changed name or date re-binds that item.
     */
    override fun areItemsTheSame(oldItem: InviteRecord, newItem: InviteRecord) = oldItem.Id == newItem.Id
    override fun areContentsTheSame(oldItem: InviteRecord, newItem: InviteRecord) = oldItem.Name == newItem.Name && oldItem.Date == newItem.Date
}) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A placeholder comes back null and leaves the row as it was last bound.
        val record = getItem(position) ?: return
        holder.itemView.findViewById<TextView>(android.R.id.text1).text = record.Name
        holder.itemView.findViewById<TextView>(android.R.id.text2).text = record.Date
    }
}
