/*
 * Robolectric tests of the reward-points screens inside MainActivity: the list of open activities,
 * one activity's gifts, its details, and the in-store exchange wizard with barcode and member
 * data. Helpers navigate by route or by clicks, then poll with idleUntil until server answers fill
 * the views. texts() flattens a view tree into its TextView texts in depth-first child order, so
 * the expected lists follow screen order. After each test the paired beacon location is cleared
 * and the shop data reset, so an exchange in one test cannot lower the points in another.
 */
package com.torlanix.reward

import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.context.IdRes
import com.torlanix.MainActivity
import com.torlanix.R
import com.torlanix.reward.giftdetail.RewardActivityDetailFragment
import com.torlanix.reward.giftdetail.RewardGiftDetailFragment
import com.torlanix.reward.locationwizard.LocationWizardRewardPointFragment
import locationwizard.StoreBeacon
import navigation.FragmentLauncher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import router.RouteFactory
import testing.idleUntil
import testing.resetShop
import testing.signIn
import tracking.AnalyticsTracker

@RunWith(RobolectricTestRunner::class)
class RewardPointTest {
    /**
     * JUnit makes a new instance for each test, so every test gets a fresh, resumed MainActivity.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    @After
    fun reset() {
        // Tests set this to pretend the phone is paired with a store; 0 means no store.
        StoreBeacon.pairedLocationId = 0
        resetShop()
    }

    /**
     * Pending transactions run first so that a fragment committed by the last click is already
     * found.
     */
    private fun shown(): Fragment? = activity.supportFragmentManager.run { executePendingTransactions(); findFragmentById(IdRes.content_frame) }

    /**
     * Buttons are TextViews too, so their labels appear; other leaf views add nothing.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun list(): RewardPointTabFragment {
        RouteFactory.create("com.torlanix.base.router.args.MemberZoneRewardPoint").navigate(activity, null)
        val f = shown() as RewardPointTabFragment
        // Two rows means both open activities have loaded.
        idleUntil { f.listView.childCount == 2 }
        return f
    }

    /** The gift rows of the list's activity at [row]. */
    private fun gifts(row: Int = 0): RecyclerView {
        list().listView.getChildAt(row).performClick()
        // The elvis is applied before the comparison, so an absent or non-list view counts as 0.
        // More than one child means the header (row 0) and at least one gift have loaded, which is
        // why gift rows start at 1.
        idleUntil { (shown()?.view as? RecyclerView)?.childCount ?: 0 > 1 }
        return shown()!!.requireView() as RecyclerView
    }

    /** Whether the gift at [row] can be exchanged (no mask over it). */
    private fun RecyclerView.exchangeable(row: Int) = getChildAt(row).findViewById<View>(R.id.reward_list_item_disable_mask).visibility == View.GONE

    /**
     * Taps the row's exchange label, which is where the tap is handled.
     */
    private fun RecyclerView.exchange(row: Int) = getChildAt(row).findViewById<View>(R.id.reward_can_exchange_text).performClick()

    /** Lets the app's pending work (server answers, barcode drawing) finish. */
    private fun settle() = (System.currentTimeMillis() + 500).let { end -> idleUntil { System.currentTimeMillis() > end } }

    private fun events() = AnalyticsTracker.getInstance().events

    private fun title() = activity.supportActionBar!!.title.toString()

    @Test
    fun listShowsTheMembersPointsAndTheActivitiesStillOpen() {
        signIn()
        val f = list()
        assertEquals("Reward points", title())
        // The signed-in member starts with 120 points.
        assertEquals("My points: 120", f.valueView.text.toString())
        assertEquals(listOf("Store visit rewards", "2025.01.01~2030.03.31", "Exchange gifts by 2030/04/30",
            "Tea party stamps", "2025.06.01~2099.08.31", "Exchange gifts by 2099/12/31"), texts(f.listView))
    }

    @Test
    fun activityShowsItsHeaderAndGiftsGreyedWhenPointsFallShort() {
        signIn()
        val rows = gifts()
        assertTrue(shown() is RewardGiftDetailFragment)
        assertEquals(listOf("Store visit rewards", "Get a point each day you visit one of our stores.", "Get points: 2025/01/01~2030/03/31",
            "Exchange gifts: 2025/01/01~2030/04/30", "Tote bag", "100 points", "Exchange", "Thermos", "300 points", "Not enough points"), texts(rows))
        // 120 points covers the 100-point tote bag but not the 300-point thermos.
        assertEquals(listOf(true, false), (1..2).map { rows.exchangeable(it) })
        // Tapping the greyed thermos leaves the gift list in place and only the screen view is
        // tracked.
        rows.exchange(2)
        settle()
        assertTrue(shown() is RewardGiftDetailFragment)
        assertTrue(events().contains(listOf("trackScreen", "Reward gift detail")))
    }

