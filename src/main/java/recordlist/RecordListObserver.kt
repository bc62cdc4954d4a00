/*
 * Stores a newly paged invite record list in the adapter's active or completed slot and redraws
 * only that position.
 */
package recordlist

import androidx.lifecycle.Observer
import androidx.paging.PagedList
import invitecode.record.InviteRecordAdapter
import invitecode.records.InviteRecord

/** Hands a loaded list to its page of [adapter]: 0 processing, 1 complete. */
class RecordListObserver(private val adapter: InviteRecordAdapter, private val page: Int) : Observer<PagedList<InviteRecord>> {
    override fun onChanged(value: PagedList<InviteRecord>) {
        // Any page other than 0 goes to completedList, and the page number is also the adapter
        // position that is notified.
        if (page == 0) adapter.activeList = value else adapter.completedList = value
        adapter.notifyItemChanged(page)
    }
}
