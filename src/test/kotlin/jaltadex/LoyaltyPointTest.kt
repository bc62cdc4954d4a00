/*
 * Robolectric tests of the member loyalty points page: its totals, the two record pages in its
 * view pager, card switching, paging, links and error handling. Each test signs in (or
 * deliberately does not) through the testing helpers, opens the page by route, and waits with
 * idleUntil until the progress bar is hidden, because loading is asynchronous. shown(), text() and
 * visible() always re-read the fragment in the content frame, so they follow any navigation.
 * page() takes the pager adapter's views by index: 0 is the point records and 1 the available
 * points. The 1000dp-tall screen qualifier gives room for the rows the tests read to be laid out,
 * and resetShop clears shared state after each test.
 */
package jaltadex

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.brivanor.MemberCardViewHolder
import app.context.IdRes
import com.torlanix.MainActivity
import com.torlanix.base.views.toolbartab.SlidingTabLayout
import com.torlanix.brivanor.v2.loyaltypoint.JaltaDexFragment
import com.torlanix.brivanor.v2.loyaltypoint.LoyaltyPointRuleFragment
import com.torlanix.brivanor.v2.loyaltypoint.switchcard.SwitchCardBottomSheet
import com.torlanix.brivanor.v3.BrivaNorFragmentV3
import com.torlanix.web.WebViewWithControlsFragment
import config.AppSession
import dateformat.DateFormatter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import router.RouteFactory
import routes.LoyaltyPointRoute
import testing.idleUntil
import testing.resetShop
import testing.signIn

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1000dp")
class LoyaltyPointTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    @After
    fun reset() = resetShop()

    /**
     * Pending transactions run first, so the fragment returned is the current one after any
     * navigation.
     */
    private fun shown() = activity.supportFragmentManager.run { executePendingTransactions(); findFragmentById(IdRes.content_frame) }

    private fun text(id: Int) = shown()!!.requireView().findViewById<TextView>(id).text.toString()

    private fun visible(id: Int) = shown()!!.requireView().findViewById<View>(id).isShown

    /**
     * views[i] with !! assumes the pager adapter has already created that page.
     */
    private fun page(i: Int) = (shown()!!.requireView().findViewById<ViewPager>(IdRes.member_loyalty_point_viewpager).adapter as PointPagerAdapter).views[i]!!

    /** The texts of the rows [i] of page [p]'s list. */
    private fun row(p: Int, i: Int) = page(p).recyclerView.findViewHolderForAdapterPosition(i)!!.itemView.let { v ->
        if (v is TextView) listOf(v.text.toString()) else (0 until (v as ViewGroup).childCount).map { (v.getChildAt(it) as TextView).text.toString() }
    }

    /**
     * Used by tests that open the points page directly, without going through the member zone.
     */
    private fun open(): JaltaDexFragment {
        RouteFactory.create(LoyaltyPointRoute.path).navigate(activity)
        // The comparison with false needs the progress bar to exist and be hidden. A null view
        // keeps the wait going.
        idleUntil { (shown()?.view?.findViewById<View>(IdRes.progressbar)?.isShown == false) }
        return shown() as JaltaDexFragment
    }

    /**
     * Builds a date relative to now: 86,400,000 ms is one day. For example, inDays(-1) is
     * yesterday as DateFormatter formats it, and inDays(20) is twenty days ahead.
     */
    private fun inDays(days: Int) = DateFormatter(System.currentTimeMillis() + days * 86_400_000L).toString()

    /**
     * Clicks the given control to open the card sheet and checks the three cards listed in order.
     * It then clicks the card at index and waits until the sheet is removed and the reload has
     * finished.
     */
    private fun switchTo(index: Int, click: Int) {
        shown()!!.requireView().findViewById<View>(click).performClick()
        // The last SwitchCardBottomSheet is taken, because an earlier one may still be in the
        // child fragment manager.
        val sheet = shown()!!.childFragmentManager.run { executePendingTransactions(); fragments.filterIsInstance<SwitchCardBottomSheet>().last() }
        assertEquals(listOf("Gold card TNX1001", "Partner card P-77", "Old card OLD-1"), (sheet.view as ViewGroup).let { l -> (0 until l.childCount).map { (l.getChildAt(it) as TextView).text.toString() } })
        (sheet.view as ViewGroup).getChildAt(index).performClick()
        idleUntil { !sheet.isAdded && !visible(IdRes.progressbar) }
    }

    @Test
    fun memberZoneLoyaltyCardOpensTheCardsPointsAndRecords() {
        signIn()
        // Reaches the points page through the member zone: it finds the member card item in the
        // adapter, scrolls it into view, waits for its view holder, and clicks the card's loyalty
        // point group.
        RouteFactory.create("com.torlanix.base.router.args.BrivaNorFragmentV3").navigate(activity)
        val zone = shown()!!.requireView() as RecyclerView
        idleUntil { zone.childCount > 0 }
        val at = (shown() as BrivaNorFragmentV3).adapter.items.indexOfFirst { it is model.MemberCardItem }
        zone.scrollToPosition(at)
        idleUntil { zone.findViewHolderForAdapterPosition(at) != null }
        (zone.findViewHolderForAdapterPosition(at) as MemberCardViewHolder).binding.loyaltyPointGroup.performClick()
        idleUntil { shown()?.view?.findViewById<View>(IdRes.progressbar)?.isShown == false }
        assertEquals("Loyalty points", activity.supportActionBar!!.title)
        // For the gold card these are the total, the earliest expiring amount, its expiry date
        // twenty days ahead, and the card name.
        assertEquals(listOf("1,200", "500", "Expire on ${inDays(20)}", "Gold card TNX1001"),
            listOf(IdRes.total_member_loyalty_point, IdRes.earliest_expiration_point, IdRes.earliest_expire_date, IdRes.card_info).map(::text))
        assertTrue(visible(IdRes.icon_down) && visible(IdRes.member_loyalty_point_swap_layout) && visible(IdRes.member_loyalty_point_coupon_btn))
        // A record row reads as a label, a signed amount, a date, and a detail text whose two
        // parts are joined by a newline.
        assertEquals(listOf("Online order", "+120", inDays(-1), "Points earned\nOrder TG2405010012"), row(0, 0))
        assertEquals(listOf("Store purchase", "-50", inDays(-2), "Points used\nTaipei Main Store"), row(0, 1))
        // The first load gives ten records.
        assertEquals(10, page(0).recyclerView.adapter!!.itemCount)
        // An available-points row has empty second and fourth texts.
        assertEquals(listOf("300 points", "", "Expire on ${inDays(20)}", ""), row(1, 0))
        assertEquals(3, page(1).recyclerView.adapter!!.itemCount)
        // The second tab's view carries a content description for accessibility.
        assertEquals("Show available points", shown()!!.requireView().findViewById<SlidingTabLayout>(IdRes.member_loyalty_point_tabs).getTabView(1).contentDescription)
    }

    @Test
    fun scrollingLoadsTheRestAndPullingRefreshesFromTheFirstPage() {
        signIn()
        open()
        val records = page(0)
        // Scrolling far past the end triggers the next page load. The list then holds 13 items,
        // with the "No more records" row at position 12.
        records.recyclerView.scrollBy(0, 100_000)
        idleUntil { records.recyclerView.adapter!!.itemCount == 13 }
        records.recyclerView.scrollToPosition(12)
        idleUntil { records.recyclerView.findViewHolderForAdapterPosition(12) != null }
        assertEquals(listOf("No more records"), row(0, 12))
        // Setting isRefreshing before calling onRefresh mimics a pull-to-refresh.
        records.swipeRefreshLayout.isRefreshing = true
        records.onRefresh()
        // A refresh reloads from the first page only, so the count drops back to ten and the
        // spinner is cleared.
        idleUntil { records.recyclerView.adapter!!.itemCount == 10 }
        assertFalse(records.swipeRefreshLayout.isRefreshing)
    }

    @Test
    fun switchingCardsShowsPermanentNoneAndEmptyLists() {
        signIn()
        open()
        // Chooses card 1 from the sheet opened by the card layout.
        switchTo(1, IdRes.member_card_layout)
        // A card whose points never expire shows "-" for the expiring amount and "Never expire" as
        // its date.
        assertEquals(listOf("50", "-", "Never expire", "Partner card P-77"),
            listOf(IdRes.total_member_loyalty_point, IdRes.earliest_expiration_point, IdRes.earliest_expire_date, IdRes.card_info).map(::text))
        // The partner card shows no coupon button.
        assertFalse(visible(IdRes.member_loyalty_point_coupon_btn))
        // The partner card has no records, so the records page shows its empty view and text.
        assertEquals(View.VISIBLE, page(0).emptyView.visibility)
        assertEquals("No point records yet", page(0).emptyView.emptyText.text.toString())
        assertEquals(listOf("50 points", "", "Never expire", ""), row(1, 0))
        // Chooses card 2 from the sheet opened by the swap layout. Both controls open the same
        // sheet.
        switchTo(2, IdRes.member_loyalty_point_swap_layout)
        assertEquals(listOf("0", "-", "No points expiring"), listOf(IdRes.total_member_loyalty_point, IdRes.earliest_expiration_point, IdRes.earliest_expire_date).map(::text))
        assertEquals(View.VISIBLE to "No points to use", page(1).emptyView.visibility to page(1).emptyView.emptyText.text.toString())
        // With the old card, the records page's empty view is gone while the available-points page
        // shows its own empty text.
        assertEquals(View.GONE, page(0).emptyView.visibility)
    }

    @Test
    fun anOrderOpensItsTradeDetailAndTheMenuTheRules() {
        signIn()
        val f = open()
        // Row 1, a store purchase, has no click listener; only the online order row opens a page.
        assertFalse(page(0).recyclerView.findViewHolderForAdapterPosition(1)!!.itemView.hasOnClickListeners())
        page(0).recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The trade detail URL is built from the session's web host and shop id, plus the order id
        // from row 0.
        val url = "https://${AppSession.webHost()}/V2/LoyaltyPoint/TradesOrderDetailRedirect?orderId=TG2405010012&shopId=${AppSession.shopId()}"
        assertEquals(url, shadowOf((shown() as WebViewWithControlsFragment).requireView() as WebView).lastLoadedUrl)
        // The options handler is called with a plain RoboMenuItem and opens the rules page, which
        // is then the fragment in front.
        f.onOptionsItemSelected(RoboMenuItem())
        val rules = shown() as LoyaltyPointRuleFragment
        // Idling the looper lets the rules page set its title before it is read.
        shadowOf(activity.mainLooper).idle()
        assertEquals("Point rules", activity.supportActionBar!!.title)
        assertEquals("https://${AppSession.webHost()}/V2/LoyaltyPoint/Rule?shopId=${AppSession.shopId()}", shadowOf(rules.requireView() as WebView).lastLoadedUrl)
    }

    @Test
    fun signedOutTheErrorDialogRetriesOrLeaves() {
        // Without a signed-in member, loading fails and an error dialog appears.
        open()
        var dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Your points could not be loaded.", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        signIn()
        // Signing in before pressing the positive button makes the retry succeed.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleUntil { text(IdRes.total_member_loyalty_point) == "1,200" }
        assertEquals("1,200", text(IdRes.total_member_loyalty_point))
        // Clearing the member preferences file signs the member out again, so the next refresh
        // fails.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.torlanix.member", Context.MODE_PRIVATE).edit().clear().commit()
        page(0).onRefresh()
        // The new dialog is detected by identity, since its text is the same as the old one's.
        idleUntil { ShadowDialog.getLatestDialog() !== dialog }
        dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The negative button leaves the points page.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        shadowOf(activity.mainLooper).idle()
        assertFalse(shown() is JaltaDexFragment)
    }
}