    @Test
    fun signedOutMembersSeeWhyAndCanExchangeNothing() {
        val f = list()
        assertEquals("Please log in first.", f.valueView.text.toString())
        val rows = gifts()
        // Signed out, no gift is exchangeable whatever its points.
        assertEquals(listOf(false, false), (1..2).map { rows.exchangeable(it) })
    }

    @Test
    fun headerOpensTheActivityDetails() {
        gifts().getChildAt(0).performClick()
        val f = shown() as RewardActivityDetailFragment
        assertEquals("Activity details", title())
        assertEquals(listOf("Store visit rewards", "Get a point each day you visit one of our stores.", "2025/01/01~2030/03/31",
            "2025/01/01~2030/04/30", "One point a day per member.", "• Taipei Main Store\n• Taichung Store"), texts(f.requireView()))
        // Each recorded event is a list of the tracker method's name followed by its arguments.
        assertTrue(events().contains(listOf("logScreenView", "Reward activity detail", "Activity details", "701", false)))
        assertTrue(events().contains(listOf("sendScreenName", "Reward activity detail")))
    }

    @Test
    fun giftIsExchangedAtTheStoreAndShownWithItsBarcodeAndTheMember() {
        signIn()
        // Location 3 counts as one of this activity's stores, so the exchange goes on to the
        // wizard.
        StoreBeacon.pairedLocationId = 3
        val rows = gifts()
        rows.exchange(1)
        idleUntil { (shown() as? LocationWizardRewardPointFragment)?.view?.findViewById<View>(R.id.reward_member_code)?.visibility == View.VISIBLE }
        val v = shown()!!.requireView()
        fun text(id: Int) = v.findViewById<TextView>(id).text.toString()
        // The barcode layout shows only after the barcode is drawn, which may come later than the
        // member code.
        idleUntil { v.findViewById<View>(R.id.reward_barcode_layout).visibility == View.VISIBLE }
        assertEquals("Exchange gift", title())
        assertEquals("Tote bag", text(R.id.reward_location_gift_name))
        assertEquals(activity.getString(R.string.reward_bluetooth_notice_text), text(R.id.reward_location_notice))
        assertEquals("7011000123", text(R.id.rewarde_barcodetxt))
        assertNotNull((v.findViewById<View>(R.id.reward_barcodeimg).background as BitmapDrawable).bitmap)
        assertEquals(listOf("TN0001001", "0912000111"), listOf(text(R.id.reward_member_code), text(R.id.reward_member_cell_phone)))
        assertTrue(events().contains(listOf("oneTimeEvent", "Reward gift barcode", "Tote bag", "7011", false)))
        // Done goes back to the gifts, now out of reach (20 points left), and back again to the list
        v.findViewById<View>(R.id.reward_exchange_for_check).performClick()
        // 120 − 100 leaves 20 points, under the tote bag's 100, so row 1 is greyed once the list
        // reloads.
        idleUntil { shown() is RewardGiftDetailFragment && rows.getChildAt(1) != null && !rows.exchangeable(1) }
        assertFalse(rows.exchangeable(1))
        activity.onBackPressedDispatcher.onBackPressed()
        idleUntil { (shown() as? RewardPointTabFragment)?.valueView?.text == "My points: 20" }
        assertEquals("My points: 20", (shown() as RewardPointTabFragment).valueView.text.toString())
    }

    @Test
    fun exchangeRefusedAwayFromTheStoresOrOutsideTheExchangePeriod() {
        signIn()
        // No store is paired (reset set 0), so the exchange is refused with the store toast.
        gifts().exchange(1)
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Exchange at one of the activity's stores.", ShadowToast.getTextOfLatestToast())
        activity.onBackPressedDispatcher.onBackPressed()
        StoreBeacon.pairedLocationId = 4
        gifts(1).exchange(1)
        // Waits for a toast other than the earlier one; with location 4 and the second activity,
        // the refusal becomes the exchange-period message.
        idleUntil { ShadowToast.getTextOfLatestToast() != "Exchange at one of the activity's stores." }
        assertEquals("Gifts can't be exchanged now.", ShadowToast.getTextOfLatestToast())
        assertTrue(shown() is RewardGiftDetailFragment)
    }

    @Test
    fun wizardKeepsBarcodeAndMemberHiddenWhenItCannotDrawOrFindThem() {
        // Opens the wizard directly with the barcode "ABC" as EAN-13, which allows only digits,
        // and with no member data. Both the barcode and the member code must stay hidden.
        FragmentLauncher(LocationWizardRewardPointFragment::class.java).apply {
            arguments = Bundle().apply {
                putString("reward.location.barcode", "ABC")
                putString("reward.location.barcode.type", "ean_13")
            }
        }.launch(activity)
        val v = shown()!!.requireView()
        settle()
        assertEquals(listOf(View.GONE, View.GONE), listOf(R.id.reward_barcode_layout, R.id.reward_member_code).map { v.findViewById<View>(it).visibility })
    }
}
