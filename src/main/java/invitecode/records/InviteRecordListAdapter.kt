package invitecode.records

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/** One tab's invite records: the invited member's name and date. */
class InviteRecordListAdapter : PagedListAdapter<InviteRecord, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<InviteRecord>() {
    override fun areItemsTheSame(a: InviteRecord, b: InviteRecord) = a.Id == b.Id
    override fun areContentsTheSame(a: InviteRecord, b: InviteRecord) = a.Name == b.Name && a.Date == b.Date
}) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val record = getItem(position) ?: return
        holder.itemView.findViewById<TextView>(android.R.id.text1).text = record.Name
        holder.itemView.findViewById<TextView>(android.R.id.text2).text = record.Date
    }
}
