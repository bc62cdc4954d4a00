/*
 * Holds one invite-record tab page: a nested RecyclerView with its own InviteRecordListAdapter and
 * linear layout manager, plus an empty layout. A data observer on that adapter toggles visibility
 * between the two as records arrive and vanish. Visibility changes only from those callbacks, so
 * the starting state comes from the layout.
 */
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

            // Switches to the list on the first non-empty insert, and back to the empty layout
            // once removals leave the list empty.
            private var hasInsertedItems: Boolean = false

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                if (!hasInsertedItems && itemCount > 0) {
                    hasInsertedItems = true
                    recyclerView.visibility = View.VISIBLE
                    emptyLayout.visibility = View.GONE
                }
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                if (this@apply.itemCount == 0) {
                    hasInsertedItems = false
                    recyclerView.visibility = View.GONE
                    emptyLayout.visibility = View.VISIBLE
                }
            }
        })
    }

    init {
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(itemView.context)
    }
}
