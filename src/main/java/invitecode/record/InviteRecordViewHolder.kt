package invitecode.record

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.context.IdRes
import invitecode.records.InviteRecordListAdapter

class InviteRecordViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val emptyLayout: View =
        itemView.findViewById(IdRes.invite_code_record_empty_layout)

    val recyclerView: RecyclerView =
        itemView.findViewById(IdRes.invite_code_record_recycler_view)

    val adapter: InviteRecordListAdapter = InviteRecordListAdapter().apply {
        registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {

            // Switches to the list only on the first non-empty insert; this observer never
            // restores the empty layout after removals.
            private var hasInsertedItems: Boolean = false

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                if (!hasInsertedItems && itemCount > 0) {
                    hasInsertedItems = true
                    recyclerView.visibility = View.VISIBLE
                    emptyLayout.visibility = View.GONE
                }
            }
        })
    }

    init {
        // The observer is already registered in the adapter initializer, so the first inserted
        // page toggles visibility.
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(itemView.context)
    }
}
