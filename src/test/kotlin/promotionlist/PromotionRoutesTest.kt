/*
 * Drives the app as a signed-in member from the bottom bar to the member zone's promotion row. It
 * then checks that tapping the row, or its "more" title and then a row of the list that opens,
 * brings the promotion's web page to the front with the promotion's id in its URL and its name as
 * title. Each test builds its own activity inside section(), so front() and assertPromotionPage
 * work only after section() has run.
 */
package promotionlist

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.brivanor.PromotionDiscountViewHolder
import app.click.DispatchClickListener
import app.context.IdRes
import app.context.ViewIds
import com.torlanix.MainActivity
import com.torlanix.brivanor.v3.BrivaNorFragmentV3
import com.torlanix.web.PxWebViewActivityPageFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.idleUntil
import testing.laidOut
import testing.signIn

@RunWith(RobolectricTestRunner::class)
class PromotionRoutesTest {
    private lateinit var activity: MainActivity

    /**
     * Pending fragment transactions run first, so a fragment that a click has just committed is
     * found in the content frame.
     */
    private fun front() = activity.supportFragmentManager.run { executePendingTransactions(); findFragmentById(IdRes.content_frame) }

    /** The member zone's promotion section, opened from the main screen's bottom bar by a signed-in member. */
    private fun section(): PromotionDiscountViewHolder {
        // The token is stored before the activity is built, so it is already in place when the
        // activity is created.
        signIn()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<android.view.ViewGroup>(IdRes.bottom_navigation_view).getChildAt(2).performClick()
        // Each check lays the list out itself so its rows get bound, and the wait ends once at
        // least one row is attached.
        idleUntil { ((front() as? BrivaNorFragmentV3)?.view as? RecyclerView)?.laidOut()?.childCount ?: 0 > 0 }
        val list = front()!!.view as RecyclerView
        // single() fails the test unless exactly one shown row is the promotion section.
        return (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }.filterIsInstance<PromotionDiscountViewHolder>().single()
    }

    /** The promotion's page: the shop's web page of the promotion, titled with its name. */
    private fun assertPromotionPage(id: Int, name: String) {
        val page = front() as PxWebViewActivityPageFragment
        assertTrue(page.url!!.endsWith("/v2/promotion/detail/$id"))
        idleUntil { page.title == name }
        assertEquals(name, activity.supportActionBar!!.title)
    }

    @Test
    fun memberZonePromotionOpensThePromotionsPage() {
        section().itemView.performClick()
        assertPromotionPage(11, "Tea week: 10% off")
    }

    @Test
    fun memberZonesMoreListsTheRunningPromotionsAndOneOpensItsPage() {
        section().itemView.findViewById<View>(ViewIds.promotion_more_title).performClick()
        val list = (front() as PromotionListFragment).view as RecyclerView
        idleUntil { list.laidOut().childCount == 2 }
        assertEquals(listOf("Tea week: 10% off", "Snacks: buy 2 get 1"), (0 until 2).map { (list.getChildAt(it) as TextView).text.toString() })
        assertEquals("Member deals", activity.supportActionBar!!.title)
        val row = list.getChildAt(1)
        assertEquals(2, (shadowOf(row).onClickListener as DispatchClickListener).kind)
        row.performClick()
        assertPromotionPage(12, "Snacks: buy 2 get 1")
    }
}
