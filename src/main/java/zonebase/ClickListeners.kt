/*
 * Function objects that forward member zone events to the adapter's optional callbacks. A callback
 * is read at each event, so one set later still receives events, and when no callback is set the
 * event is dropped.
 */
package zonebase

import app.listdata.BrivaNorItemData
import com.torlanix.brivanor.v3.BrivaNorAdapter
import com.torlanix.brivanor.v3.MemberCardSelection

/** Passes a member card choice on to the adapter's onMemberEvent. */
class CardClickListener(private val adapter: BrivaNorAdapter) : (MemberCardSelection) -> Unit {
    override fun invoke(selection: MemberCardSelection) {
        adapter.onMemberEvent?.invoke(selection)
    }
}

/** Passes a tapped menu row on to the adapter's onSimpleItemClick. */
class SimpleClickListener(private val adapter: BrivaNorAdapter) : (BrivaNorItemData) -> Unit {
    override fun invoke(item: BrivaNorItemData) {
        adapter.onSimpleItemClick?.invoke(item)
    }
}
