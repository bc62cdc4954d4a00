/*
 * Two-page adapter for invite records: position 0 shows the active list and position 1 the
 * completed list, and each page hosts its own nested list adapter. Binding sets the page's
 * empty-state hint and submits the matching PagedList to that inner adapter. A page whose list is
 * still null is left unbound, and getTabTitle supplies the matching tab labels.
 */
package invitecode.record

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.paging.PagedList
import androidx.recyclerview.widget.RecyclerView
import app.context.IdRes
import app.context.LayoutRes
import app.context.StringRes
import invitecode.records.InviteRecord
import layoutinflation.LayoutInflaterHelper

class InviteRecordAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var activeList: PagedList<InviteRecord>? = null
    var completedList: PagedList<InviteRecord>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflaterHelper.inflaterOf(parent, "parent").inflate(
            LayoutRes.invite_code_record_page, parent, false
        )
        return InviteRecordViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as InviteRecordViewHolder
        // Any position other than 0 maps to completedList, though getItemCount limits positions to
        // 0 and 1.
        val list: PagedList<InviteRecord>? = when (position) {
            0 -> activeList
            else -> completedList
        }
        // With a null list neither the hint nor the inner list is touched, so a rebound page keeps
        // its earlier content.
        if (list != null) {
            if (position == 0) {
                viewHolder.emptyLayout.findViewById<TextView>(IdRes.empty_view_text).let {
                    it.text = it.context.getString(StringRes.invite_code_record_empty_view_hint)
                }
            } else {
                viewHolder.emptyLayout.findViewById<TextView>(IdRes.empty_view_text).let {
                    it.text = it.context.getString(StringRes.invite_code_record_complete_empty_view_hint)
                }
            }
            viewHolder.adapter.submitList(list)
        }
    }

    override fun getItemCount(): Int = 2

    fun getTabTitle(position: Int): String = context.getString(if (position == 0) StringRes.invite_code_record_processing else StringRes.invite_code_record_complete)

}
