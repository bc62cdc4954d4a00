/*
 * Tests the invite code record screen reached through RouteFactory: the summary counts, the two
 * status tabs, their member lists or empty hints, and the help dialog. page() switches the
 * ViewPager2 to a tab and reads that tab's page, either its list rows or its empty hint, waiting
 * until something non-empty appears. One test is run signed in, with three invites; the other runs
 * with no member signed in. In the signed-in test, a second view model then feeds the first tab's
 * adapter directly, to check how the tab reacts when its list empties.
 */
package com.torlanix.invitecode.record

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.torlanix.MainActivity
import com.torlanix.R
import com.torlanix.retrofit.ApiClients
import config.AppSession
import invitecode.record.InviteRecordViewHolder
import recordviewmodel.InviteCodeRecordService
import recordviewmodel.InviteCodeRecordViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import router.RouteFactory
import testing.idleUntil
import testing.signIn

@RunWith(RobolectricTestRunner::class)
class InviteCodeRecordTest {
    /**
     * A new activity is built for each test instance, before any signIn() in the test body.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun open() = RouteFactory.create("com.torlanix.base.router.args.InviteCodeRecordFragment").navigate(activity, null)

    /**
     * A missing view or null text reads as an empty string, which is what the idleUntil conditions
     * wait on.
     */
    private fun text(id: Int) = activity.findViewById<TextView>(id)?.text?.toString().orEmpty()

    /** The names listed on tab [tab], or its empty hint. */
    private fun page(tab: Int): List<String> {
        val pager = activity.findViewById<ViewPager2>(R.id.invite_code_record_view_pager)
        // The page switch is not smooth-scrolled, so the target page is bound without waiting for
        // an animation.
        pager.setCurrentItem(tab, false)
        var shown = listOf<String>()
        idleUntil {
            // The pager's own RecyclerView is its child 0, and the page is the view holder at the
            // tab's position; until it is bound, the result stays empty and the wait goes on.
            val page = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(tab)?.itemView
            val list = page?.findViewById<RecyclerView>(R.id.invite_code_record_recycler_view)
            shown = when {
                // Row names are read from android.R.id.text1 of each attached row.
                list?.visibility == View.VISIBLE -> (0 until list.childCount).map { (list.getChildAt(it).findViewById<TextView>(android.R.id.text1)).text.toString() }
                else -> listOfNotNull(page?.findViewById<TextView>(R.id.empty_view_text)?.text?.toString()?.takeIf { it.isNotEmpty() })
            }
            // The wait only ends once some names or a non-empty hint are read.
            shown.isNotEmpty()
        }
        return shown
    }

    @Test
    fun recordsShowTheMembersInvitesByStatusWithTheirCounts() {
        signIn()
        open()
        idleUntil { text(R.id.invite_code_record_summary_complete_number).isNotEmpty() && text(R.id.invite_code_record_summary_processing_number).isNotEmpty() }
        assertEquals("Invite records", activity.supportActionBar!!.title)
        assertEquals("2 in progress", text(R.id.invite_code_record_summary_processing_number))
        assertEquals("1 complete", text(R.id.invite_code_record_summary_complete_number))
        val tabs = activity.findViewById<TabLayout>(R.id.invite_code_record_tab)
        assertEquals(listOf("In progress", "Complete"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertEquals(listOf("Eve Chen", "Finn Kao"), page(0))
        // a tab whose list empties shows its hint again
        val tab = ((activity.findViewById<ViewPager2>(R.id.invite_code_record_view_pager).getChildAt(0) as RecyclerView)
            .findViewHolderForAdapterPosition(0) as InviteRecordViewHolder)
        // This view model's processing list is sent straight to tab 0's adapter. The test waits
        // for the adapter to hold no items, which must swap the tab to its empty layout.
        InviteCodeRecordViewModel("", ApiClients.retrofit(AppSession.shopApiHost()).create(InviteCodeRecordService::class.java))
            .processingListData.observeForever { tab.adapter.submitList(it) }
        idleUntil { tab.adapter.itemCount == 0 }
        assertEquals(View.VISIBLE to View.GONE, tab.emptyLayout.visibility to tab.recyclerView.visibility)
        assertEquals(listOf("Gina Tsai"), page(1))

        // The question icon next to the complete count opens an AlertDialog with the completion
        // rule.
        activity.findViewById<View>(R.id.complete_question_icon).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("An invite is complete once the invited member has placed a first order.",
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }

    @Test
    fun withoutAMemberBothTabsShowTheirEmptyHints() {
        open()
        idleUntil { text(R.id.invite_code_record_summary_processing_number).isNotEmpty() }
        // With no member signed in, the count is 0 and each tab shows its own empty hint.
        assertEquals("0 in progress", text(R.id.invite_code_record_summary_processing_number))
        assertEquals(listOf("Nobody has joined with your invite code yet"), page(0))
        assertEquals(listOf("No completed invites yet"), page(1))
    }
}
