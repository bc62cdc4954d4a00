/*
 * Opens the store-coupon screen from CouponNavigator's route for a tab and checks the rows its
 * RecyclerView shows for a signed-in member. Tab 0 lists a section header, coupon tickets and a
 * more-coupons row, and tab 1 lists the member's own coupons with their use deadlines. The helpers
 * take the list as the first child of the content frame, wait for a given row count and then pick
 * a ticket row by its title text.
 */
package app.coupon.store

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import app.context.IdRes
import coupon.R
import ih.CouponNavigator
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.idleUntil
import testing.next
import testing.open
import testing.signIn

/**
 * The tall screen qualifier lets the RecyclerView lay out every row at once, so children holds all
 * seven rows and ticket() can reach any of them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class StoreCouponTest {
    /**
     * Idles until exactly the expected number of rows is attached, before any assertion reads
     * them.
     */
    private fun tickets(tab: Int, rows: Int) = (open(CouponNavigator.storeCouponRoute(tab)).findViewById<ViewGroup>(IdRes.content_frame).getChildAt(0) as RecyclerView)
        .also { list -> idleUntil { list.childCount == rows } }

    /**
     * first throws NoSuchElementException when no attached row has that title, so a missing ticket
     * fails at the lookup rather than at a later assertion.
     */
    private fun RecyclerView.ticket(title: String) = children.first { it.findViewById<TextView>(R.id.store_coupon_ticket_title)?.text == title }

    private fun View.text(id: Int) = findViewById<TextView>(id)

    @Test
    fun storeCouponsShowTheSectionMasksQuantitiesAndMoreCoupons() {
        signIn()
        // Seven rows for tab 0: the header at position 0, five tickets, and the more-coupons row
        // at position 6.
        val list = tickets(0, 7)
        assertEquals("Latest coupons", (list.getChildAt(0) as TextView).text)
        val first = list.ticket("NT$100 off orders over NT$1,000")
        assertEquals("TorlaNix Online", first.text(R.id.store_coupon_ticket_shop_name).text)
        assertEquals("10 in total", first.text(R.id.store_coupon_ticket_qty).text)
        assertEquals("Claim by 2025/12/31", first.text(R.id.store_coupon_ticket_end_time).text)
        assertEquals(View.GONE, first.text(R.id.store_coupon_ticket_status_mask).visibility)
        // used wins over sold out
        assertEquals("Used", list.ticket("NT$50 off, first come").text(R.id.store_coupon_ticket_status_mask).text)
        val soldOut = list.ticket("NT$80 off this weekend")
        assertEquals("All claimed", soldOut.text(R.id.store_coupon_ticket_status_mask).text)
        assertEquals(View.VISIBLE, soldOut.findViewById<View>(R.id.store_coupon_ticket_disable_mask).visibility)
        // This ticket hides its quantity with INVISIBLE rather than GONE, so the text keeps its
        // space in the row layout.
        assertEquals(View.INVISIBLE, list.ticket("Members' day 5% off").text(R.id.store_coupon_ticket_qty).visibility)

        list.ticket("Free tote bag").performClick()
        // Clicking a ticket starts a screen whose intent carries the coupon's id under
        // CouponNavigator.COUPON_ID.
        assertEquals(502L, next().intent.getLongExtra(CouponNavigator.COUPON_ID, 0))
        list.getChildAt(6).findViewById<View>(R.id.my_coupon_more_button).performClick()
        assertEquals("Coupons", next().title)
    }

    @Test
    fun myCouponsShowTheMembersCouponsWithTheirUseDeadlines() {
        signIn()
        // Tab 1 has three rows, and a coupon that tab 0 marks as used shows its use deadline here.
        val list = tickets(1, 3)
        assertEquals("Use by 2025/12/31", list.ticket("NT$50 off, first come").text(R.id.store_coupon_ticket_end_time).text)
        val unused = list.ticket("15% off in store")
        assertEquals("Use by 2026/02/28", unused.text(R.id.store_coupon_ticket_end_time).text)
        assertEquals(View.GONE, unused.text(R.id.store_coupon_ticket_status_mask).visibility)
    }
}
